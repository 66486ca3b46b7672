/*
 * Holds four numeric user fields, which Gson fills from snake_case JSON keys and which also travel
 * between Android components as a Parcelable. writeToParcel writes the four longs in the same
 * order that the Parcel constructor reads them back: userId, ppId, songCount, updatedAt. CREATOR
 * is the entry point Android uses to rebuild an instance from a Parcel.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConflictUser implements Parcelable {

    @SerializedName("user_id")
    protected long userId;

    @SerializedName("pp_id")
    protected long ppId;

    @SerializedName("song_count")
    protected long songCount;

    @SerializedName("updated_at")
    protected long updatedAt;

    /**
     * super() refers to Object, so the call adds nothing beyond field assignment.
     */
    public ConflictUser (long userId, long ppId, long songCount, long updatedAt) {
        super();

        this.userId     = userId;
        this.ppId       = ppId;
        this.songCount         = songCount;
        this.updatedAt  = updatedAt;
    }

    /**
     * Reads must stay in writeToParcel's order. Swapping two reads would silently put one value
     * into the other field, because all four are longs.
     */
    protected ConflictUser(Parcel in) {

        this.userId     = in.readLong();
        this.ppId       = in.readLong();
        this.songCount         = in.readLong();
        this.updatedAt  = in.readLong();
    }

    public long getUserId() {
        return userId;
    }

    public long getPpId() {
        return ppId;
    }

    public long getSongCount() {
        return songCount;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPpId(long ppId) {
        this.ppId = ppId;
    }

    public void setSongCount(long songCount) {
        this.songCount = songCount;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {

        return "ConflictUser{" +
                "userId=" + userId +
                ", ppId=" + ppId +
                ", songCount=" + songCount +
                ", updatedAt=" + updatedAt +
                '}';
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.userId);
        dest.writeLong(this.ppId);
        dest.writeLong(this.songCount);
        dest.writeLong(this.updatedAt);
    }

    /**
     * newArray is used by the platform when it unparcels arrays of this type.
     */
    public static final Parcelable.Creator<ConflictUser> CREATOR = new Parcelable.Creator<ConflictUser>() {
        @Override
        public ConflictUser createFromParcel(Parcel source) {
            return new ConflictUser(source);
        }

        @Override
        public ConflictUser[] newArray(int size) {
            return new ConflictUser[size];
        }
    };

}
