/*
 * Gson fills point from the JSON point key.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.Point;

public class PointResponse extends ErrorResponse {

    @SerializedName("point")
    public Point point;

    /**
     * Prints only point; the inherited Error is not part of this text.
     */
    @Override
    public String toString() {
        return "PointResponse{" +
                "point=" + point +
                '}';
    }
}
