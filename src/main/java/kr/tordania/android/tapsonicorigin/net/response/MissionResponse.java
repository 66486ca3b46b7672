/*
 * Gson reads the mission key into a Mission, and any error arrives through the inherited field.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.Mission;

public class MissionResponse extends ErrorResponse {

    @SerializedName("mission")
    public Mission mission;
}
