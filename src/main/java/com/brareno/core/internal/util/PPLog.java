/*
 * Static wrappers over android.util.Log: d and i pass when debugOn, w and e when errorOn, both
 * asking PPCore.isLoggable and then falling back to the forced-debug file check.
 * printRemovedSecureLog rewrites a body through SECURE_PAIR before logging it.
 */
package com.brareno.core.internal.util;

import android.os.Environment;
import android.util.Log;

import com.brareno.core.LogLevel;
import com.brareno.core.internal.PPCore;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static SDK log. Debug and info lines show when the configured level is DEBUG, warnings and
 * errors at ERROR; a "pp-debug" file on external storage shows everything.
 */
public class PPLog {

	private static final String TAG = "pplus";

	/**
	 * "key":"value" and key=value pairs whose key Util.isSecureAttribute flags.
	 */
	private static final Pattern SECURE_PAIR = Pattern.compile("(\"?)([A-Za-z_]+)\\1(\\s*[:=]\\s*)(\"[^\"]*\"|[^,&}\\s]*)");

	private static Boolean forcedDebug;

	private static boolean debugOn() {
		return PPCore.isLoggable(LogLevel.DEBUG) || checkForcedDebugMode();
	}

	private static boolean errorOn() {
		return PPCore.isLoggable(LogLevel.ERROR) || checkForcedDebugMode();
	}

	public static synchronized boolean checkForcedDebugMode() {
		// Checked once and cached: a file created later is not seen until the process restarts,
		// and a failed check counts as off.
		if (forcedDebug == null) {
			try {
				forcedDebug = new File(Environment.getExternalStorageDirectory().getPath() + "/pp-debug").exists();
			} catch (Exception e) {
				forcedDebug = false;
			}
		}
		return forcedDebug;
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (debugOn())
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (debugOn())
			Log.i(tag, msg);
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		if (errorOn())
			Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable t) {
		if (errorOn())
			Log.w(tag, msg, t);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (errorOn())
			Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		if (errorOn())
			Log.e(tag, msg, t);
	}

	/**
	 * Logs a reply body with the values of secure attributes (tokens, secrets, payloads) masked.
	 */
	public static void printRemovedSecureLog(String body) {
		if (body == null) {
			return;
		}
		Matcher m = SECURE_PAIR.matcher(body);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// With access_token flagged, {"access_token":"abc","n":1} becomes
			// {"access_token":"***","n":1}, and token=abc&x=1 would become token="***"&x=1.
			String replacement = Util.isSecureAttribute(m.group(2)) ? m.group(1) + m.group(2) + m.group(1) + m.group(3) + "\"***\"" : m.group(0);
			// quoteReplacement stops a $ or \ in the body from being read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(sb);
		Log.d(TAG, sb.toString());
	}
}
