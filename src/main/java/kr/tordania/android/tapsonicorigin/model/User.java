/*
 * Holds a user's account fields as Gson maps them from JSON, and passes them between components as
 * a Parcelable. Every field has a setter, so the object can be edited in place after parsing. The
 * Parcel constructor and writeToParcel move the seven values in one order: two longs, four
 * strings, then a long.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <PRE>
 * 1. ClassName	: User
 * 2. FileName	: User.java
 * 3. Package	: kr.tordania.android.tapsonicorigin.model
 * 4. Comment	: 사용자 Model
 * </PRE>
 */
public class User implements Parcelable {

    @SerializedName("user_id")
    protected long userId;

    @SerializedName("pp_id")
    protected long ppId;

    @SerializedName("nickname")
    protected String nickname;

    @SerializedName("lang_code")
    protected String lang_code;

    @SerializedName("country_code")
    protected String countryCode;

    /**
     * isFinishTut is a string, not a boolean, so callers compare its text.
     */
    @SerializedName("is_finish_tut")
    protected String isFinishTut;

    @SerializedName("created_at")
    protected long createdAt;

    /**
     * Must mirror writeToParcel. Three of the fields are longs and four strings sit in a row, so a
     * swapped pair would fail silently and load values into the wrong fields.
     */
    protected User(Parcel in) {
        userId = in.readLong();
        ppId = in.readLong();
        nickname = in.readString();
        lang_code = in.readString();
        countryCode = in.readString();
        isFinishTut = in.readString();
        createdAt = in.readLong();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * This order is the contract for the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(ppId);
        dest.writeString(nickname);
        dest.writeString(lang_code);
        dest.writeString(countryCode);
        dest.writeString(isFinishTut);
        dest.writeLong(createdAt);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getPpId() {
        return ppId;
    }

    public void setPpId(long ppId) {
        this.ppId = ppId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getIsFinishTut() {
        return isFinishTut;
    }

    public void setIsFinishTut(String isFinishTut) {
        this.isFinishTut = isFinishTut;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "User{" +
                "userId=" + userId +
                ", ppId=" + ppId +
                ", nickname='" + nickname + '\'' +
                ", lang_code='" + lang_code + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", isFinishTut='" + isFinishTut + '\'' +
                ", createdAt=" + createdAt +
                '}';
    }


}
