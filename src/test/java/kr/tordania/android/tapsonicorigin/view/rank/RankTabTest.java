/*
 * Opens the rank tab of MainActivity and walks its global, local and per-song pages. It also
 * covers the player status panel, the per-song detail overlay, the Facebook connect flow and load
 * failures, reading the fragment's fields and adapters directly. Page wraps one page's root view
 * and its list, players reads names from RankAdapter's rankList, and songRow matches
 * RankSongAdapter's rankSongs by track id. call sends game API requests to the server so that its
 * state is set before the tab loads. Paths added to server.failing are removed in finally, because
 * every test shares the one server.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import com.prilevik.game.origin.R;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.model.rank.RankSong;
import kr.tordania.android.tapsonicorigin.model.rank.UserRank;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.ItemStoreDialog;
import kr.tordania.android.tapsonicorigin.view.adapter.RankAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.RankSongAdapter;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rank tab, reached from the main screen as a new player would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankTabTest {

    /**
     * Set once before any test; tests read its requests and user records and change its failing
     * paths.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    /**
     * Clicking the rank button selects the tab; the fragment comes from MainActivity rather than
     * from the view tree.
     */
    private static RankFragment openRankTab(MainActivity main) {
        AppDriver.click(main.findViewById(R.id.activity_main_rankButton));
        return main.getRankFragment();
    }

    private static List<String> players(Page page) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, not its views, so players outside the visible rows count too.
        for (UserRank rank : ((RankAdapter) page.list.getAdapter()).rankList) names.add(rank.getPlayer());
        return names;
    }

    /** The list and own row of the global or local page. */
    private static class Page {
        final View root;
        final RecyclerView list;

        Page(View root) {
            this.root = root;
            // The global and local pages both keep their list under fragment_globalRank_list, so
            // one Page type serves both.
            this.list = root.findViewById(R.id.fragment_globalRank_list);
        }

        int visibility(int id) {
            return root.findViewById(id).getVisibility();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Finds trackId's position in the adapter's data and returns the attached child at that index.
     * This holds only while children line up with adapter positions, that is, while the list is
     * unscrolled; a position past the attached children gives null.
     */
    private static View songRow(RankFragment rank, int trackId) {
        RecyclerView list = rank.songsRankFragment.getView().findViewById(R.id.fragment_songs_rank_list);
        List<RankSong> songs = ((RankSongAdapter) list.getAdapter()).rankSongs;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getTrackId() == trackId) return list.getChildAt(i);
        }
        throw new AssertionError("no row for track " + trackId);
    }

    /** Calls the game API as the app would elsewhere (the result screen's upload, the test screen's disconnect). */
    private static void call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        // With a form the request carries a URL-encoded body, and setDoOutput turns
        // HttpURLConnection's default GET into a POST; without a form it stays a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The stream is closed before getResponseCode, which sends the request and reads the
            // answer.
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        // Any status other than 200 fails the calling test.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void theRankTabPagesThroughGlobalLocalAndSongs() {
        MainActivity main = AppDriver.startApp();
        RankFragment rank = openRankTab(main);
        AppDriver.screenshot(main, "rank_global");

        Page global = new Page(rank.globalRankFragment.getView());
        // The connected flag comes from the server's record for this user, so the checks hold in
        // either state: the login button when not connected, the own row when connected.
        boolean connected = server.user(new AccountPreference(main).getUserId()).facebook;
        assertEquals(connected ? View.GONE : View.VISIBLE, global.visibility(R.id.fragment_globalRank_facebookLogin));
        assertEquals(connected ? View.VISIBLE : View.GONE, global.visibility(R.id.fragment_rank_myRank));
        assertTrue(players(global).containsAll(java.util.Arrays.asList("Ari", "Ben", "Cho")));
        // Ari heads the global list.
        assertEquals("Ari", text(global.list.getChildAt(0), R.id.item_rank_playerName));

        AppDriver.click(main.findViewById(R.id.fragment_rank_localButton));
        // The local button moves the rank pager to item 1 and changes the title.
        assertEquals(1, rank.rankPager.getCurrentItem());
        assertEquals(main.getString(R.string.rank_title_local_rank), rank.rankTitle.getText().toString());
        Page local = new Page(rank.localRankFragment.getView());
        assertTrue(players(local).contains("Ari"));
        // Ben is in the global list but not in the local one.
        assertFalse(players(local).contains("Ben"));

        AppDriver.click(main.findViewById(R.id.fragment_rank_songsButton));
        AppDriver.screenshot(main, "rank_songs");
        assertEquals(2, rank.rankPager.getCurrentItem());
        assertEquals(main.getString(R.string.rank_title_rank_by_song), rank.rankTitle.getText().toString());
        // Track 101's row shows Sunrise Run.
        assertEquals("Sunrise Run", text(songRow(rank, 101), R.id.item_rank_song_trackName));
    }

    @Test
    public void aPlayersRowOpensTheStatusPanelAndThePointsOpenTheItemStore() {
        MainActivity main = AppDriver.startApp();
        RankFragment rank = openRankTab(main);
        Page global = new Page(rank.globalRankFragment.getView());

        // Ben's index in the adapter is used as a child index, which needs his row to be attached.
        AppDriver.click(global.list.getChildAt(players(global).indexOf("Ben")).findViewById(R.id.item_rank_bg));
        AppDriver.settle(800);
        AppDriver.screenshot(main, "rank_status");
        // The status request path carries the tapped player's user id.
        assertTrue(server.requests.contains("GET /tapi/1/rankings/users/9002/stat"));
        assertEquals(View.VISIBLE, rank.userStatusView.getVisibility());
        assertEquals("Ben", rank.rankStatusPlayerName.getText().toString());
        // The global rank shown is Ben's index plus one, so ranks count from 1.
        assertEquals(String.valueOf(players(global).indexOf("Ben") + 1), rank.rankStatusGlobalRank.getText().toString());

        AppDriver.click(main.findViewById(R.id.include_rank_backButton));
        AppDriver.settle(500);
        // The back button hides the status panel again after a settle.
        assertEquals(View.GONE, rank.userStatusView.getVisibility());

        AppDriver.click(rank.pointText);
        assertTrue(AppDriver.latestDialog() instanceof ItemStoreDialog);
        assertTrue(AppDriver.latestDialog().isShowing());
    }

    @Test
    public void aSongsRankingOverlayPlaysOrGetsItsSongAndItsBackButtonClosesIt() {
        MainActivity main = AppDriver.startApp();
        RankFragment rank = openRankTab(main);
        AppDriver.click(main.findViewById(R.id.fragment_rank_songsButton));

        AppDriver.click(songRow(rank, 101).findViewById(R.id.item_rank_song_container));
        AppDriver.settle(800);
        AppDriver.screenshot(main, "rank_song_overlay");
        // Tapping a row adds exactly one overlay view to detailContainer.
        assertEquals(1, rank.detailContainer.getChildCount());
        View overlay = rank.detailContainer.getChildAt(0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Sunrise Run", text(overlay, R.id.item_rank_song_trackName));

        AppDriver.click(overlay.findViewById(R.id.item_rank_song_playOrGet));
        // Sunrise Run is not downloaded in this test, so playOrGet switches the main pager to page
        // 1 instead of starting an activity; openRankTab then returns to the tab with the overlay
        // still open.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.activity_main_noSwipeViewpager)).getCurrentItem());
        openRankTab(main);

        AppDriver.click(overlay.findViewById(R.id.include_rank_song_backButton));
        AppDriver.settle(500);
        // The overlay's back button removes its view and empties detailViews.
        assertEquals(0, rank.detailContainer.getChildCount());
        assertTrue(rank.detailViews.isEmpty());

        // For track 1 the same button starts SelectModeActivity rather than switching pages.
        AppDriver.click(songRow(rank, 1).findViewById(R.id.item_rank_song_container));
        AppDriver.settle(800);
        AppDriver.click(rank.detailContainer.getChildAt(0).findViewById(R.id.item_rank_song_playOrGet));
        assertEquals(SelectModeActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookConnectShowsTheOwnRankOfWhatWasUploaded() throws Exception {
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        // Disconnects Facebook on the server first, so the test starts unconnected whatever an
        // earlier test left on the shared server.
        call("/tapi/1/users/" + userId + "/connect/facebook/delete", null);
        // One record for track 102 whose string carries 9000000, the value the own score is
        // checked against at the end.
        String records = "[{\"tid\":102,\"anchor_id\":0,\"rs\":[{\"n\":4,\"r\":\"4B=9000000|S|500\",\"t\":0}]}]";
        call("/tapi/1/users/" + userId + "/records/update", "user_records=" + URLEncoder.encode(records, "UTF-8"));
        RankFragment rank = openRankTab(main);
        AppDriver.settle(800);
        Page global = new Page(rank.globalRankFragment.getView());
        // While not connected the own row stays hidden even with a record uploaded.
        assertEquals(View.GONE, global.visibility(R.id.fragment_rank_myRank));

        AppDriver.click(global.root.findViewById(R.id.fragment_globalRank_facebookLogin));
        AppDriver.settle(800);
        // The login tap posts the connect request, and the server's user record turns connected.
        assertTrue(server.requests.contains("POST /tapi/1/users/" + userId + "/connect/facebook"));
        assertTrue(server.user(userId).facebook);
        assertEquals(View.VISIBLE, global.visibility(R.id.fragment_rank_myRank));
        assertEquals(View.GONE, global.visibility(R.id.fragment_globalRank_facebookLogin));
        View own = global.root.findViewById(R.id.fragment_rank_myRank);
        // The own row shows the nickname the server holds for this user.
        assertEquals(server.user(userId).nickname, text(own, R.id.item_rank_playerName));

        // Opening the tab again reloads it, after which the own row shows rank 1 and a score of at
        // least the uploaded value.
        openRankTab(main);
        AppDriver.settle(800);
        AppDriver.screenshot(main, "rank_facebook");
        assertEquals("1", text(own, R.id.item_rank_text));
        assertTrue(Long.parseLong(text(own, R.id.item_rank_playerScore)) >= 9000000);
    }

    @Test
    public void failedLoadsShowTheErrorViewOrAllowAnotherTryAndAResumeKeepsOneOverlay() {
        // Both the rankings list and track 102's detail fail at first; each is lifted before its
        // retry.
        server.failing.add("/tapi/1/rankings");
        server.failing.add("/tapi/1/rankings/tracks/102");
        try {
            MainActivity main = AppDriver.startApp();
            RankFragment rank = openRankTab(main);
            Page global = new Page(rank.globalRankFragment.getView());
            assertEquals(View.VISIBLE, global.visibility(R.id.fragment_globalRank_errorView));
            server.failing.remove("/tapi/1/rankings");
            // The refresh button reloads the page, and the error view hides once the load
            // succeeds.
            AppDriver.click(global.root.findViewById(R.id.fragment_globalRank_refreshBtn));
            assertEquals(View.GONE, global.visibility(R.id.fragment_globalRank_errorView));
            assertTrue(players(global).contains("Ari"));

            AppDriver.click(main.findViewById(R.id.fragment_rank_songsButton));
            AppDriver.click(songRow(rank, 102).findViewById(R.id.item_rank_song_container));
            // A failed detail load adds no overlay and shows a dialog, which is dismissed before
            // the retry.
            assertEquals(0, rank.detailContainer.getChildCount());
            AppDriver.latestDialog().dismiss();
            server.failing.remove("/tapi/1/rankings/tracks/102");
            AppDriver.click(songRow(rank, 102).findViewById(R.id.item_rank_song_container));
            AppDriver.settle(800);
            assertEquals(1, rank.detailContainer.getChildCount());

            // Leaving the app and coming back rebinds the open overlay; once closed, it is not asked for again.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            // The pause and resume rebind the overlay that is open, so the back button below finds
            // it again.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            AppDriver.settle(800);
            AppDriver.click(rank.detailContainer.getChildAt(0).findViewById(R.id.include_rank_song_backButton));
            AppDriver.settle(500);
            // Notes the position of the last detail request, so an unchanged index after the next
            // pause and resume shows the closed overlay was not asked for again.
            int asked = server.requests.lastIndexOf("GET /tapi/1/rankings/tracks/102");
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            AppDriver.settle(800);
            assertEquals(asked, server.requests.lastIndexOf("GET /tapi/1/rankings/tracks/102"));
            assertTrue(rank.detailViews.isEmpty());
        } finally {
            // Runs whether or not an assert failed, so other tests on the shared server see these
            // paths answered.
            server.failing.remove("/tapi/1/rankings");
            server.failing.remove("/tapi/1/rankings/tracks/102");
        }
    }
}
