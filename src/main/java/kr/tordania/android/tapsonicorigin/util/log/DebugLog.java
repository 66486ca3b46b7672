/*
 * Both log overloads have empty bodies, so every call does nothing.
 */
package kr.tordania.android.tapsonicorigin.util.log;

public class DebugLog {
    public static void log(final String tag, String text) {
    }

    public static void log(final String tag, Object text) {
    }
}
