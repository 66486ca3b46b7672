/*
 * Gson keeps the result key as plain text and does not parse it further.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

public class ResultResponse extends ErrorResponse {

  @SerializedName("result")
  public String result;

}
