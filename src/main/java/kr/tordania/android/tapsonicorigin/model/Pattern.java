/*
 * Holds a coupon count, a pattern code and a piid, which are filled by Gson, by the constructors
 * or from a Parcel. writeToParcel and the Parcel constructor share the order coupon, patternCode,
 * piid. The no-argument constructor leaves the ints at 0 and patternCode null.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Pattern implements Parcelable {

    @SerializedName("coupon")
    protected int coupon;

    @SerializedName("pattern_code")
    protected String patternCode;

    @SerializedName("piid")
    protected int piid;

    public Pattern() {
        super();
    }

    /**
     * Sets all three fields directly with no validation, so a null patternCode is kept.
     */
    public Pattern(int coupon, String patternCode, int piid) {
        this.coupon = coupon;
        this.patternCode = patternCode;
        this.piid = piid;
    }

    /**
     * Reads int, String, int. Changing this sequence without changing writeToParcel would
     * misassign the values.
     */
    protected Pattern(Parcel in) {
        coupon = in.readInt();
        patternCode = in.readString();
        piid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coupon);
        dest.writeString(patternCode);
        dest.writeInt(piid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls createFromParcel to rebuild a Pattern, and it calls newArray for arrays.
     */
    public static final Parcelable.Creator<Pattern> CREATOR = new Parcelable.Creator<Pattern>() {
        public Pattern createFromParcel(Parcel source) {
            return new Pattern(source);
        }

        public Pattern[] newArray(int size) {
            return new Pattern[size];
        }
    };

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getPatternCode() {
        return patternCode;
    }

    public void setPatternCode(String patternCode) {
        this.patternCode = patternCode;
    }

    public int getPiid() {
        return piid;
    }

    public void setPiid(int piid) {
        this.piid = piid;
    }

    @Override
    public String toString() {
        return "Pattern{" +
                "coupon=" + coupon +
                ", patternCode='" + patternCode + '\'' +
                ", piid=" + piid +
                '}';
    }
}
