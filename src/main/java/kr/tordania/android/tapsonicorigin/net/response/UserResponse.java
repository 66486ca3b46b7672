/*
 * Gson reads the user key into a User, beside the inherited error.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.User;

public class UserResponse extends ErrorResponse {

  @SerializedName("user")
  public User user;
}
