/*
 * Abstract base for every reply type in this package. Gson fills Error from the JSON error key and
 * leaves it null when the key is missing.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

public abstract class ErrorResponse {
  @SerializedName("error")
  public kr.tordania.android.tapsonicorigin.model.Error Error;

  @Override
  public String toString() {
    return "ErrorResponse{" + "Error=" + Error + '}';
  }
}
