/*
 * Every method is static and takes a Context; the network checks go through the
 * ConnectivityManager's active network, and the version getters go through this package's
 * PackageInfo. A failed lookup becomes a plain answer: false for the network checks, "" or 0 for
 * the version.
 */
package kr.tordania.android.tapsonicorigin.util.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

/**
 * Network state of the device and this package's version, for screens that need either before
 * talking to the servers.
 */
public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * True when an active network exists and can be used.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Null means there is no active network, as in airplane mode, and reads as unavailable; a
        // network can be available while it is still connecting, which is why isConnected is a
        // separate check.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The versionName shown to the user, e.g. in the options dialog.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // "" when the package info can't be read, so callers can show the result without a null
        // check.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // 0 when the package info can't be read.
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra sections of the package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log(TAG, "getPackageInfo failed: " + e);
            return null;
        }
    }
}
