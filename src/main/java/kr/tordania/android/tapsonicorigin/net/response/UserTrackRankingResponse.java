/*
 * Gson maps user_track_ranking to a UserTrackRanking, which is null if the server leaves the key
 * out.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.rank.UserTrackRanking;

public class UserTrackRankingResponse extends ErrorResponse {

    @SerializedName("user_track_ranking")
    public UserTrackRanking userTrackRanking;
}
