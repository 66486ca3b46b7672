/*
 * Reply whose sign key Gson turns into a Sign object.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.Sign;

public class SignResponse extends ErrorResponse {

    @SerializedName("sign")
    public Sign sign;
}
