/*
 * Gson maps user_choice to a UserChoice, and the field stays null when the key is absent.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.UserChoice;

public class UserChoiceResponse extends ErrorResponse {

  @SerializedName("user_choice")
  public UserChoice userChoice;

}
