// Stand-in for the Facebook SDK app events (not served): logs the events on this device instead
// of sending them to a server.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        FacebookSdk.sdkInitialize(application);
        Log.d(TAG, "activateApp (not sent)");
    }

    public static AppEventsLogger newLogger(Context context) {
        FacebookSdk.sdkInitialize(context);
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        // Writes to the debug log only, while the Facebook SDK queues the event for sending.
        Log.d(TAG, "event (not sent): " + eventName);
    }
}
