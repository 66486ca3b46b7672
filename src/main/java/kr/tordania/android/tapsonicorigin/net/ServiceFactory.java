package kr.tordania.android.tapsonicorigin.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * This class is a service factory that builds the API services.
 */
public class ServiceFactory {

    /**
     * Get a builded AuthInterceptor
     *
     * @param context android context
     * @return typed AuthInterceptor
     */
    public static AuthInterceptor createAuthInterceptor(Context context) {
        return new AuthInterceptor(context);
    }

    /**
     * Get a builded OkHttpClient
     *
     * @param context android context
     * @return configured and builded OkHttpClient
     */
    public static OkHttpClient createHttpClient(Context context) {
        // Every create method builds a new interceptor and client, so services from separate calls
        // share no connection pool or dispatcher.
        return buildHttpClient(createAuthInterceptor(context));
    }

    /**
     * Get a builded ApiService
     *
     * @param context android context
     * @return configured and builded api service
     */
    public static ApiService createApiService(Context context) {
        return buildApiService(buildHttpClient(createAuthInterceptor(context)));
    }

    /**
     * Get a builded LogService
     *
     * @param context android context
     * @return configured and builded log service
     */
    public static LogService createLogService(Context context) {
        return buildLogService(buildHttpClient(createAuthInterceptor(context)));
    }

    public static PpGameLogService createPpGameService(Context context) {
        return buildPpGameService(buildHttpClient(createAuthInterceptor(context)));
    }

    public static MoreGameService createMoreGameService(Context context) {
        return buildMoreGameService(buildHttpClient(createAuthInterceptor(context)));
    }

    /**
     * Build OkHttpClient with timeout option
     *
     * @param authInterceptor interceptor added to the client
     * @return builded OkHttpClient
     */
    private static OkHttpClient buildHttpClient(AuthInterceptor authInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.b(authInterceptor);
        // Both settings take 15000 ms, i.e. 15 seconds.
        builder.a(15000, TimeUnit.MILLISECONDS).b(15000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    private static ApiService buildApiService(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // ApiService paths begin with "/", so they resolve from the host root whatever path this
        // base URL has.
        retrofitBuilder.client(client).baseUrl("https://game-api.example").addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(ApiService.class);
    }

    // ApiService on the development server, without the auth interceptor
    public static ApiService createDevApiService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(15000, TimeUnit.MILLISECONDS).b(15000, TimeUnit.MILLISECONDS);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Plain HTTP. With no interceptor, these requests also lack the os and user-agent values
        // AuthInterceptor adds.
        retrofitBuilder.client(builder.build()).baseUrl("http://dev-api.example").addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(ApiService.class);
    }

    private static LogService buildLogService(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // LogService paths have no leading slash and resolve against this base URL's path, here
        // the root.
        retrofitBuilder.client(client).baseUrl("https://game-log.example").addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(LogService.class);
    }

    private static MoreGameService buildMoreGameService(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Plain HTTP. MoreGameService paths are relative to this URL.
        retrofitBuilder.client(client).baseUrl("http://more-games.example").addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(MoreGameService.class);
    }

    private static PpGameLogService buildPpGameService(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Order matters: Retrofit uses the first converter that accepts a type, so the
        // Call<String> in PpGameLogService gets the raw body from the scalars converter instead of
        // Gson parsing.
        retrofitBuilder.client(client).baseUrl("https://log-gateway.example").addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(PpGameLogService.class);
    }

}
