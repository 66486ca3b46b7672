/*
 * Holds a stage number and a finish flag, filled by Gson or rebuilt from a Parcel. writeToParcel
 * and the Parcel constructor use the same order: stage, then is_finish. isFinish turns the string
 * flag into a boolean.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Mission implements Parcelable {

    @SerializedName("stage")
    protected int stage;

    @SerializedName("is_finish")
    protected String is_finish;

    /**
     * The exact flag value that counts as finished.
     */
    private static final String MISSON_COMPLETE = "Y";

    protected Mission(Parcel in) {
        this.stage = in.readInt();
        this.is_finish = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stage);
        dest.writeString(this.is_finish);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Mission> CREATOR = new Parcelable.Creator<Mission>() {
        public Mission createFromParcel(Parcel source) {
            return new Mission(source);
        }

        public Mission[] newArray(int size) {
            return new Mission[size];
        }
    };

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * The comparison is case-sensitive, so only "Y" returns true and "y" or "N" return false. A
     * null is_finish would throw NullPointerException.
     */
    public boolean isFinish() {
        return is_finish.equals(MISSON_COMPLETE);
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    @Override
    public String toString() {

        return "Mission{" +
                "stage=" + stage +
                ", is_finish='" + is_finish + '\'' +
                '}';
    }
}
