/*
 * Holds the login response from JSON: nested Secret, User and Point objects plus ad settings, and
 * it can be passed between components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, with each nested Parcelable loaded through its own
 * class loader. Two getters substitute defaults for missing values, while toString prints the raw
 * fields.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Login implements Parcelable {

    @SerializedName("secret")
    protected Secret secret;

    @SerializedName("user")
    protected User user;

    @SerializedName("adInterval")
    protected long adInterval;

    @SerializedName("adPlayTimes")
    protected long adPlayTimes;

    @SerializedName("adDownload")
    protected String adDownload;

    @SerializedName("adType")
    protected int adType;

    @SerializedName("point")
    protected Point point;

    protected Login(Parcel in) {

        // Each readParcelable uses the nested class's loader so the platform can find its CREATOR.
        // A null written by writeParcelable comes back as null.
        this.secret = in.readParcelable(Secret.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.adInterval = in.readLong();
        this.adPlayTimes = in.readLong();
        this.adDownload = in.readString();
        this.adType = in.readInt();
        this.point = in.readParcelable(Point.class.getClassLoader());
    }

    public Secret getSecret() {
        return secret;
    }

    public void setSecret(Secret secret) {
        this.secret = secret;
    }

    public User getUser() {

        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getAdInterval() {
        return adInterval;
    }

    public void setAdInterval(long adInterval) {
        this.adInterval = adInterval;
    }

    /**
     * A value of 0 means the JSON left the field out or sent 0, and both cases give 5. For
     * example, a stored 0 returns 5 and a stored 3 returns 3.
     */
    public long getAdPlayTimes() {
        return adPlayTimes == 0 ? 5 : adPlayTimes;
    }

    public void setAdPlayTimes(long adPlayTimes) {
        this.adPlayTimes = adPlayTimes;
    }

    /**
     * Falls back to "Y" only on null. An empty string is returned unchanged.
     */
    public String getAdDownload() {
        return adDownload == null ? "Y" : adDownload;
    }

    public void setAdDownload(String adDownload) {
        this.adDownload = adDownload;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: secret, user, adInterval, adPlayTimes,
     * adDownload, adType, point.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {



        dest.writeParcelable (this.secret, flags);
        dest.writeParcelable (this.user, flags);
        dest.writeLong (this.adInterval);
        dest.writeLong (this.adPlayTimes);
        dest.writeString (this.adDownload);
        dest.writeInt (this.adType);
        dest.writeParcelable (this.point, flags);
    }

    @Override
    public String toString() {

        return "Login{" +
                "secret=" + secret +
                ", user=" + user +
                ", adInterval=" + adInterval +
                ", adPlayTimes=" + adPlayTimes +
                ", adDownload='" + adDownload + '\'' +
                ", adType=" + adType +
                ", point='" + point + '}';
    }

    public static final Creator<Login> CREATOR = new Creator<Login>() {
        @Override
        public Login createFromParcel(Parcel source) {
            return new Login(source);
        }

        @Override
        public Login[] newArray(int size) {
            return new Login[size];
        }
    };
}
