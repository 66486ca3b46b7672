/*
 * Status part of the more-games response: the "rt" and "detail" strings mapped by Gson and read
 * through getters. Either one is null if the JSON leaves it out.
 */
package kr.tordania.android.tapsonicorigin.model.more;

import com.google.gson.annotations.SerializedName;

public class MoreGameResult {

    @SerializedName("rt")
    protected String rt;
    @SerializedName("detail")
    protected String detail;

    public String getRt() {
        return rt;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "MoreGameResult{" +
                "rt='" + rt + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
