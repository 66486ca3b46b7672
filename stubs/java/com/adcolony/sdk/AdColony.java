// Stand-in for the AdColony SDK (not served): configure keeps the options; every request is filled
// with an ad that, once shown, opens, rewards and closes at once (watched to the end), all on the
// main thread and without a server; a test may make requests go unfilled (setStandInFails).
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    private static volatile boolean standInFails = false;
    private static AdColonyAppOptions appOptions;
    private static String appId;
    private static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    /**
     * Stand-in only: when set, each request ends in onRequestNotFilled.
     */
    public static void setStandInFails(boolean fails) {
        standInFails = fails;
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (appId == null || zoneIds == null || zoneIds.length == 0) {
            return false;
        }
        AdColony.appOptions = options;
        AdColony.appId = appId;
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    /**
     * adOptions is ignored here, so its confirmation and results popups are never shown, unlike
     * the AdColony SDK, which applies them to the requested ad.
     */
    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener,
                                              AdColonyAdOptions adOptions) {
        if (appId == null || listener == null) {
            return false;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (standInFails) {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                } else {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
                }
            }
        });
        return true;
    }
}
