/*
 * Holds one user's rank on a track as read from JSON through the Gson field names, and moves it
 * between Android components as a Parcel. The Facebook link arrives as a text flag, and
 * isConnectedFacebook turns it into a boolean.
 */
package kr.tordania.android.tapsonicorigin.model.rank;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Ranking of a user on a track
 */
public class UserTrackRanking implements Parcelable {

    public static final Creator<UserTrackRanking> CREATOR = new Creator<UserTrackRanking>() {
        @Override
        public UserTrackRanking createFromParcel(Parcel in) {
            return new UserTrackRanking(in);
        }

        @Override
        public UserTrackRanking[] newArray(int size) {
            return new UserTrackRanking[size];
        }
    };

    @SerializedName("ranking")
    protected int ranking;
    @SerializedName("is_connected_facebook")
    protected String isConnectedFacebook;

    public int getRanking() {
        return ranking;
    }

    public boolean isConnectedFacebook() {
        // True only for "y" in either case; null, empty or any other text such as "yes" gives
        // false.
        return !TextUtils.isEmpty(isConnectedFacebook) && isConnectedFacebook.toLowerCase().equals("y");
    }

    protected UserTrackRanking(Parcel in) {
        // Reads in the same order writeToParcel writes, int then string; changing one without the
        // other shifts the fields.
        ranking = in.readInt();
        isConnectedFacebook = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ranking);
        dest.writeString(isConnectedFacebook);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UserTrackRanking{" +
                "ranking=" + ranking +
                ", isConnectedFacebook='" + isConnectedFacebook + '\'' +
                '}';
    }
}
