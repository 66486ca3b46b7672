/*
 * Gson reads the songs array into an ArrayList of Song, which is left null if the key is absent.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.model.Song;

public class SongsResponse extends ErrorResponse {

    @SerializedName("songs")
    public ArrayList<Song> songs;

}
