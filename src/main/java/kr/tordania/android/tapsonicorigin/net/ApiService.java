/*
 * Declares the game server's HTTP endpoints for Retrofit, which turns each method into a Call
 * whose JSON body Gson decodes into the given response type. ServiceFactory.createApiService binds
 * it to an OkHttp client with AuthInterceptor, which adds the stored token and user id headers to
 * HTTPS requests, so no method here passes them. Paths that start with "/" replace any path in the
 * base URL. Path and query values are filled in from the annotated arguments, and nothing is sent
 * until a returned Call is executed or enqueued.
 */
package kr.tordania.android.tapsonicorigin.net;

import kr.tordania.android.tapsonicorigin.net.response.AnchorIdResponse;
import kr.tordania.android.tapsonicorigin.net.response.EffectuateResponse;
import kr.tordania.android.tapsonicorigin.net.response.FacebookResponse;
import kr.tordania.android.tapsonicorigin.net.response.LoginResponse;
import kr.tordania.android.tapsonicorigin.net.response.PointResponse;
import kr.tordania.android.tapsonicorigin.net.response.RankingResponse;
import kr.tordania.android.tapsonicorigin.net.response.ResultResponse;
import kr.tordania.android.tapsonicorigin.net.response.SignedUrlResponse;
import kr.tordania.android.tapsonicorigin.net.response.SongResponse;
import kr.tordania.android.tapsonicorigin.net.response.SongsRankResponse;
import kr.tordania.android.tapsonicorigin.net.response.SongsResponse;
import kr.tordania.android.tapsonicorigin.net.response.TrackRankingResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserChoiceResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserRankResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserRankStatusResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserRecordsResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserTrackRankingResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * ApiService provides detailed API interface.
 */
public interface ApiService {

    /**
     * Sends every wanted track id as one track_ids string, so the caller builds the list format;
     * getSong fetches a single track through the v2 path.
     */
    @Deprecated
    @GET("/tapi/1/songs")
    Call<SongsResponse> getSongs(@Query("track_ids") String trackIds);

    @GET("/tapi/2/songs/{track_id}")
    Call<SongResponse> getSong(@Path("track_id") long trackId);

    @GET("/tapi/2/songs/{track_id}/signed_url")
    Call<SignedUrlResponse> getSignedUrl(@Path("track_id") long trackId);

    /**
     * userId fills the path segment while anchorId and size go in the query string, e.g. user 7,
     * anchor 0, size 20 requests /tapi/2/users/7/records?anchor_id=0&size=20.
     */
    @GET("/tapi/2/users/{user_id}/records")
    Call<UserRecordsResponse> getUserRecords(@Path("user_id") long userId,
                                                   @Query("anchor_id") long anchorId,
                                                   @Query("size") int size);

    /**
     * Form-encoded POST, so the token travels in the request body rather than the URL;
     * signInWithCountry posts to the same path with an extra country_code field.
     */
    @POST("/tapi/1/signin")
    @FormUrlEncoded
    Call<LoginResponse> signIn(@Field("pp_access_token") String accessToken);

    /**
     * Unlike postUserChoice, this GET puts the access token in the URL's query string.
     */
    @GET("/tapi/1/choice")
    Call<UserChoiceResponse> getUserChoice(@Query("pp_access_token") String accessToken,
                                        @Query("pp_id") long ppId,
                                        @Query("conflict_pp_id") long conflictPpId);

    @POST("/tapi/1/choice")
    @FormUrlEncoded
    Call<ResultResponse> postUserChoice(@Field("pp_access_token") String accessToken,
                                     @Field("pp_id") long ppId,
                                     @Field("conflict_pp_id") long conflictPpId,
                                     @Field("choice_user_id") long choiceUserId);


    @POST("/tapi/1/signin")
    @FormUrlEncoded
    Call<LoginResponse> signInWithCountry(@Field("pp_access_token") String accessToken,
                                       @Field("country_code") String countryCode);

