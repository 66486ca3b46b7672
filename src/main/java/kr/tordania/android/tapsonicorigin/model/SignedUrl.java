package kr.tordania.android.tapsonicorigin.model;

import com.google.gson.a.c;

/**
 * Unlike the other models this class is not Parcelable, so it cannot be written to a Parcel.
 */
public class SignedUrl {
    @c(a = "pak")
    protected String pak;
    @c(a = "mp3")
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
