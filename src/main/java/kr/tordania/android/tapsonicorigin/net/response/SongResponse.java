/*
 * Holds one Song, which Gson reads from the song key.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.Song;

public class SongResponse extends ErrorResponse {

    @SerializedName("song")
    public Song song;
}
