package kr.tordania.android.tapsonicorigin.view.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.brareno.ui.billing.googleplay.IabHelper;
import com.fyber.requesters.Requester;
import com.prilevik.game.origin.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static kr.tordania.android.tapsonicorigin.view.download.DownloadTest.logged;
import static kr.tordania.android.tapsonicorigin.view.download.DownloadTest.songDir;
import static kr.tordania.android.tapsonicorigin.view.download.DownloadTest.tapStoreLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What a download screen does when a file, the ad or the network fails. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    /**
     * Shared by every test in the class; its switches are reset in restore.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void restore() {
        server.adDownload = "N";
        server.unreachable.clear();
        Requester.setStandInFails(false);
        IabHelper.setPaysForTest(false);
    }

    private static void press(int which) {
        // Fails unless the newest dialog is showing, then clicks the given DialogInterface button.
        AlertDialog dialog = (AlertDialog) AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        AppDriver.click(dialog.getButton(which));
    }

    @Test
    public void aFileThatCannotBeWrittenIsLoggedAndCanBeRetried() {
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        File blocked = new File(songDir("sunrise"), "sunrise.pak");
        // mkdirs makes the pak path itself a directory.
        assertTrue(blocked.mkdirs()); // a folder where the pak must go: the write fails
        tapStoreLink(main, "mmpstore://action?type=1&trackId=101&isAd=N");
        DownloadTestActivity screen = AppDriver.follow(main);
        AppDriver.settle(2000);

        assertNull(new SongPreference(screen).findSong(101));
        // A failure "F" entry for track 101 in dw_logs, and the close button stays hidden while
        // the failure dialog is open.
        assertTrue(logged(server, userId, "dw_logs", "F", 101));
        assertEquals(View.GONE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());

        // Once the folder is gone the retry succeeds: the song is stored, the pak is a plain file
        // and the close button is shown.
        assertTrue(blocked.delete());
        press(DialogInterface.BUTTON_POSITIVE); // Retry
        AppDriver.settle(2000);
        assertNotNull(new SongPreference(screen).findSong(101));
        assertTrue(new File(songDir("sunrise"), "sunrise.pak").isFile());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());
    }

    @Test
    public void aBundledFileThatCannotBeCopiedIsLoggedAndNotShownAsDone() {
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        File blocked = new File(songDir("tutorial01"), "tutorial01.pak");
        // Track 1 uses the bundled tutorial01 pak; the existing file is deleted and a folder takes
        // its place, so the copy fails. This test settles longer than the others.
        assertTrue(blocked.delete() && blocked.mkdirs()); // a folder where the pak must go
        tapStoreLink(main, "mmpstore://action?type=1&trackId=1&isAd=N");
        DownloadTestActivity screen = AppDriver.follow(main);
        AppDriver.settle(8000);

        assertTrue(logged(server, userId, "dw_logs", "F", 1));
        assertEquals(View.GONE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());
        // Here the positive button ends the screen instead of retrying.
        press(DialogInterface.BUTTON_POSITIVE); // Done
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedAdStillEndsTheDownloadWithoutAnAdTime() {
        // The server asks for an ad on download and the ad requester is made to fail.
        server.adDownload = "Y";
        Requester.setStandInFails(true);
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        tapStoreLink(main, "mmpstore://action?type=1&trackId=102&isAd=Y");
        DownloadTestActivity screen = AppDriver.follow(main);
        AppDriver.settle(2000);

        Song song = new SongPreference(screen).findSong(102);
        assertNotNull(song);
        // The song is still saved, its adWatchedTime stays 0, and an ad_logs failure is logged
        // with no track.
        assertEquals(0, song.getAdWatchedTime());
        assertTrue(logged(server, userId, "ad_logs", "F", null));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noOnTheNetworkQuestionOfAPackageClosesTheScreen() {
        // Payment succeeds, but the request for song 102 is unreachable, so of pack 101 and 102
        // only 101 is stored.
        IabHelper.setPaysForTest(true);
        server.unreachable.add("GET /tapi/2/songs/102");
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        tapStoreLink(main, "mmpstore://action?type=3&trackId=101&iapId=pack_101_102");
        AppDriver.settle(2000);
        DownloadTestActivity screen = AppDriver.follow(main);
        AppDriver.settle(3000);

        assertNotNull(new SongPreference(screen).findSong(101));
        assertTrue(logged(server, userId, "dw_logs", "F", 102));
        // The screen stays open until the question is answered; No then finishes it.
        assertFalse(screen.isFinishing());
        press(DialogInterface.BUTTON_NEGATIVE); // No
        assertTrue(screen.isFinishing());
    }
}
