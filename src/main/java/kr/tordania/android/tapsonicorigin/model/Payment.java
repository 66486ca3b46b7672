/*
 * Holds one payment record from JSON: store product id, price, store name and paid flag. It
 * exposes getters only, so after construction the fields change only through Gson or a Parcel.
 * writeToParcel and the Parcel constructor share the order iapId, price, storeName, isPaid.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable {

    @SerializedName("iap_id")
    protected String iapId;

    @SerializedName("price")
    protected int price;

    @SerializedName("store_name")
    protected String storeName;

    @SerializedName("is_paid")
    protected String isPaid;

    /**
     * Leaves every field at null or 0 until Gson or a Parcel fills it.
     */
    public Payment() {
    }

    protected Payment(Parcel in) {
        iapId = in.readString();
        price = in.readInt();
        storeName = in.readString();
        isPaid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iapId);
        dest.writeInt(price);
        dest.writeString(storeName);
        dest.writeString(isPaid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public String getIapId() {
        return iapId;
    }

    public int getPrice() {
        return price;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Returns the raw string flag. It is not turned into a boolean here, so callers must compare
     * the text themselves.
     */
    public String getIsPaid() {
        return isPaid;
    }

    @Override
    public String toString() {
        return "Payment{" +
                "iapId='" + iapId + '\'' +
                ", price=" + price +
                ", storeName='" + storeName + '\'' +
                ", isPaid='" + isPaid + '\'' +
                '}';
    }
}
