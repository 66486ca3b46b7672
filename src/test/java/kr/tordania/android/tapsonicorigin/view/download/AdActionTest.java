/*
 * Drives the rewarded video for points that the item store dialog of the main screen offers. Each
 * test first runs tapWatchVideo, which marks how many server logs exist, starts the app, grants
 * the user three ad views on the server, opens the store dialog and clicks its point button; the
 * test then returns, refuses or breaks the video and checks points, the latest ad log and log
 * lines. The fail switch is static, so the After hook turns it back off.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fyber.requesters.Requester;
import com.google.gson.JsonObject;
import com.prilevik.game.origin.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A rewarded video for points from the item store, as the main screen offers it. */
@RunWith(RobolectricTestRunner.class)
public class AdActionTest {

    /**
     * Shared by every test of the class, so its logs still hold entries from earlier tests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void adsServed() {
        Requester.setStandInFails(false);
    }

    private MainActivity main;
    /**
     * Size of server.logs before the app starts; lastAdResult skips every entry below it.
     */
    private int mark;
    private View pointButton;

    private void tapWatchVideo() {
        mark = server.logs.size();
        main = AppDriver.startApp();
        // Set only after startApp, because the user id comes from the account the app has stored.
        server.user(new AccountPreference(main).getUserId()).adViews = 3;
        main.showItemStoreDialog();
        // Lets the dialog show before latestDialog looks it up.
        AppDriver.settle(300);
        pointButton = AppDriver.latestDialog().findViewById(R.id.dialog_itemStore_getPointButton);
        AppDriver.click(pointButton);
    }

    @Test
    public void aWatchedVideoGivesPointsAndIsReported() {
        tapWatchVideo();
        long before = new PointPreference(main).getPoints();
        AppDriver.returnResult(main);

        // A finished video adds exactly 300 to the points stored before the result came back.
        assertEquals(before + 300, new PointPreference(main).getPoints());
        assertEquals("S", lastAdResult());
        assertTrue(hit("GAv4", "REQUEST_STATUS_PARAMETER_FINISHED_VALUE"));
        assertTrue(hit("AppsFlyer", "to_view_video"));
    }

    @Test
    public void aRefusedAdIsReportedAndGivesNothing() {
        Requester.setStandInFails(true);
        tapWatchVideo();

        // Drains every activity the main screen started; the loop ends when none is left, and none
        // may be a rewarded-video screen.
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse("no ad shown", started.getComponent().getClassName().contains("RewardedVideo"));
        }
        assertEquals("F", lastAdResult());
        assertTrue(hit("GAv4", "onRequestError"));
        assertTrue("the button is there to try again", pointButton.isEnabled());
    }

    @Test
    public void aVideoThatEndsInAnErrorIsReportedAsAnError() {
        tapWatchVideo();
        ShadowActivity.IntentForResult started;
        do {
            // Skips other started activities until the one with request code 5678.
            started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        } while (started.requestCode != 5678);
        long before = new PointPreference(main).getPoints();
        // RESULT_OK alone does not pay: with the ERROR engagement status the points must stay the
        // same.
        Shadows.shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("ENGAGEMENT_STATUS", "ERROR"));
        AppDriver.settle(500);

        assertEquals(before, new PointPreference(main).getPoints());
        assertEquals("F", lastAdResult());
        assertTrue(hit("GAv4", "REQUEST_STATUS_PARAMETER_ERROR"));
    }

    /**
     * Each entry from mark on that has an ad_logs array overwrites the result with the rs of that
     * array's last element, so the newest wins; null means no ad log was sent. Example: entries
     * with [S] then [S, F] give F.
     */
    private String lastAdResult() {
        String result = null;
        for (JsonObject entry : server.logs.subList(mark, server.logs.size())) {
            if (entry.has("ad_logs")) {
                result = entry.getAsJsonArray("ad_logs").get(entry.getAsJsonArray("ad_logs").size() - 1)
                        .getAsJsonObject().get("rs").getAsString();
            }
        }
        return result;
    }

    /**
     * True on the first line of the tag whose message contains the text; it is a substring match.
     */
    private static boolean hit(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
