/*
 * Per-song leaderboard response: the song under "song", the caller's entry under "user_ranking"
 * and the ranked list under "rankings". It has the same two ranking fields as Ranking plus a
 * RankSong, all filled by Gson and read through getters.
 */
package kr.tordania.android.tapsonicorigin.model.rank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackRanking {

    @SerializedName("song")
    RankSong rankSong;

    @SerializedName("user_ranking")
    UserRank userRanking;

    @SerializedName("rankings")
    List<UserRank> rankings;

    public RankSong getRankSong() {
        return rankSong;
    }

    public UserRank getUserRanking() {
        return userRanking;
    }

    public List<UserRank> getRankings() {
        return rankings;
    }

    @Override
    public String toString() {
        return "TrackRanking{" +
                "rankSong=" + rankSong +
                ", userRanking=" + userRanking +
                ", rankings=" + rankings +
                '}';
    }
}
