/*
 * Pairs two ConflictUser objects, one under "user" and one under "conflict_user", and passes the
 * pair between components as a Parcelable. Both slots have the same type, so which is which rests
 * on position alone. The constructor arguments, the Parcel order and the JSON keys all put user
 * first.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <PRE>
 * 1. ClassName	: UserChoice
 * 2. FileName	: UserChoice.java
 * 3. Package	: kr.tordania.android.tapsonicorigin.model
 * 4. Comment	: User와 ConflictUser를 하나의 객체로 담아주는 model
 * </PRE>
 */
public class UserChoice implements Parcelable {

    @SerializedName("user")
    protected ConflictUser user;

    @SerializedName("conflict_user")
    protected ConflictUser conflictUser;

    // a를 남길건지 b를 남길건지 선택하는 객체
    public UserChoice(ConflictUser user, ConflictUser conflictUser) {
        this.user = user;
        this.conflictUser = conflictUser;
    }

    /**
     * Uses ConflictUser's class loader to rebuild the class named in each entry written by
     * writeParcelable. A side that was null when written comes back as null.
     */
    protected UserChoice(Parcel in) {
        user = in.readParcelable(ConflictUser.class.getClassLoader());
        conflictUser = in.readParcelable(ConflictUser.class.getClassLoader());
    }

    public static final Creator<UserChoice> CREATOR = new Creator<UserChoice>() {
        @Override
        public UserChoice createFromParcel(Parcel in) {
            return new UserChoice(in);
        }

        @Override
        public UserChoice[] newArray(int size) {
            return new UserChoice[size];
        }
    };

    public ConflictUser getUser() {
        return user;
    }

    public ConflictUser getConflictUser() {
        return conflictUser;
    }

    /**
     * Either side can be replaced after construction, and the new value is what writeToParcel
     * sends.
     */
    public void setUser(ConflictUser user) {
        this.user = user;
    }

    public void setConflictUser(ConflictUser conflictUser) {
        this.conflictUser = conflictUser;
    }

    @Override
    public String toString() {
        return "UserChoice{" +
                "user=" + user +
                ", conflictUser=" + conflictUser +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // user is written before conflictUser, matching the order the Parcel constructor reads.
        dest.writeParcelable(user, flags);
        dest.writeParcelable(conflictUser, flags);
    }
}
