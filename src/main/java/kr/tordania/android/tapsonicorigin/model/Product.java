/*
 * Holds a purchasable item as Gson maps it from JSON keys, and lets it travel between Android
 * components as a Parcelable. A Parcel carries no field names, so the Parcel constructor and
 * writeToParcel must handle the seven fields in the same order and with the same types. Other
 * models that nest a Product depend on this pairing when they rebuild it.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {

    /**
     * These constants are meant to be compared with paymentType, but nothing in this class checks
     * the field against them.
     */
    public static final int PRODUCT_PAYMENT_TYPE_FREE = 0;
    public static final int PRODUCT_PAYMENT_TYPE_PAID = 1;

    @SerializedName("id")
    protected int id;
    @SerializedName("type")
    protected int type;
    @SerializedName("iap_id")
    protected String iapId;
    @SerializedName("price_str")
    protected String priceStr;
    /**
     * isAd and isOwner are kept as strings, so callers compare text rather than test a boolean.
     */
    @SerializedName("is_ad")
    protected String isAd;
    @SerializedName("payment_type")
    protected int paymentType;
    @SerializedName("is_owner")
    protected String isOwner;

    /**
     * Reads int, int, string, string, string, int, string, in the order writeToParcel writes them.
     * A new field must go in at the same position in both methods, or every later value shifts
     * into the wrong field.
     */
    protected Product(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        iapId = in.readString();
        priceStr = in.readString();
        isAd = in.readString();
        paymentType = in.readInt();
        isOwner = in.readString();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(iapId);
        dest.writeString(priceStr);
        dest.writeString(isAd);
        dest.writeInt(paymentType);
        dest.writeString(isOwner);
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getIapId() {
        return iapId;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getIsAd() {
        return isAd;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getIsOwner() {
        return isOwner;
    }

    @Override
    public String toString() {
        return "Product{" +
                "id=" + id +
                ", type=" + type +
                ", iapId='" + iapId + '\'' +
                ", priceStr='" + priceStr + '\'' +
                ", isAd='" + isAd + '\'' +
                ", paymentType=" + paymentType +
                ", isOwner='" + isOwner + '\'' +
                '}';
    }

}
