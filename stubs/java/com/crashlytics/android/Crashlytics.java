// Stand-in for Crashlytics (not served): crash() throws, as the real one does to test crash
// reporting; nothing is reported to a server.
package com.crashlytics.android;

public class Crashlytics {

    private static Crashlytics instance;

    private Crashlytics() {
    }

    public static synchronized Crashlytics getInstance() {
        if (instance == null) {
            instance = new Crashlytics();
        }
        return instance;
    }

    public void crash() {
        throw new RuntimeException("This is a crash");
    }
}
