/*
 * Gson reads the rankings key into a TrackRanking.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.rank.TrackRanking;

public class TrackRankingResponse extends ErrorResponse {

    @SerializedName("rankings")
    public TrackRanking trackRanking;

    /**
     * Shows only trackRanking through its own toString; the inherited Error is left out, so an
     * error reply prints as if empty.
     */
    @Override
    public String toString() {
        return "TrackRankingResponse{" +
                "trackRanking=" + trackRanking +
                '}';
    }
}
