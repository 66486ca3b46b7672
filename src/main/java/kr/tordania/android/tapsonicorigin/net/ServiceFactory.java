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
        builder.addInterceptor(authInterceptor);
        // Both settings take 15000 ms, i.e. 15 seconds.
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS).readTimeout(15000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    private static ApiService buildApiService(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // ApiService paths begin with "/", so they resolve from the host root whatever path this
        // base URL has.
        retrofitBuilder.client(client).baseUrl(baseUrl("https://game-api.example")).addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(ApiService.class);
    }

    // ApiService on the development server, without the auth interceptor
    public static ApiService createDevApiService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS).readTimeout(15000, TimeUnit.MILLISECONDS);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Plain HTTP. With no interceptor, these requests also lack the os and user-agent values
        // AuthInterceptor adds.
        retrofitBuilder.client(builder.build()).baseUrl(baseUrl("http://dev-api.example")).addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(ApiService.class);
    }

    private static LogService buildLogService(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // LogService paths have no leading slash and resolve against this base URL's path, here
        // the root.
        retrofitBuilder.client(client).baseUrl(baseUrl("https://game-log.example")).addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(LogService.class);
    }

    private static MoreGameService buildMoreGameService(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Plain HTTP. MoreGameService paths are relative to this URL.
        retrofitBuilder.client(client).baseUrl(baseUrl("http://more-games.example")).addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(MoreGameService.class);
    }

    private static PpGameLogService buildPpGameService(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Order matters: Retrofit uses the first converter that accepts a type, so the
        // Call<String> in PpGameLogService gets the raw body from the scalars converter instead of
        // Gson parsing.
        retrofitBuilder.client(client).baseUrl(baseUrl("https://log-gateway.example")).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(PpGameLogService.class);
    }

    /**
     * The Java system property "origin.server" (e.g. http://127.0.0.1:8080), when set, takes the
     * place of the scheme and host of a coded base URL; it is unset on a device.
     */
    public static String baseUrl(String url) {
        String server = System.getProperty("origin.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostEnd = url.indexOf('/', url.indexOf("://") + 3);
        String path = hostEnd < 0 ? "" : url.substring(hostEnd);
        return server.endsWith("/") && path.startsWith("/") ? server + path.substring(1) : server + path;
    }

}
