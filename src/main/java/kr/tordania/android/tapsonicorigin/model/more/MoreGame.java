/*
 * Gson target for a more-games response: the "result" object is parsed into MoreGameResult and the
 * "content_list" array into MoreGameContent entries. @Expose keeps both fields when Gson is set to
 * handle only exposed fields. There are no setters, so the values come from parsing.
 */
package kr.tordania.android.tapsonicorigin.model.more;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreGame {

    @SerializedName("result")
    @Expose
    protected MoreGameResult moreGameResult;
    @SerializedName("content_list")
    @Expose
    protected List<MoreGameContent> moreGameContentList;

    public MoreGameResult getMoreGameResult() {
        return moreGameResult;
    }

    public List<MoreGameContent> getMoreGameContentList() {
        return moreGameContentList;
    }

    @Override
    public String toString() {
        return "MoreGame{" +
                "moreGameResult=" + moreGameResult +
                ", moreGameContentList=" + moreGameContentList +
                '}';
    }
}
