// Stand-in for the Fyber SDK (not served): the string checks that the mediation adapters use.
package com.fyber.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }
}
