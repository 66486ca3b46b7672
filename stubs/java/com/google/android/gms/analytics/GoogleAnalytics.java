// Stand-in for Google Play services Analytics (not served): GoogleAnalytics hands out trackers
// that keep their hits on this device and reach no server.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @param configResId the tracker configuration (an xml resource); only its id is kept
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
