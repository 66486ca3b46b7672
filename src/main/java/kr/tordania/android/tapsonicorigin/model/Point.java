/*
 * Travels two ways: Gson reads it from a server response by the keys in @SerializedName, and
 * Android passes it between components as a Parcelable through CREATOR and writeToParcel. Keys
 * missing from the JSON leave their field at zero.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user's point total kept by the server, and how many rewarded videos may still be watched
 * for points.
 */
public class Point implements Parcelable {

    @SerializedName("point")
    protected long point;

    @SerializedName("remaining_times")
    protected int remaining_times;

    /**
     * The order must match writeToParcel: point, then remaining_times.
     */
    protected Point(Parcel in) {
        this.point = in.readLong();
        this.remaining_times = in.readInt();
    }

    /**
     * Writes a long, then an int; a new field has to be written here and read in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.point);
        dest.writeInt(this.remaining_times);
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this public static field up by the name CREATOR when it rebuilds a Point from
     * a Parcel.
     */
    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        public Point createFromParcel(Parcel source) {
            return new Point(source);
        }

        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public int getRemaining_times() {
        return remaining_times;
    }

    public void setRemaining_times(int remaining_times) {
        this.remaining_times = remaining_times;
    }

    @Override
    public String toString() {
        return "Point{" +
                "point=" + point +
                ", remaining_times=" + remaining_times +
                '}';
    }
}
