/*
 * Declares two GET calls to the more-games service: one registers a member's app, and the other
 * fetches the game list for a locale and ad set type.
 */
package kr.tordania.android.tapsonicorigin.net;

import kr.tordania.android.tapsonicorigin.model.more.MoreGame;
import kr.tordania.android.tapsonicorigin.model.more.MoreGameResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * MoreGameService provides API interface of more games service
 */
public interface MoreGameService {
    @GET(":more_Web/setUserApp")
    Call<MoreGameResult> registerUserApp(@Query("member_id") String ppId, @Query("app_id") String gameId);

    /**
     * Every id goes as a query string, so the caller turns a numeric ppId or gameId into text
     * before the call.
     */
    @GET(":more_Web/index")
    Call<MoreGame> getMoreGames(@Query("app_id") String gameId, @Query("locale") String locale, @Query("adset_type") String type, @Query("member_id") String ppId);
}
