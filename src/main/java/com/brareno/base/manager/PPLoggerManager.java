/*
 * Implements PPLogger on top of android.util.Log, with one tag per class and one level threshold
 * shared by all instances. Each d, i, w and e call first checks isForceDebug or isLoggable, then
 * formats the message with formatForLogging where arguments are given and passes it to the
 * matching Log method. Formatting pretty-prints JSONObject arguments and falls back to the raw
 * format string if String.format fails.
 */
package com.brareno.base.manager;

import android.os.Environment;
import android.util.Log;

import com.brareno.base.util.PPLogger;

import java.io.File;

import org.json.JSONObject;

public final class PPLoggerManager implements PPLogger {
    /**
     * Static, so setLogLevel changes the threshold for every logger at once; at the default INFO,
     * d output is dropped unless force debug is on.
     */
    private static int mLogLevel = Log.INFO;
    private String mTag;
    /**
     * Boxed so that null means not yet checked; isForceDebug fills it on first use and keeps it
     * for the life of this instance.
     */
    private Boolean mForceDebug;

    public PPLoggerManager(String tag) {
        this.mTag = tag;
    }

    public static PPLoggerManager getLogger(Class<?> clazz) {
        PPLoggerManager pplog = new PPLoggerManager(getTag(clazz));
        return pplog;
    }

    static public int getLogLevel() {
        return mLogLevel;
    }

    static public void setLogLevel(int logLevel) {
        PPLoggerManager.mLogLevel = logLevel;
    }




    private static String getTag(Class<?> clazz) {
        // A class named Foo gets the tag "[BrareNo]Foo".
        return ("[BrareNo]" + clazz.getSimpleName());
    }

    public boolean isLoggable(int level) {
        // Log priorities rise from VERBOSE to ASSERT, so with the level at INFO a DEBUG call fails
        // this test and an ERROR call passes.
        return (mLogLevel <= level);
    }

    @Override
    public void d(String format, Object... objs) {
        if (isForceDebug() || isLoggable(Log.DEBUG))
            Log.d(mTag, formatForLogging(format, objs));
    }

    @Override
    public void i(String format, Object... objs) {
        if (isForceDebug() || isLoggable(Log.INFO))
            Log.i(mTag, formatForLogging(format, objs));
    }


    @Override
    public void w(Throwable throwable) {
        // The w overloads test against Log.ERROR just like the e overloads, so warnings are
        // printed exactly when errors are.
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.w(mTag, throwable.toString(), throwable);
    }

    @Override
    public void w(String format) {
        // Overloads without objs hand the text to Log unformatted, so a literal % needs no
        // escaping there.
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.w(mTag, format);
    }

    @Override
    public void w(String format, Object... objs) {
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.w(mTag, formatForLogging(format, objs));
    }

    @Override
    public void w(String format, Throwable throwable) {
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.w(mTag, format, throwable);
    }

    @Override
    public void w(String format, Throwable throwable, Object... objs) {
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.w(mTag, formatForLogging(format, objs), throwable);
    }

    @Override
    public void e(Throwable throwable) {
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.e(mTag, throwable.toString(), throwable);
    }

    @Override
    public void e(String format) {
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.e(mTag, format);
    }

    @Override
    public void e(String format, Object... objs) {
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.e(mTag, formatForLogging(format, objs));
    }

    @Override
    public void e(String format, Throwable throwable) {
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.e(mTag, format, throwable);
    }

    @Override
    public void e(String format, Throwable throwable, Object... objs) {
        if (isForceDebug() || isLoggable(Log.ERROR))
            Log.e(mTag, formatForLogging(format, objs), throwable);
    }

    private String formatForLogging(String format, Object... objs) {
        try {
            if (objs != null) {
                for (int i = 0; i < objs.length; i++) {
                    // JSONObject entries are replaced in the caller's varargs array itself with
                    // their text indented by two spaces.
                    if (objs[i] instanceof JSONObject) {
                        objs[i] = ((JSONObject) objs[i]).toString(2);
                    }
                }

                // With objs null the text is returned as given; an empty array still goes through
                // String.format, so a stray % specifier throws and is caught below.
                format = String.format(format, objs);
            }
        } catch (Exception e) {
            // Any failure, such as a JSONException or a format mismatch, prints a stack trace and
            // leaves format as the unformatted text.
            e.printStackTrace();
        }

        return format;
    }

    private boolean isForceDebug() {
        if (mForceDebug != null)
            return mForceDebug;

        try {
            mForceDebug = new File(Environment.getExternalStorageDirectory().getPath() + "/pp-debug").exists();
        } catch (Exception e) {
            // Any exception while probing external storage counts as no pp-debug file.
            mForceDebug = false;
        }

        return mForceDebug;

    }

}
