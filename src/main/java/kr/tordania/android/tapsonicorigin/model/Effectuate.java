/*
 * Describes a purchase result with a product id, a pay id and a list of track ids, filled by Gson
 * from JSON and passable as a Parcelable. Only productId and payId go through the Parcel:
 * writeToParcel writes them and the Parcel constructor reads them in that order. trackIds is not
 * written, so an instance rebuilt through CREATOR has trackIds null.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Effectuate implements Parcelable {

    @SerializedName("product_id")
    protected int productId;

    @SerializedName("pay_id")
    protected int payId;

    @SerializedName("track_ids")
    protected ArrayList<Integer> trackIds;

    /**
     * This is the only constructor. It reads the two ints in the order writeToParcel writes them.
     */
    protected Effectuate(Parcel in) {

        this.productId = in.readInt();
        this.payId = in.readInt();
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    /**
     * Returns the list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<Integer> getTrackIds() {
        return trackIds;
    }

    public void setTrackIds(ArrayList<Integer> trackIds) {
        this.trackIds = trackIds;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {



        dest.writeInt (this.productId);
        dest.writeInt (this.payId);
    }

    @Override
    public String toString() {

        return "Effectuate{" +
                "productId='" + productId + '\'' +
                ", payId=" + payId +
                ", trackIds=" + trackIds +
                '}';
    }

    public static final Parcelable.Creator<Effectuate> CREATOR = new Parcelable.Creator<Effectuate>() {
        @Override
        public Effectuate createFromParcel(Parcel source) {
            return new Effectuate(source);
        }

        @Override
        public Effectuate[] newArray(int size) {
            return new Effectuate[size];
        }
    };
}
