// Stand-in for the Fyber SDK (not served): Fyber.with(appId, activity)...start() keeps the app id
// and security token on this device; it reaches no server.
package com.fyber;

import android.app.Activity;

public class Fyber {

    private static volatile boolean started = false;
    private static String startedAppId;

    private final String appId;
    private String securityToken;
    private boolean manualPrecaching = false;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber withManualPrecaching() {
        this.manualPrecaching = true;
        return this;
    }

    public void start() {
        // Records only the app id and that start ran, while the activity, the security token and
        // the precaching choice are ignored.
        startedAppId = appId;
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static String getAppId() {
        return startedAppId;
    }
}