    /**
     * user_records is a single string field, so the caller serializes the records before the call.
     */
    @FormUrlEncoded
    @POST("/tapi/1/users/{user_id}/records/update")
    Call<AnchorIdResponse> updateUserRecords(@Path("user_id") long userId,
                                                   @Field("user_records") String records);

    @FormUrlEncoded
    @POST("/tapi/1/users/{user_id}/songs/add")
    Call<ResultResponse> addSongs(@Path("user_id") long userId,
                                        @Field("track_ids") String trackIds);

    @GET("/tapi/1/rankings")
    Call<RankingResponse> getRankings();

    @GET("/tapi/1/rankings/local")
    Call<RankingResponse> getLocalRankings();

    @GET("/tapi/1/rankings/songs")
    Call<SongsRankResponse> getSongRankings();

    @GET("/tapi/1/rankings/users/{user_id}")
    Call<UserRankResponse> getUserRank(@Path("user_id") long userId);

    @GET("/tapi/1/rankings/users/{user_id}/local")
    Call<UserRankResponse> getLocalUserRank(@Path("user_id") long userId);

    /**
     * Both ids fill path segments, e.g. user 7 and track 3 give /tapi/1/rankings/users/7/tracks/3.
     */
    @GET("/tapi/1/rankings/users/{user_id}/tracks/{track_id}")
    Call<UserTrackRankingResponse> getUserTrackRanking(@Path("user_id") long userId, @Path("track_id") int trackId);

    @GET("/tapi/1/rankings/users/{user_id}/stat")
    Call<UserRankStatusResponse> getUserRankStatus(@Path("user_id") long userId);

    @GET("/tapi/1/rankings/tracks/{track_id}")
    Call<TrackRankingResponse> getTrackRanking(@Path("track_id") long trackId);

    /**
     * points goes as one form string, so the caller encodes the values before the call.
     */
    @POST("/tapi/1/users/{user_id}/points/update")
    @FormUrlEncoded
    Call<PointResponse> updatePoints(@Path("user_id") long userId, @Field("points") String points);

    /**
     * A GET on a path ending in delete, so the request carries no body.
     */
    @GET("/tapi/1/users/{user_id}/points/delete")
    Call<ResultResponse> deletePoints(@Path("user_id") long userId);

    /**
     * Uses the /mapi prefix instead of /tapi, yet still resolves against the same base URL host
     * because the path starts with a slash.
     */
    @GET("/mapi/2/cs/store/games/{gameId}/users/{ppId}/purchased/products/clear")
    Call<ResultResponse> clearPurchasedProducts(@Path("gameId") long gameId, @Path("ppId") long ppId);

    /**
     * developerPayload and purchaseToken use camelCase field names, unlike the snake_case fields
     * elsewhere, so renaming them changes what the server receives.
     */
    @POST("/tapi/2/users/{user_id}/store/effectuate")
    @FormUrlEncoded
    Call<EffectuateResponse> effectuatePurchase(@Path("user_id") long userId, @Field("developerPayload") String developerPayload, @Field("purchaseToken") String purchaseToken);

    @POST("/tapi/1/users/{user_id}/connect/facebook")
    @FormUrlEncoded
    Call<FacebookResponse> connectFacebook(@Path("user_id") long userId, @Field("access_token") String fbAccessToken);

    @GET("/tapi/1/users/{user_id}/connect/facebook/delete")
    Call<ResultResponse> disconnectFacebook(@Path("user_id") long userId);

    @POST("/tapi/1/users/{user_id}/missions/{mission_id}/update")
    @FormUrlEncoded
    Call<ResultResponse> updateMissionStage(@Path("user_id") long userId,
                                                      @Path("mission_id") long missionId,
                                                      @Field("stage") int stage);

    /**
     * Takes a full or relative URL in place of an annotated path and returns the raw ResponseBody
     * without Gson decoding, so the caller reads and closes it.
     */
    @GET
    Call<ResponseBody> getByUrl(@Url String url);

}
