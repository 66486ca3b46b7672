/*
 * Gson fills code and message from the keys named in @SerializedName, and the constructor builds
 * one locally. Inside this package the simple name Error means this class, not java.lang.Error.
 */
package kr.tordania.android.tapsonicorigin.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error carried under "error" in every server response: a code (401 login again, 1002 update
 * needed) and a message that may be shown to the user.
 */
public class Error {

    @SerializedName("code")
    protected int code;

    @SerializedName("message")
    protected String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
