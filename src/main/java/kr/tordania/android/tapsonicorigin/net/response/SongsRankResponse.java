/*
 * Reads the songs array as RankSong entries; SongsResponse reads the same key as Song objects.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.tordania.android.tapsonicorigin.model.rank.RankSong;

public class SongsRankResponse extends ErrorResponse {

    @SerializedName("songs")
    public List<RankSong> rankSongList;
}
