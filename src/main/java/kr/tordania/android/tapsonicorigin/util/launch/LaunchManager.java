/*
 * Adds a launch log entry and calls uploadLogs at start, and again on each return to the
 * foreground after more than three seconds away. onBackground arms a 3000 ms timer that sets
 * resumedFromBackground and pauses the background music. onForeground cancels the timer and, if it
 * already fired, logs, uploads and clears the flag.
 */
package kr.tordania.android.tapsonicorigin.util.launch;

import android.content.Context;
import android.os.Handler;

import kr.tordania.android.tapsonicorigin.audio.BgmPlayManager;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class LaunchManager {
    private static final LaunchManager instance = new LaunchManager();
    private static Context context;
    private static RetrofitManager networkSession;

    private LaunchManager() { }

    /**
     * Each call replaces the shared static context and session. Call it before onStart or the
     * lifecycle methods, which read them.
     */
    public static LaunchManager getInstance(Context appContext, RetrofitManager appNetworkSession) {
        context = appContext;
        networkSession = appNetworkSession;
        return instance;
    }

    private boolean resumedFromBackground = false;

    public void onStart() {
        new LogPreference(context).addLaunchLog();
        DebugLog.log("LaunchManager", "onStart: 보냄");
        networkSession.uploadLogs();
    }

    public void onForeground() {
        DebugLog.log("LaunchManager", "onForeground");
        handler.removeCallbacks(backgroundTimeout);
        if (resumedFromBackground) {
            new LogPreference(context).addLaunchLog();
            DebugLog.log("LaunchManager", "onStart: 보냄");
            networkSession.uploadLogs();
            resumedFromBackground = false;
        }
    }

    /**
     * It is created without a Looper argument, so it posts to the Looper of the thread that loads
     * this class.
     */
    private Handler handler = new Handler();
    private Runnable backgroundTimeout = new Runnable() {
        @Override
        public void run() {
            resumedFromBackground = true;
        }
    };

    public void onBackground() {
        DebugLog.log("LaunchManager", "onBackground");
        handler.postDelayed(backgroundTimeout, 3000);
        BgmPlayManager.getInstance(context).pauseAll();
    }
}
