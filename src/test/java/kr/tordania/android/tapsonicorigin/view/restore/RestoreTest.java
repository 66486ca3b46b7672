/*
 * Walks the app through an account conflict from start to finish. After a first start signs in,
 * the test gives the server a second account holding two songs. It adds a conflict that points
 * this device's member at that account, then reruns loading so the RestoreDialog comes up. It
 * checks the song count on each side and that Restore does nothing until a side is picked. It then
 * checks that picking the right side posts the choice, clears the conflict and stores the other
 * account's user id.
 */
package kr.tordania.android.tapsonicorigin.view.restore;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.prilevik.game.origin.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.RestoreDialog;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Restore: the platform reports another member's data on this device; the player keeps one account. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void bothAccountsAreShownAndTheChosenOneIsSignedIn() throws Exception {
        MainActivity first = AppDriver.startApp();
        StandInServer.User mine = server.user(new AccountPreference(first).getUserId());
        // Adding 5000 only has to give a platform id that differs from mine's, so the two sides of
        // the conflict are separate accounts.
        StandInServer.User other = server.account(mine.ppId + 5000);
        other.songs.add(101);
        other.songs.add(102);
        // The conflict entry is removed once a choice is posted, as the checks after the restore
        // confirm.
        server.conflicts.put(mine.ppId, other.ppId);

        Activity loading = AppDriver.startLoading();
        AppDriver.settle(1000);

        Dialog restore = AppDriver.latestDialog();
        assertTrue(restore instanceof RestoreDialog && restore.isShowing());
        assertEquals(String.valueOf(mine.songs.size()), ((TextView) restore.findViewById(R.id.dialog_restore_left_mySongsText)).getText().toString());
        // Left shows this device's account and right shows the other one, which holds the two
        // songs added above.
        assertEquals("2", ((TextView) restore.findViewById(R.id.dialog_restore_right_mySongsText)).getText().toString());

        AppDriver.click(restore.findViewById(R.id.dialog_restore_restoreButton));
        // No side is selected yet, so Restore leaves the dialog open.
        assertTrue(restore.isShowing());
        AppDriver.click(restore.findViewById(R.id.dialog_restore_rightSelectButton));
        AppDriver.click(restore.findViewById(R.id.dialog_restore_restoreButton));
        AppDriver.settle(4000);

        assertFalse(restore.isShowing());
        assertTrue(server.requests.contains("POST /tapi/1/choice"));
        assertFalse(server.conflicts.containsKey(mine.ppId));
        assertEquals(other.userId, new AccountPreference(loading).getUserId());
        AppDriver.follow(loading);

        // The server is shared by the classes of a run: this device's member keeps its own account.
        HttpURLConnection back = (HttpURLConnection) new URL(server.base() + "/tapi/1/choice").openConnection();
        back.setDoOutput(true);
        back.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Sends mine's own token, platform id and user id as the choice, which undoes the dialog's
        // choice of the other account.
        back.getOutputStream().write(("pp_access_token=" + mine.ppToken + "&pp_id=" + mine.ppId + "&choice_user_id=" + mine.userId).getBytes("UTF-8"));
        assertEquals(200, back.getResponseCode());
    }
}
