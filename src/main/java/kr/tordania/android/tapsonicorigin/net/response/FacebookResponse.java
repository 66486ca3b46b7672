/*
 * Gson maps the facebook_info object to a FacebookInfo, which is null when the reply omits it,
 * next to the inherited error.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.rank.FacebookInfo;

public class FacebookResponse extends ErrorResponse {

  @SerializedName("facebook_info")
  public FacebookInfo facebookInfo;

}
