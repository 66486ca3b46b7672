package kr.tordania.android.tapsonicorigin.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * PpGameLogService provides API interface of ppgame log service
 */
public interface PpGameLogService {

    /**
     * Returns the raw body as a String through the scalars converter.
     */
    @GET("/prod/ppglgs")
    Call<String> getGameLogs(@Query("action_type") String actionType, @Query("ppid") String ppId, @Query("app_id") String gameId);

}
