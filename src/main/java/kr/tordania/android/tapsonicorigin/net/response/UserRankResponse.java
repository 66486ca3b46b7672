/*
 * Holds the user_ranking object, which Gson deserializes into a UserRank.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.rank.UserRank;

public class UserRankResponse extends ErrorResponse {

    @SerializedName("user_ranking")
    public UserRank userRank;
}
