// Stand-in for the Fyber SDK (not served): the switch for the SDK's own logging.
package com.fyber.utils;

public final class FyberLogger {

    private static volatile boolean enabled = false;

    private FyberLogger() {
    }

    public static boolean enableLogging(boolean enable) {
        enabled = enable;
        return enabled;
    }

    public static boolean isLogging() {
        return enabled;
    }
}
