/*
 * Gson fills userRankStatus from the JSON key user_stat.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.rank.UserRankStatus;

public class UserRankStatusResponse extends ErrorResponse {

    @SerializedName("user_stat")
    public UserRankStatus userRankStatus;

    /**
     * Prints userRankStatus alone, so a populated inherited Error does not appear in this text;
     * when the key was absent it prints null.
     */
    @Override
    public String toString() {
        return "UserRankStatusResponse{" +
                "userRankStatus=" + userRankStatus +
                '}';
    }
}
