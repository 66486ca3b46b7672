/*
 * Counts app launches and uploads them as lc_logs to the log server. The app is sent to the
 * background with onTrimMemory(TRIM_MEMORY_UI_HIDDEN) and brought back by building another
 * activity. launchesOnServer then counts the lc_logs entries the server received for this user
 * since mark. refuseLogs decides whether uploads are accepted, and acceptLogs resets it after
 * every test.
 */
package kr.tordania.android.tapsonicorigin.util.launch;

import android.content.ComponentCallbacks2;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilevik.game.origin.TapSonicApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.test.TestLayoutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Launch counting and the log buffer's upload to the log server. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLogTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void acceptLogs() {
        server.refuseLogs = false;
    }

    /**
     * Each test sets this to the size of server.logs first, so uploads from earlier tests are not
     * counted.
     */
    private int mark;

    @Test
    public void aLaunchIsUploadedAndAFailedUploadKeepsTheBuffer() throws Exception {
        mark = server.logs.size();
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        LogPreference buffer = new LogPreference(main);
        // The first start counts one launch, and the buffer is empty once the upload succeeds.
        assertEquals("the main screen's launch is counted and uploaded", 1, launchesOnServer(userId));
        assertEquals(0, buffer.getLogs().getCount());

        server.refuseLogs = true;
        // This is the number of "test" log lines before leaving; a higher number after the return
        // shows a reconnection.
        int connects = ShadowLog.getLogsForTag("test").size();
        leaveFor(4000);
        assertTrue("Play Games connected again", ShadowLog.getLogsForTag("test").size() > connects);
        // The refused launch stays in the buffer as one entry.
        assertEquals("refused: kept for the next upload", 1, buffer.getLogs().getCount());

        server.refuseLogs = false;
        leaveFor(4000);
        assertEquals(0, buffer.getLogs().getCount());
        // Three launches reach the server: the first start, the refused launch uploaded later, and
        // the latest one.
        assertEquals(3, launchesOnServer(userId));
    }

    @Test
    public void aShortStayAwayIsNotALaunch() {
        mark = server.logs.size();
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        int before = launchesOnServer(userId);

        // Two immediate returns, 1500 apart, add no launches.
        leaveFor(0);
        AppDriver.settle(1500);
        leaveFor(0);

        assertEquals(before, launchesOnServer(userId));
    }

    @Test
    public void aWhileWithTheScreenOffIsALaunch() {
        mark = server.logs.size();
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        int before = launchesOnServer(userId);

        // Turning the screen off and then coming back counts as one launch even without a
        // trim-memory call.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppDriver.settle(800);
        comeBack();

        assertEquals(before + 1, launchesOnServer(userId));
    }

    /** The app goes to the background for about {@code millis} and comes back to the foreground. */
    private static void leaveFor(long millis) {
        // TRIM_MEMORY_UI_HIDDEN is the callback Android gives when all of the app's UI is hidden,
        // so calling it marks the move to the background.
        TapSonicApplication.getTapSonicApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        if (millis > 0) {
            // Only a fifth of millis is passed to settle, so 4000 gives 800; 0 skips the wait and
            // the app returns at once.
            AppDriver.settle(millis / 5);
        }
        comeBack();
    }

    /** An activity of the app resumes: the app is back in the foreground. */
    private static void comeBack() {
        // Any activity of the app would serve here; what matters is that resuming it brings the
        // app back to the foreground.
        Robolectric.buildActivity(TestLayoutActivity.class).setup();
        AppDriver.settle(1000);
    }

    private int launchesOnServer(long userId) {
        int launches = 0;
        for (JsonObject entry : server.logs.subList(mark, server.logs.size())) {
            // Only entries for this user that hold an lc_logs array count, and each element of
            // that array counts as one launch.
            if (entry.get("user_id").getAsLong() == userId && entry.has("lc_logs")) {
                for (JsonElement ignored : entry.getAsJsonArray("lc_logs")) {
                    launches++;
                }
            }
        }
        return launches;
    }
}
