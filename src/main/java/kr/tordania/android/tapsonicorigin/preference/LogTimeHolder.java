/*
 * Holds one in-memory start time shared across the process. A value of 0 means no time has been
 * set since the process started.
 */
package kr.tordania.android.tapsonicorigin.preference;

public class LogTimeHolder {

    private static final LogTimeHolder INSTANCE = new LogTimeHolder();

    public static LogTimeHolder getInstance() {
        return INSTANCE;
    }

    public long timestamp = 0;

    private LogTimeHolder() {
    }
}
