/*
 * Profile summary for one player: Gson reads it from JSON (user_id, player, fb_profile_img_url),
 * and it can pass between Android components as a Parcelable. The fields have getters only.
 */
package kr.tordania.android.tapsonicorigin.model.rank;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FacebookInfo implements Parcelable {

    @SerializedName("user_id")
    protected int userId;
    @SerializedName("player")
    protected String player;
    @SerializedName("fb_profile_img_url")
    protected String imageUrl;

    public int getUserId() {
        return userId;
    }

    public String getPlayer() {
        return player;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Reads the int id first and then the two strings, in the order writeToParcel writes them.
     * Both methods must change together, or the values shift into the wrong fields.
     */
    protected FacebookInfo(Parcel in) {
        userId = in.readInt();
        player = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(player);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable uses this to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Creator<FacebookInfo> CREATOR = new Creator<FacebookInfo>() {
        @Override
        public FacebookInfo createFromParcel(Parcel in) {
            return new FacebookInfo(in);
        }

        @Override
        public FacebookInfo[] newArray(int size) {
            return new FacebookInfo[size];
        }
    };

    @Override
    public String toString() {
        return "FacebookInfo{" +
                "userId=" + userId +
                ", player='" + player + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
