/*
 * Carries the access token a server returns under "access_token", which Gson parses into the
 * field, and passes it between components as a Parcelable. The Parcel constructor and
 * writeToParcel each move only that one string.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <PRE>
 * 1. ClassName	: Secret
 * 2. FileName	: Secret.java
 * 3. Package	: kr.tordania.android.tapsonicorigin.model
 * 4. Comment	: 서버와 통신을 위한 access Key model
 * </PRE>
 */
public class Secret implements Parcelable {

    @SerializedName("access_token")
    protected String accessToken;

    /**
     * This is the only declared constructor, so instances come from a Parcel or from
     * reflection-based parsing such as Gson. There is no setter, so the token stays fixed once it
     * is read.
     */
    protected Secret(Parcel in) {
        accessToken = in.readString();
    }

    public static final Creator<Secret> CREATOR = new Creator<Secret>() {
        @Override
        public Secret createFromParcel(Parcel in) {
            return new Secret(in);
        }

        @Override
        public Secret[] newArray(int size) {
            return new Secret[size];
        }
    };

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Secret{" +
                "accessToken='" + accessToken + '\'' +
                '}';
    }
}
