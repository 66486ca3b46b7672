/*
 * Gson maps the signed_url object to a SignedUrl, with errors carried in the inherited field.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.SignedUrl;

public class SignedUrlResponse extends ErrorResponse {

  @SerializedName("signed_url")
  public SignedUrl signedUrl;

}
