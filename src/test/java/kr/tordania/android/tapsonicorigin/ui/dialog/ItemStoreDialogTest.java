/*
 * Opens the item store from the my-songs point text and checks that its remaining-views count
 * matches the server. It then presses get-point and hands the result back to the main screen, and
 * checks local points, server points, ad views and both texts. The count TextView is read again
 * after the reward, so the same open dialog must update in place.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Dialog;
import android.widget.TextView;

import com.prilevik.game.origin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The item store from the point text of my songs: a watched video gives 300 points, synced with the server. */
@RunWith(RobolectricTestRunner.class)
public class ItemStoreDialogTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void aWatchedVideoGives300PointsThatTheServerAndScreensShow() {
        MainActivity main = AppDriver.startApp();
        StandInServer.User me = server.user(new AccountPreference(main).getUserId());
        // Views and points are read before the action so the test works with whatever an earlier
        // test left. Views must be above 0, or there would be no video to give a reward.
        int views = me.adViews;
        long points = new PointPreference(main).getPoints();
        assertTrue(views > 0);

        AppDriver.click(main.findViewById(R.id.fragment_mysong_myPointText));
        Dialog store = AppDriver.latestDialog();
        assertTrue(store instanceof ItemStoreDialog && store.isShowing());
        TextView count = store.findViewById(R.id.dialog_itemStore_remainingTimesText);
        assertEquals(String.valueOf(views), count.getText().toString());

        AppDriver.click(store.findViewById(R.id.dialog_itemStore_getPointButton));
        // The reward is expected only after this result reaches main, so every assertion below
        // must come after it.
        AppDriver.returnResult(main);

        // For example, 1000 points with 5 views become 1300 points and 4 views locally and on the
        // server, and the my-songs point text then contains 1300.
        assertEquals(points + 300, new PointPreference(main).getPoints());
        assertEquals(points + 300, me.points);
        assertEquals(views - 1, me.adViews);
        assertEquals(String.valueOf(views - 1), count.getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.fragment_mysong_myPointText)).getText().toString().contains(String.valueOf(points + 300)));
    }
}
