/*
 * Adds identity and device headers to each outgoing OkHttp request, then passes it down the chain.
 * The stored login is reloaded on every request, so a new sign-in applies to the next call without
 * rebuilding the client. The access token and user id go out only on HTTPS requests, while the os
 * and user-agent headers go on every request.
 */
package kr.tordania.android.tapsonicorigin.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.model.Login;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.util.locale.LocaleHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * AuthInterceptor adds authorization information of access tokens to HTTP header.
 */
public class AuthInterceptor implements Interceptor {

    private Login login;
    private Context context;

    @Inject
    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();

        // User token, userId (only sent over HTTPS)
        login = new AccountPreference(context).getLogin();
        // Skips both identity headers on plain HTTP, so requests to the http base URLs in
        // ServiceFactory carry no token.
        if (login != null && chain.request().isHttps()) {
            if (login.getSecret().getAccessToken() != null && !TextUtils.isEmpty(login.getSecret().getAccessToken())) {
                builder.addHeader("accesstoken", login.getSecret().getAccessToken());
            }
            // A user id of 0 is left out, so a login without an assigned id sends only the token.
            if (login.getUser().getUserId() != 0) {
                builder.addHeader("userid", "" + login.getUser().getUserId());
            }
        }

        // OS
        builder.addHeader("os", "android");

        // header() replaces any user-agent already set, whereas addHeader above appends. The
        // fields are joined with "|", e.g.
        // torigin|android|playstore|version|release|model|brand|locale tag.
        builder.header("user-agent", "torigin|android|playstore|" + getAppVersion(context) + "|" + Build.VERSION.RELEASE + "|" + Build.MODEL + "|" + Build.BRAND + "|" + LocaleHelper.getLocaleTag());

        return chain.proceed(builder.build());
    }

    private String getAppVersion(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionName;
    }

}
