// Stand-in for the AppsFlyer SDK (not served): keeps the dev key and logs the tracked events on
// this device instead of sending them to a server.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib instance;

    private String devKey;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
        Log.d(TAG, "startTracking (not sent)");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "event (not sent): " + eventName + " " + eventValues);
    }
}
