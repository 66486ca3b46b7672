/*
 * Reads the rankings key as one Ranking; TrackRankingResponse reads the same key as a
 * TrackRanking.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.rank.Ranking;

public class RankingResponse extends ErrorResponse {

    @SerializedName("rankings")
    public Ranking ranking;

}
