/*
 * Holds the three values CloudFront uses for signed access: the policy, the signature and the key
 * pair ID. They are mapped from JSON keys spelled as CloudFront's own names. Unlike most models
 * here, it has setters, so callers can fill or replace each value after parsing. The Parcel
 * constructor and writeToParcel move the three strings in one shared order.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Sign implements Parcelable{
    @SerializedName("CloudFront-Policy")
    protected String cloudFrontPolicy;

    @SerializedName("CloudFront-Signature")
    protected String cloudFrontSignature;

    @SerializedName("CloudFront-Key-Pair-Id")
    protected String cloudFrontKeyPairId;


    /**
     * Reads policy, signature, then key pair ID, matching writeToParcel. All three are strings, so
     * swapping two lines would fail silently and put one value into another field.
     */
    protected Sign(Parcel in) {
        cloudFrontPolicy = in.readString();
        cloudFrontSignature = in.readString();
        cloudFrontKeyPairId = in.readString();
    }

    public static final Creator<Sign> CREATOR = new Creator<Sign>() {
        @Override
        public Sign createFromParcel(Parcel in) {
            return new Sign(in);
        }

        @Override
        public Sign[] newArray(int size) {
            return new Sign[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cloudFrontPolicy);
        dest.writeString(cloudFrontSignature);
        dest.writeString(cloudFrontKeyPairId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCloudFrontPolicy() {
        return cloudFrontPolicy;
    }

    public void setCloudFrontPolicy(String cloudFrontPolicy) {
        this.cloudFrontPolicy = cloudFrontPolicy;
    }

    public String getCloudFrontSignature() {
        return cloudFrontSignature;
    }

    public void setCloudFrontSignature(String cloudFrontSignature) {
        this.cloudFrontSignature = cloudFrontSignature;
    }

    public String getCloudFrontKeyPairId() {
        return cloudFrontKeyPairId;
    }

    public void setCloudFrontKeyPairId(String cloudFrontKeyPairId) {
        this.cloudFrontKeyPairId = cloudFrontKeyPairId;
    }

    @Override
    public String toString() {
        return "Sign{" +
                "cloudFrontPolicy='" + cloudFrontPolicy + '\'' +
                ", cloudFrontSignature='" + cloudFrontSignature + '\'' +
                ", cloudFrontKeyPairId='" + cloudFrontKeyPairId + '\'' +
                '}';
    }
}
