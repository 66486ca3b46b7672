/*
 * Gson target with two read-only strings under "pak" and "mp3". Unlike Song and Sign, it is not
 * Parcelable.
 */
package kr.tordania.android.tapsonicorigin.model;

import com.google.gson.annotations.SerializedName;

public class SignedUrl {
    @SerializedName("pak")
    protected String pak;
    @SerializedName("mp3")
    protected String mp3;

    public String getPak() {
        return pak;
    }

    public String getMp3() {
        return mp3;
    }

    @Override
    public String toString() {
        return "SignedUrl{" +
                "pak='" + pak + '\'' +
                ", mp3='" + mp3 + '\'' +
                '}';
    }
}
