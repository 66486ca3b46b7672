/*
 * Declares the endpoint that uploads a user's log rows as one form-encoded POST, built by
 * ServiceFactory on the log base URL with AuthInterceptor.
 */
package kr.tordania.android.tapsonicorigin.net;

import kr.tordania.android.tapsonicorigin.net.response.ResultResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * LogService provides API interface of datalog
 */
public interface LogService {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path instead of
     * replacing it.
     */
    @FormUrlEncoded
    @POST("tlog/users/{user_id}/logs")
    Call<ResultResponse> postLogs(@Path("user_id") long userId,
                                            @Field("row_num") long recorderRow,
                                            @Field("logs") String logs);
}
