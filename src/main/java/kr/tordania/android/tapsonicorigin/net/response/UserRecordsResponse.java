/*
 * List counterpart of UserRecordResponse: Gson reads the user_records array into an ArrayList of
 * UserRecord.
 */
package kr.tordania.android.tapsonicorigin.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.model.UserRecord;

public class UserRecordsResponse extends ErrorResponse {

  @SerializedName("user_records")
  public ArrayList<UserRecord> userRecords;
}
