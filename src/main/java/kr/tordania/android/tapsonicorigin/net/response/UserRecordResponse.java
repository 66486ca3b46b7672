/*
 * Single-record reply: Gson maps user_record to one UserRecord.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import kr.tordania.android.tapsonicorigin.model.UserRecord;

public class UserRecordResponse  extends ErrorResponse {

  @SerializedName("user_record")
  public UserRecord userRecord;
}
