/*
 * Gson maps anchor_id to a long, which stays 0 if the key is absent, and keeps is_rank_up as a
 * string.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

public class AnchorIdResponse extends ErrorResponse {

  @SerializedName("anchor_id")
  public long anchorId;

  @SerializedName("is_rank_up")
  public String is_rank_up;

}
