/*
 * Drives the developer test menu under Robolectric, clicking its buttons and checking what reaches
 * the shared StandInServer, the preferences, the app's files, the toasts, the dialogs and the
 * activities it starts. Every test calls openMenu first: it starts the app, looks up the server's
 * record for the app's account, and notes how long the server's request log is, so that sent()
 * sees only this test's requests. The server is created once for the class, so its users and
 * request log keep growing from one test to the next. pick answers the latest list dialog by
 * position, and write puts files in place for the pak and compare tests.
 */
package kr.tordania.android.tapsonicorigin.view.test;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.view.ingame.old.GameConfig;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The developer test menu, opened by its Intent as the (hidden) main-screen button would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestMenuTest {

    /**
     * Shared by every test in the class: requests and user changes from earlier tests stay in it,
     * which is why openMenu records mark.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    private MainActivity main;
    private StandInServer.User user;
    /**
     * Length of server.requests when the menu opened; sent() searches only from this index on, so
     * a request made in an earlier test is never counted.
     */
    private int mark;

    private TestActivity openMenu() {
        main = AppDriver.startApp();
        // The server's record for the account id the app stored while starting; tests read and set
        // its fields directly (points, facebook, ppId).
        user = server.user(new AccountPreference(main).getUserId());
        // Taken after startApp, so requests the app makes while starting up are left out of
        // sent().
        mark = server.requests.size();
        TestActivity menu = Robolectric.buildActivity(TestActivity.class, new Intent(main, TestActivity.class)).setup().get();
        AppDriver.settle(300);
        return menu;
    }

    private boolean sent(String request) {
        // An exact match on one logged entry, method and path together, such as "POST
        // /c2dm/642/publish".
        return server.requests.subList(mark, server.requests.size()).contains(request);
    }

    private static void pick(int which) {
        AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
        // Clicks the item at position which (0-based) in the latest AlertDialog's list, using the
        // position as the id too; the menus' list order therefore decides what each test picks.
        dialog.getListView().performItemClick(null, which, which);
        AppDriver.settle(500);
    }

    private static void write(File file, String text) throws IOException {
        // mkdirs lets the first write into a new folder such as Download/tapsonic/demo succeed;
        // its result is ignored because the folder may already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void pointsAreGivenSpentAndResetOnTheServer() throws Exception {
        TestActivity menu = openMenu();
        PointPreference points = new PointPreference(menu);
        AppDriver.click(menu.findViewById(R.id.test_get_point));
        AppDriver.click(menu.findViewById(R.id.test_use_score_bonus));
        // The local balance must equal the server's after a grant and then a spend, so both sides
        // must have applied the same two changes.
        assertEquals(points.getPoints(), user.points);
        assertNull(points.getPointsLogs());

        AppDriver.click(menu.findViewById(R.id.test_get_point_delete));
        assertEquals(0, user.points);
        assertEquals(0, points.getPoints());
        // The toast must match the app's Korean text exactly.
        assertEquals("횟수 초기화 성공", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adWatchedTimesAreCleared() {
        TestActivity menu = openMenu();
        SongPreference songs = new SongPreference(menu);
        Song song = songs.loadSongs().get(0);
        // A nonzero time gives the clear button something to reset; the loop below then checks
        // every stored song, not only this one.
        song.setAdWatchedTime(123456L);
        songs.addSong(song);

        AppDriver.click(menu.findViewById(R.id.test_AdTimeClearButton));

        for (Song each : songs.loadSongs()) {
            assertEquals(0L, each.getAdWatchedTime());
        }
    }

    @Test
    public void pushAndDevServerCallsReachTheirServers() {
        TestActivity menu = openMenu();
        // Set on the server first, so the later assertFalse shows that the delete button cleared
        // it.
        user.facebook = true;
        AppDriver.click(menu.findViewById(R.id.test_pushButton));
        // Checked at once, because the later clicks show their own toasts and ShadowToast reports
        // only the latest one.
        assertEquals("Push send success", ShadowToast.getTextOfLatestToast());
        AppDriver.click(menu.findViewById(R.id.test_facebook_delete));
        AppDriver.click(menu.findViewById(R.id.test_purchasedClearButton));

        assertTrue(sent("POST /c2dm/642/publish"));
        assertFalse(user.facebook);
        // The clear request is identified by the user's ppId in its path.
        assertTrue(sent("GET /mapi/2/cs/store/games/1/users/" + user.ppId + "/purchased/products/clear"));
        assertEquals("Success clear purchased list!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTestPaymentListsProductsAndStaysUnpaid() throws Exception {
        TestActivity menu = openMenu();
        AppDriver.click(menu.findViewById(R.id.test_payment_Button));
        Dialog payment = AppDriver.latestDialog();
        AppDriver.screenshot(payment, "test_payment");
        Spinner products = payment.findViewById(R.id.pp_spin1);
        // At least one product must be offered before confirming.
        assertTrue(products.getCount() > 0);

        AppDriver.click(payment.findViewById(R.id.pp_diag_btn_confirm));
        AppDriver.settle(1000);

        // A payload POST without a verify POST shows that the purchase was started but never
        // confirmed as paid.
        assertTrue(sent("POST /global/pay/payload/market"));
        assertFalse("the billing stand-in stays unpaid", sent("POST /global/pay/verify/market"));

        // Puts a pending purchase with pay_id 77 into the application so the finish button has one
        // to finish; afterwards the server must list 77 as finished and the pending value must be
        // null.
        TapSonicApplication.getTapSonicApplication().setCheckEffectuate(new kr.tordania.android.tapsonicorigin.model.etc.CheckEffectuate(
                true, new org.json.JSONObject().put("transaction_id", "GPA.1").put("pay_id", "77")));
        AppDriver.click(menu.findViewById(R.id.test_purchaseErrorFinishButton));
        AppDriver.settle(1000);
        assertTrue("the pending purchase is finished", server.finished.contains("77"));
        assertNull(TapSonicApplication.getTapSonicApplication().getCheckEffectuate());
    }

    @Test
    public void theReviewPermissionAndEventDialogsShow() {
        TestActivity menu = openMenu();
        AppDriver.click(menu.findViewById(R.id.test_review_dialog_Button));
        Dialog review = AppDriver.latestDialog();
        assertTrue(review.isShowing());
        AppDriver.screenshot(review, "test_review");
        AppDriver.click(review.findViewById(R.id.dialog_review_enjoy_okButton));
        AppDriver.click(review.findViewById(R.id.dialog_review_rate_okButton));

        Intent market = Shadows.shadowOf(menu).getNextStartedActivity();
        // The rate button must start an activity whose data is the market URI of this app's own
        // package.
        assertEquals("market://details?id=" + menu.getPackageName(), market.getDataString());

        AppDriver.click(menu.findViewById(R.id.test_permission_dialog_Button));
        // The review dialog may still be reported as the latest, so the permission dialog must be
        // a different dialog that is showing.
        assertTrue(AppDriver.latestDialog() != review && AppDriver.latestDialog().isShowing());
        Dialog permission = AppDriver.latestDialog();
        AppDriver.click(menu.findViewById(R.id.test_eventpopup_hitsong_Button));
        assertTrue("the main screen shows the event popup", AppDriver.latestDialog() != permission);
    }

    @Test
    public void logoutWipesTheAccountAndTheSongFiles() throws IOException {
        TestActivity menu = openMenu();
        File songFile = new File(TapSonicApplication.getTapSonicApplication().appDirectory() + "song/tutorial01/tutorial01.pak");
        // tutorial01.pak must be installed by start-up; checking it here is what makes the later
        // assertFalse meaningful.
        assertTrue(songFile.exists());

        AppDriver.click(menu.findViewById(R.id.test_logout_Button));
        AppDriver.settle(1000);

        assertEquals(0, new AccountPreference(menu).getUserId());
        assertTrue(new SongPreference(menu).loadSongs().isEmpty());
        assertFalse(songFile.exists());
        // Logout must also finish the menu, besides clearing the user id, the song list and the
        // song files.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aPakFromTheDownloadFolderStartsTheGame() throws IOException {
        TestActivity menu = openMenu();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tapsonic/demo");
        // Only paths are asserted below, so these files' text contents are never checked.
        write(new File(folder, "demo.pak"), "pak");
        write(new File(folder, "demo.mp3"), "mp3");

        AppDriver.click(menu.findViewById(R.id.test_test_pak_Button));
        // Both picks are by position: item 0 of the first list and item 5 of the second must lead
        // to this pak and to demo_5key_03.xml.
        pick(0);
        pick(5);

        assertEquals(new File(folder, "demo.pak").getPath(), GameConfig.token);
        assertEquals("Res/song/demo/demo_5key_03.xml", GameConfig.patternData);
        assertTrue(Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName().endsWith("InGameView"));
    }

    @Test
    public void aTestSongIsCopiedFromTheAssetsAndPlayedToItsEnd() {
        TestActivity menu = openMenu();
        AppDriver.click(menu.findViewById(R.id.test_test_songs_Button));
        pick(0);
        // Item 7 of the second list must give a 6-lane game at difficulty 2, as asserted below.
        pick(7);
        AppDriver.settle(1000);

        // The four files must be copied out of the assets into song/hungari5 before the game
        // starts.
        String folder = TapSonicApplication.getTapSonicApplication().appDirectory() + "song/hungari5/";
        for (String name : new String[]{"_hungari5_thumbnail.jpg", "_hungari5.jpg", "hungari5.mp3", "hungari5.pak"}) {
            assertTrue(name, new File(folder + name).isFile());
        }
        // The app's token may contain a doubled slash after song, so it is collapsed before the
        // comparison.
        assertEquals(folder + "hungari5.pak", GameConfig.token.replace("song//", "song/"));
        assertEquals(6, GameConfig.laneCount);
        assertEquals(2, GameConfig.difficulty);

        android.app.Activity game = AppDriver.follow(menu);
        assertTrue(game.getClass().getSimpleName().equals("InGameView"));
        // Waits at most 40 rounds of settle(500) for the game to finish by itself; ShadowNatives
        // ends a song when its music stops or its gauge empties, and each of these ends starts one
        // of the two result screens checked below.
        for (int i = 0; i < 40 && !game.isFinishing(); i++) {
            AppDriver.settle(500);
        }
        String end = Shadows.shadowOf(game).getNextStartedActivity().getComponent().getShortClassName();
        assertTrue(end, end.endsWith("GameOverActivity") || end.endsWith("GameResultActivity"));
    }

    @Test
    public void compareLeavesTheInstalledSongAsItIs() throws IOException {
        TestActivity menu = openMenu();
        String appDir = TapSonicApplication.getTapSonicApplication().appDirectory();
        File installed = new File(appDir + "song/nwz_wagner_doubleeagles/nwz_wagner_doubleeagles.mp3");
        // Known text in the installed mp3 lets the last assertion show whether compare overwrote
        // it.
        write(installed, "the installed song");

        AppDriver.click(menu.findViewById(R.id.test_compare_Button));

        // Compare must leave its copies in test/test1 and test/test2 under the app directory.
        assertTrue(new File(appDir + "test/test1/nwz_wagner_doubleeagles.mp3").isFile());
        assertTrue(new File(appDir + "test/test2/nwz_wagner_doubleeagles.mp3").isFile());
        assertEquals("the installed song", new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theErrorButtonShowsTheLayoutTestAndTheCrashButtonCrashes() {
        TestActivity menu = openMenu();
        AppDriver.click(menu.findViewById(R.id.test_error_Button));
        TestLayoutActivity layout = AppDriver.follow(menu);
        AppDriver.screenshot(layout, "test_layout");
        // The content view must have at least one child, so the layout activity has inflated
        // something.
        assertTrue(((android.view.ViewGroup) layout.findViewById(android.R.id.content)).getChildCount() > 0);

        try {
            // performClick runs the click handler on this thread, so the exception it throws
            // reaches the catch below.
            menu.findViewById(R.id.testCrashButton).performClick();
            fail("no crash");
        } catch (RuntimeException expected) {
            // the crash-report stand-in crashes as the real one does
        }
    }
}
