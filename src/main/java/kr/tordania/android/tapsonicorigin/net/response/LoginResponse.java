/*
 * Reply shape for the login key, which Gson reads into a Login object.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.Login;

public class LoginResponse extends ErrorResponse {

  @SerializedName("login")
  public Login login;
}
