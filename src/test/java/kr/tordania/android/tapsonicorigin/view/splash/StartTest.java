/*
 * Covers the app's start: sign-in through to the main screen, denied permissions, an offline
 * start, restore conflicts, record loading, a change of user and a full disk. Most tests first
 * register a platform udid with the shared server through device, then set up accounts, records or
 * conflicts on the server. They then start the app or its loading screen through AppDriver. The
 * results are read back from the account and record preferences of the application context. The
 * record helper builds the JSON that a track record takes on the server.
 */
package kr.tordania.android.tapsonicorigin.view.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.app.AlertDialog;

import com.brareno.base.manager.PPDataCacheManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import com.prilevik.game.origin.R;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.model.UserChoice;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.view.restore.RestoreDialogActivity;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Set once before any test and shared by all of them, so each test uses its own udids to keep
     * its accounts apart.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device that already has its platform member, so the server's side can be set up first. */
    private static long device(String udid) {
        // Writes the udid that the platform cache reports before registering it, so the app
        // started afterwards signs in as this member.
        PPDataCacheManager.putString("pp_udid", udid);
        return server.member(udid);
    }

    /**
     * Builds one track record from a track id, an anchor id and a single rs entry whose fields are
     * the same for every record.
     */
    private static JsonObject record(int trackId, long anchorId) {
        JsonObject rs = new JsonObject();
        rs.addProperty("n", 5);
        rs.addProperty("r", "5B=1000|A|10");
        rs.addProperty("t", 1L);
        JsonArray list = new JsonArray();
        list.add(rs);
        JsonObject r = new JsonObject();
        r.addProperty("tid", trackId);
        r.addProperty("anchor_id", anchorId);
        r.add("rs", list);
        return r;
    }

    @Test
    public void theAppSignsInAndReachesTheMainScreen() {
        long member = device("device-start");
        MainActivity main = AppDriver.startApp();
        AppDriver.screenshot(main, "main");

        assertFalse(main.isFinishing());
        assertEquals(server.account(member).userId, new AccountPreference(app()).getUserId());
        // Reaching the main screen also leaves the tutorial song pack and the default skin pack in
        // the app's data directory.
        assertTrue(new File(app().getApplicationInfo().dataDir, "song/tutorial01/tutorial01.pak").exists());
        assertTrue(new File(app().getApplicationInfo().dataDir, "default_skin.pak").exists());
    }

    @Test
    public void deniedPermissionsCloseTheApp() {
        // Built directly, so the permission description dialog comes up and the permission request
        // is answered by hand below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.settle(500);
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_permission_desc_startButton));

        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        // Three denials are passed back as the result of the request.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppDriver.settle(300);
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle(300);

        assertTrue(splash.isFinishing());
        for (Intent started; (started = Shadows.shadowOf(splash).getNextStartedActivity()) != null; ) {
            // Nothing but permission request intents may be started, so no next screen opens.
            assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }
    }

    @Test
    public void offlineTheAppSkipsTheLoginAndStillReachesTheMainScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        // Requests made before this point are left out of the check below.
        int before = server.requests.size();

        MainActivity main = AppDriver.startApp();

        assertFalse(main.isFinishing());
        assertFalse(server.requests.subList(before, server.requests.size()).contains("POST /accounts/v3/global/login"));
        // With no login, no user id is stored and it stays 0.
        assertEquals(0, new AccountPreference(app()).getUserId());
    }

    @Test
    public void aConflictIsResolvedInTheRestoreDialog() {
        long member = device("device-conflict-a");
        long other = device("device-conflict-b");
        StandInServer.User kept = server.account(other);
        server.conflicts.put(member, other);
        // The second device call left b's udid in the cache, so a's udid is written back to make
        // this device member a.
        PPDataCacheManager.putString("pp_udid", "device-conflict-a");

        AppDriver.device();
        Activity loading = AppDriver.startLoading();
        // The conflict id is already stored while the dialog is still open.
        assertEquals(other, new AccountPreference(app()).getConflictId());

        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_restore_rightSelectButton));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_restore_restoreButton));
        AppDriver.settle(4000);

        assertTrue(server.requests.contains("GET /tapi/1/choice"));
        assertEquals(kept.userId, new AccountPreference(app()).getUserId());
        // Choosing a side stores the kept account's user id and resets the conflict id to 0.
        assertEquals(0, new AccountPreference(app()).getConflictId());
        assertNotNull(AppDriver.follow(loading));
    }

    /** Nothing in the app starts this screen; started with the extras it reads, it does its job. */
    @Test
    public void theRestoreScreenSendsTheChoiceAndReturnsTheToken() {
        long member = server.member("device-restore-a");
        long other = server.member("device-restore-b");
        StandInServer.User kept = server.account(other);
        server.account(member);
        // Names member's account as user and the kept account as conflict_user, in the form the
        // screen reads from EXTRA_USER_CHOICE.
        UserChoice choice = new Gson().fromJson("{\"user\":{\"user_id\":" + server.account(member).userId
                + "},\"conflict_user\":{\"user_id\":" + kept.userId + "}}", UserChoice.class);
        Intent intent = new Intent(app(), RestoreDialogActivity.class).putExtra("EXTRA_TOKEN", "pp-token-" + member)
                .putExtra("EXTRA_PPID", member).putExtra("EXTRA_CONFLICT_ID", other).putExtra("EXTRA_USER_CHOICE", choice);
        RestoreDialogActivity restore = Robolectric.buildActivity(RestoreDialogActivity.class, intent).setup().get();

        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_restore_rightSelectButton));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_restore_restoreButton));
        AppDriver.settle(2000);

        // The screen finishes with RESULT_OK and hands back the token it was given.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(restore).getResultCode());
        assertEquals("pp-token-" + member, Shadows.shadowOf(restore).getResultIntent().getStringExtra("EXTRA_TOKEN"));
        // After the choice, the server gives member the kept account's user id.
        assertEquals(kept.userId, server.account(member).userId);
    }

    @Test
    public void recordsArePagedInThirtyAtATime() {
        long member = device("device-paging");
        StandInServer.User user = server.account(member);
        // Creates records for tracks 1001 to 1035 with anchor ids 5001 to 5035; all 35 must come
        // back, with 5035 as the last anchor.
        for (int i = 1; i <= 35; i++) {
            user.records.put(1000 + i, record(1000 + i, 5000 + i));
        }

        AppDriver.startApp();

        RecordPreference records = new RecordPreference(app());
        assertEquals(35, records.loadRecords().size());
        assertEquals(5035, records.getLastAnchorId());
        assertTrue(records.isFinishedApiCall());
    }

    @Test
    public void aChangedUserWipesTheLocalRecords() {
        long member = device("device-change");
        StandInServer.User first = server.account(member);
        first.records.put(2001, record(2001, 9001));
        AppDriver.startApp();
        // The first sign-in stores the record of track 2001.
        assertNotNull(new RecordPreference(app()).findRecordByTrackId(2001));

        // The platform account now signs in to another game account, as after a restore elsewhere.
        long otherMember = server.member("device-change-elsewhere");
        StandInServer.User second = server.account(otherMember);
        second.records.put(2002, record(2002, 9002));
        // Signing in again finds a conflict with the other member, and the right side picked below
        // is that member's account.
        server.conflicts.put(member, otherMember);
        Activity loading = AppDriver.startLoading();
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_restore_rightSelectButton));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_restore_restoreButton));
        AppDriver.settle(4000);

        RecordPreference records = new RecordPreference(app());
        assertEquals(second.userId, new AccountPreference(app()).getUserId());
        // Track 2001 belonged to the first user and is gone; only the new user's 2002 record is
        // kept.
        assertNull(records.findRecordByTrackId(2001));
        assertNotNull(records.findRecordByTrackId(2002));
        assertNotNull(AppDriver.follow(loading));
    }

    @Test
    public void aFailedResourceCheckShowsADialogThatClosesTheApp() {
        device("device-full");
        AppDriver.device();
        // Registers 100 blocks with 1 free and 1 available on the data directory, so the resource
        // check finds no room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 1, 1);
        Activity loading = AppDriver.startLoading();

        AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        // The positive button finishes the loading screen without opening anything next.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(300);
        assertTrue(loading.isFinishing());
        assertNull(Shadows.shadowOf(loading).getNextStartedActivity());
    }
}
