// Stand-in for the Facebook SDK (not served): keeps the application context that the app events
// logger is started with; nothing reaches a server.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    /** The application that started last: a new process (a new Application) starts the SDK anew. */
    public static synchronized void sdkInitialize(Context context) {
        // Keeps only the context, while the Facebook SDK also reads the app id.
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
