/*
 * Leaderboard response as parsed by Gson: the caller's own entry under "user_ranking" and the
 * ranked list under "rankings", both built from UserRank. The fields are package-private and have
 * getters only.
 */
package kr.tordania.android.tapsonicorigin.model.rank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ranking {

    @SerializedName("user_ranking")
    UserRank userRanking;

    @SerializedName("rankings")
    List<UserRank> rankings;

    public UserRank getUserRanking() {
        return userRanking;
    }

    public List<UserRank> getRankings() {
        return rankings;
    }

    @Override
    public String toString() {
        return "Ranking{" +
                "userRanking=" + userRanking +
                ", rankings=" + rankings +
                '}';
    }
}
