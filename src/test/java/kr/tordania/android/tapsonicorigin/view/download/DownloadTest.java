/*
 * Follows songs from a store-page link through the download screen to what it offers at the end:
 * an ad-gated single song, the my-songs and play-now buttons, the tutorial song copied from the
 * app's assets, and packages fetched one song at a time. Its static helpers tapStoreLink, songDir,
 * assertFourFiles and logged are also used by DownloadRulesTest. The server is shared by the
 * class, so adsOff resets its ad switch after each test, and the package test resets the billing
 * switch in a finally. Native graphics mode lets the screenshots render.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brareno.ui.billing.googleplay.IabHelper;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.view.adapter.MultiTypeAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A song downloaded from the store page of the main screen, as a new user does it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void adsOff() {
        server.adDownload = "N";
    }

    /** Taps a link of the store page: the page's web view hands it to the app as a device would. */
    static void tapStoreLink(MainActivity main, String url) {
        AppDriver.click(main.findViewById(R.id.activity_main_storeButton));
        WebView web = main.findViewById(R.id.fragment_store_webview);
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        AppDriver.settle(1000);
    }

    static File songDir(String map) {
        // Song folders sit under the application's appDirectory as song/<map>.
        return new File(((TapSonicApplication) org.robolectric.RuntimeEnvironment.getApplication()).appDirectory(), "song/" + map);
    }

    /**
     * The two images and the pak only need some content; the mp3 must have exactly mp3Bytes bytes,
     * which callers take from StandInServer.silentMp3(40).
     */
    static void assertFourFiles(String map, long mp3Bytes) {
        File dir = songDir(map);
        for (String name : new String[]{"_" + map + "_thumbnail.jpg", "_" + map + ".jpg", map + ".pak"}) {
            assertTrue(name, new File(dir, name).length() > 0);
        }
        assertEquals(mp3Bytes, new File(dir, map + ".mp3").length());
    }

    /** The ad screen that the download screen asked for runs, and its result comes back. */
    static void watchAd(Activity host) {
        // The settle gives the screen a second to act on the returned result.
        AppDriver.returnResult(host);
        AppDriver.settle(1000);
    }

    /** Whether the server got a log of this kind and result (for this track) from the user. */
    static boolean logged(StandInServer server, long userId, String kind, String result, Integer trackId) {
        // Scans every log the server ever got, not just this test's; entries of other users or
        // without the kind array are skipped. Example: logged(server, u, "dw_logs", "S", 101) is
        // true if one of u's dw_logs has rs S and tid 101; a null trackId accepts any tid.
        for (com.google.gson.JsonObject entry : server.logs) {
            if (entry.get("user_id").getAsLong() != userId || !entry.has(kind)) continue;
            for (com.google.gson.JsonElement e : entry.getAsJsonArray(kind)) {
                com.google.gson.JsonObject log = e.getAsJsonObject();
                if (result.equals(log.get("rs").getAsString()) && (trackId == null || trackId == log.get("tid").getAsInt())) return true;
            }
        }
        return false;
    }

    @Test
    public void aSongFromTheStoreIsDownloadedAfterTheAdAndReported() {
        // With the ad switch on, the download waits for an ad before it ends.
        server.adDownload = "Y";
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        tapStoreLink(main, "mmpstore://action?type=1&trackId=101&isAd=Y");
        DownloadTestActivity screen = AppDriver.follow(main);
        AppDriver.settle(2000);

        // The files are in, but the screen waits for the ad and Back does nothing.
        assertFourFiles("sunrise", StandInServer.silentMp3(40).length);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // The song is not recorded locally while the ad is still pending.
        assertTrue(new SongPreference(screen).findSong(101) == null);

        watchAd(screen);
        AppDriver.screenshot(screen, "download_done");
        Song song = new SongPreference(screen).findSong(101);
        assertNotNull(song);
        // Only after the ad does the song get a positive ad-watched time, the close button, a
        // place in the server's song list and success logs for download and ad.
        assertTrue(song.getAdWatchedTime() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());
        assertTrue(server.user(userId).songs.contains(101));
        assertTrue(logged(server, userId, "dw_logs", "S", 101));
        assertTrue(logged(server, userId, "ad_logs", "S", null));

        AppDriver.click(screen.findViewById(R.id.activity_download_closeButton));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theEndOfADownloadLeadsToMySongsOrToPlay() {
        MainActivity main = AppDriver.startApp();
        // isAd=N, so the screen ends without an ad.
        tapStoreLink(main, "mmpstore://action?type=1&trackId=101&isAd=N");
        DownloadTestActivity first = AppDriver.follow(main);
        AppDriver.settle(2000);
        // My songs closes the download screen and switches the main screen to its my-songs tab,
        // whose list must hold a TrackType for 101.
        AppDriver.click(first.findViewById(R.id.activity_download_mySongButton));
        assertTrue(first.isFinishing());
        assertTrue(main.findViewById(R.id.activity_main_mySongButton).isSelected());
        RecyclerView list = main.findViewById(R.id.fragment_mysong_recyclerView);
        boolean listed = false;
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // |= keeps listed true once any item has matched.
            listed |= item instanceof TrackType && ((TrackType) item).getTrackId() == 101;
        }
        assertTrue(listed);

        tapStoreLink(main, "mmpstore://action?type=1&trackId=102&isAd=N");
        DownloadTestActivity second = AppDriver.follow(main);
        AppDriver.settle(2000);
        assertFourFiles("nightdrive", StandInServer.silentMp3(40).length);
        // Play now closes the screen; after the settle it is the main activity, not the download
        // screen, that has started SelectModeActivity.
        AppDriver.click(second.findViewById(R.id.activity_download_playNowButton));
        assertTrue(second.isFinishing());
        AppDriver.settle(1500);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelectModeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTutorialSongIsCopiedFromTheBundleAfterTheAd() throws Exception {
        server.adDownload = "Y";
        MainActivity main = AppDriver.startApp();
        File dir = songDir("tutorial01");
        // Empties the tutorial folder so the copy can be seen; listFiles returns null if the
        // folder is missing.
        for (File f : dir.listFiles()) assertTrue(f.delete());
        tapStoreLink(main, "mmpstore://action?type=1&trackId=1&isAd=Y");
        DownloadTestActivity screen = AppDriver.follow(main);
        ProgressBar bar = screen.findViewById(R.id.activity_download_progressBar);
        // The ad result goes back first; progress and files are checked only after it.
        watchAd(screen);
        AppDriver.settle(1500);
        // Part way through, the bar has moved but the close button is still hidden; six more
        // seconds must finish the copy.
        assertTrue(bar.getProgress() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());
        AppDriver.settle(6000);
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());
        for (String name : new String[]{"_tutorial01_thumbnail.jpg", "_tutorial01.jpg", "tutorial01.mp3", "tutorial01.pak"}) {
            // Each copied file must be as long as the available count of its asset stream.
            java.io.InputStream asset = screen.getAssets().open("song/tutorial01/" + name);
            assertEquals(name, asset.available(), new File(dir, name).length());
            asset.close();
        }
        assertTrue(new SongPreference(screen).findSong(1).getAdWatchedTime() > 0);
    }

    @Test
    public void aPackageIsDownloadedSongBySong() {
        // Billing succeeds for the pack; the static switch is reset in finally even if an
        // assertion fails.
        IabHelper.setPaysForTest(true);
        try {
            MainActivity main = AppDriver.startApp();
            long userId = new AccountPreference(main).getUserId();
            tapStoreLink(main, "mmpstore://action?type=3&trackId=101&iapId=pack_101_102");
            AppDriver.settle(2000);
            DownloadTestActivity screen = AppDriver.follow(main);
            AppDriver.settle(3000);
            TextView info = screen.findViewById(R.id.activity_download_packageInfoText);
            assertEquals("2 / 2", info.getText().toString());
            // One song after the other: the second song is asked for once the first is in.
            java.util.List<String> asked = server.requests;
            // lastIndexOf takes the newest request of each kind, since the shared list also holds
            // earlier tests' requests: the sunrise pak comes before the description of 102, which
            // comes before its signed URL.
            int second = asked.lastIndexOf("GET /tapi/2/songs/102");
            assertTrue(asked.lastIndexOf("GET /files/song/sunrise/sunrise.pak") < second);
            assertTrue(second < asked.lastIndexOf("GET /tapi/2/songs/102/signed_url"));
            assertFourFiles("sunrise", StandInServer.silentMp3(40).length);
            assertFourFiles("nightdrive", StandInServer.silentMp3(40).length);
            assertNotNull(new SongPreference(screen).findSong(101));
            assertNotNull(new SongPreference(screen).findSong(102));
            assertTrue(server.user(userId).songs.containsAll(java.util.Arrays.asList(101, 102)));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());
            // A package ends with close shown and play-now hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.activity_download_playNowButton).getVisibility());
            AppDriver.screenshot(screen, "download_package");
        } finally {
            IabHelper.setPaysForTest(false);
        }
    }

    /** A package whose first song is the bundled one, as a player who deleted it gets it back. */
    @Test
    public void aPackageThatBeginsWithTheBundledSongGoesOnToTheNext() {
        MainActivity main = AppDriver.startApp();
        // Built by hand: the track is the locally stored song 1 and the package list is [1, 101].
        Intent intent = new Intent(main, DownloadTestActivity.class)
                .putExtra("EXTRA_DOWNLOAD_STORE_TRACK_TYPE", new TrackType(new SongPreference(main).findSong(1)))
                .putExtra("EXTRA_IS_PACKAGE", true)
                .putIntegerArrayListExtra("EXTRA_PACKAGE_ID_LIST", new java.util.ArrayList<>(java.util.Arrays.asList(1, 101)));
        DownloadTestActivity screen = Robolectric.buildActivity(DownloadTestActivity.class, intent).setup().get();
        // Twelve seconds let the screen get past song 1 and download 101.
        AppDriver.settle(12000);
        assertEquals("2 / 2", ((TextView) screen.findViewById(R.id.activity_download_packageInfoText)).getText().toString());
        assertFourFiles("sunrise", StandInServer.silentMp3(40).length);
        assertNotNull(new SongPreference(screen).findSong(101));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_download_closeButton).getVisibility());
    }
}
