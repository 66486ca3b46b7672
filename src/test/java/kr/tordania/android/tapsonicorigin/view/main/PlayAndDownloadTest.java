/*
 * Drives MainActivity through AppDriver and uses Robolectric shadows to check which activity it
 * starts next and what the server object recorded. The first test taps the first clickable row in
 * my songs and expects SelectModeActivity plus a request for song 1. It then taps the manage
 * button and expects ManageSongActivity. The second test feeds mmpstore action links straight into
 * the store WebView's client: type=1 opens the download screen unless ShadowStatFs reports too
 * little space, and type=2 for a song that is not stored brings up an alert whose positive button
 * moves the pager to page 1.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilevik.game.origin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.view.download.DownloadTestActivity;
import kr.tordania.android.tapsonicorigin.view.managesong.ManageSongActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Playing a song and downloading one, from my songs and from the store page's links. */
@RunWith(RobolectricTestRunner.class)
public class PlayAndDownloadTest {

    /**
     * Set once in startServer before any test runs; the tests read the request paths it has
     * recorded.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void tappingAStoredSongOpensSelectModeAndManageOpensManageSongs() {
        MainActivity main = AppDriver.startApp();
        RecyclerView list = main.findViewById(R.id.fragment_mysong_recyclerView);
        View row = null;
        // Takes the first child that has a click listener, so children without one are passed
        // over; the loop stops as soon as row is set.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (list.getChildAt(i).hasOnClickListeners()) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull("no song row in my songs", row);
        AppDriver.click(row);

        // getNextStartedActivity hands back and removes the oldest recorded intent, so the later
        // call sees only what the manage click started.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SelectModeActivity.class.getName(), next.getComponent().getClassName());
        // The row tap must also fetch song 1 from the server, not only start the next screen.
        assertTrue(server.requests.contains("GET /tapi/2/songs/1"));

        AppDriver.settle(700);
        AppDriver.click(main.findViewById(R.id.fragment_mysong_manageButton));
        next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ManageSongActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theStorePageDownloadsAfterTheChecksAndSendsUnownedSongsToTheStore() {
        MainActivity main = AppDriver.startApp();
        WebView store = main.findViewById(R.id.fragment_store_webview);
        WebViewClient page = Shadows.shadowOf(store).getWebViewClient();
        ViewPager pager = main.findViewById(R.id.activity_main_noSwipeViewpager);

        // Calls the client directly with no page loaded, so the link reaches the app's URL
        // override alone; type=1 asks for a download of the song named by trackId.
        page.shouldOverrideUrlLoading(store, "mmpstore://action?type=1&trackId=101&isAd=y");
        AppDriver.settle(1000);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadTestActivity.class.getName(), next.getComponent().getClassName());

        // Too little free space: an alert, and no download screen.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100, 100);
        // The registerStats call above gives the data directory 100000 blocks with 100 free and
        // 100 available, so this download trips the storage check.
        page.shouldOverrideUrlLoading(store, "mmpstore://action?type=1&trackId=102&isAd=y");
        AppDriver.settle(1000);
        // No intent is recorded at all, so the download screen was not started.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(full.isShowing());
        assertEquals(main.getString(R.string.shin_dialog_not_enough_storage_msg),
                Shadows.shadowOf(full).getMessage().toString());
        full.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A song that is not stored cannot be played: the alert leads to the store page.
        AppDriver.click(main.findViewById(R.id.activity_main_mySongButton));
        // Tapping my songs first puts the pager on page 0, so the page 1 check below shows that
        // the alert moved it; track 103 is never downloaded here, so type=2 meets a song that is
        // not stored.
        page.shouldOverrideUrlLoading(store, "mmpstore://action?type=2&trackId=103");
        AppDriver.settle(1000);
        AlertDialog unable = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.shin_dialog_unable_play_msg), Shadows.shadowOf(unable).getMessage().toString());
        unable.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(300);
        // Page 1 is the store page, the same index the store banner leads to in MySongTest.
        assertEquals(1, pager.getCurrentItem());
        // The alert only switches pages and starts no activity.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}
