/*
 * Tests the my-songs tab of MainActivity and offers helpers that other tests share. download
 * fetches a song through the store page's mmpstore link and the download screen, rows reads the
 * visible titles, and row finds one by title. The tests cover the list and its buttons (store
 * banner, points, options, manage, a song row). They also cover the best grades per difficulty
 * after results are played through SongEnd, with a scroll to the played song, and the three sort
 * buttons, including the play-time order that starting a game stamps. Every check follows a click
 * and, where a list is read, a settle.
 */
package kr.tordania.android.tapsonicorigin.view.mysong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.prilevik.game.origin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.GameOptionDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.ItemStoreDialog;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.gameresult.SongEnd;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.managesong.ManageSongActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The my-songs tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySongTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    /** Downloads a song through the store page's download link, then goes back to my songs. */
    public static void download(MainActivity main, int trackId) {
        // The store button switches to the store page before its WebView client is used.
        AppDriver.click(main.findViewById(R.id.activity_main_storeButton));
        WebView web = main.findViewById(R.id.fragment_store_webview);
        // The client is called directly with no page loaded; isAd=N here, where
        // PlayAndDownloadTest passes y.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mmpstore://action?type=1&isAd=N&trackId=" + trackId);
        AppDriver.settle(1000);
        // follow returns the activity main started, the download screen.
        Activity download = AppDriver.follow(main);
        View mySongs = download.findViewById(R.id.activity_download_mySongButton);
        // Polls in 500 ms settles, at most 30 times, until the my-songs button is shown; if it
        // never shows, the click below is made anyway.
        for (int i = 0; i < 30 && !mySongs.isShown(); i++) {
            AppDriver.settle(500);
        }
        // The button leads back to my songs on main, whose list the callers read next.
        AppDriver.click(mySongs);
    }

    /** The titles of the rows the list shows, top to bottom; a header row reads "#header". */
    public static List<String> rows(RecyclerView list) {
        AppDriver.settle(300);
        List<String> rows = new ArrayList<>();
        // Reads only the children the RecyclerView has attached, which can include a row that is
        // only partly visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_mysong_trackNameText);
            rows.add(name == null ? "#header" : name.getText().toString());
        }
        return rows;
    }

    /**
     * Returns the first attached row whose title equals title; header rows have no title view and
     * are skipped. The failure message lists the rows read, and reading them settles the list
     * first.
     */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_mysong_trackNameText);
            if (name != null && title.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(list));
    }

    @Test
    public void myPageListsTheSongsAndItsButtonsLeadOn() throws Exception {
        MainActivity main = AppDriver.startApp();
        RecyclerView list = main.findViewById(R.id.fragment_mysong_recyclerView);
        ViewPager pager = main.findViewById(R.id.activity_main_noSwipeViewpager);
        // A fresh app lists only the header and Tutorial.
        assertEquals(Arrays.asList("#header", "Tutorial"), rows(list));

        // A guest who never used the store sees the top store banner; it switches to the store page.
        View storeBanner = main.findViewById(R.id.fragment_mysong_storeTopBanner);
        // The existing comment's banner must be shown before the first download.
        assertTrue(storeBanner.isShown());
        AppDriver.click(storeBanner);
        // The banner moves the pager to page 1, and the my-songs button brings it back to 0.
        assertEquals(1, pager.getCurrentItem());
        AppDriver.click(main.findViewById(R.id.activity_main_mySongButton));
        assertEquals(0, pager.getCurrentItem());

        download(main, 101);
        assertEquals(Arrays.asList("#header", "Sunrise Run", "Tutorial"), rows(list));
        // After a download the top store banner is no longer shown.
        assertTrue(!storeBanner.isShown());
        AppDriver.screenshot(main, "j6_mysongs");

        TextView points = main.findViewById(R.id.fragment_mysong_myPointText);
        // The points text shows PointPreference's count as a plain number.
        assertEquals(String.valueOf(new PointPreference(main).getPoints()), points.getText().toString());
        AppDriver.click(points);
        assertTrue(AppDriver.latestDialog() instanceof ItemStoreDialog);
        AppDriver.latestDialog().dismiss();
        AppDriver.click(main.findViewById(R.id.fragment_mysong_optionButton));
        assertTrue(AppDriver.latestDialog() instanceof GameOptionDialog);
        AppDriver.latestDialog().dismiss();
        AppDriver.settle(800);

        AppDriver.click(main.findViewById(R.id.fragment_mysong_manageButton));
        assertEquals(ManageSongActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppDriver.settle(800);

        AppDriver.click(row(list, "Sunrise Run"));
        Intent select = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SelectModeActivity.class.getName(), select.getComponent().getClassName());
        // The started intent carries the tapped song as a parcelable under
        // EXTRA_SELECT_MODE_TRACK_TYPE.
        assertNotNull(select.getParcelableExtra("EXTRA_SELECT_MODE_TRACK_TYPE"));
        // The tapped row's track id, 101, appears in the fetched path.
        assertTrue(AppDriver.server().requests.contains("GET /tapi/2/songs/101"));
    }

    /**
     * Returns the resource id the rank view's drawable was created from, or null when the view is
     * GONE or INVISIBLE.
     */
    static Integer rank(View row, int viewId) {
        ImageView view = row.findViewById(viewId);
        return view.getVisibility() == View.VISIBLE ? Shadows.shadowOf(view.getDrawable()).getCreatedFromResId() : null;
    }

    /**
     * Grades per line: a row shows per difficulty the best grade over the 4, 5 and 6-line records.
     * The result screen's home button then posts the played track, and the list scrolls to it
     * (landscape, so that three songs overflow the list).
     */
    @Test
    @Config(qualifiers = "land")
    public void aPlayedSongShowsItsBestGradesAndTheListScrollsToIt() {
        MainActivity main = AppDriver.startApp();
        download(main, 101);
        download(main, 102);
        RecyclerView list = main.findViewById(R.id.fragment_mysong_recyclerView);
        // Two title taps give the descending title order, so Night Drive is last, at adapter
        // position 3 behind the header.
        AppDriver.click(main.findViewById(R.id.fragment_mysong_titleButton));
        AppDriver.click(main.findViewById(R.id.fragment_mysong_titleButton));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(Arrays.asList("#header", "Tutorial", "Sunrise Run", "Night Drive"), rows(list));
        // In landscape Night Drive's row at position 3 is not fully visible before the play.
        assertTrue(layout.findLastCompletelyVisibleItemPosition() < 3);

        // Track 102 is the song the list calls Night Drive, as the row checks below rely on.
        TrackType night = new TrackType(new SongPreference(main).findSong(102));
        // Three results for Night Drive, one per line count named in the comment above; the first
        // two result screens are finished at once, and only the last is kept so its home button
        // can be tapped.
        SongEnd.play(main, night, 4, 1, false, 500000, 3, 50).finish();
        SongEnd.play(main, night, 5, 2, false, 100000, 1, 10).finish();
        Activity result = SongEnd.play(main, night, 6, 1, false, 900000, 5, 90);
        AppDriver.click(result.findViewById(R.id.activity_game_result_homeButton));
        // After the home button the list has scrolled until position 3 is completely visible.
        assertEquals(3, layout.findLastCompletelyVisibleItemPosition());

        View played = row(list, "Night Drive");
        assertEquals(Integer.valueOf(R.drawable.rank_s), rank(played, R.id.item_mysong_basicRankView));
        assertEquals(Integer.valueOf(R.drawable.rank_d), rank(played, R.id.item_mysong_proRankView));
        // The legend rank view is not visible, so rank gives null.
        assertEquals(null, rank(played, R.id.item_mysong_legendRankView));
    }

    /** The three sort buttons on three songs; a second tap turns the order round; one header leads. */
    @Test
    public void theSortButtonsOrderTheSongs() {
        MainActivity main = AppDriver.startApp();
        download(main, 102);
        download(main, 101);
        RecyclerView list = main.findViewById(R.id.fragment_mysong_recyclerView);
        View recent = main.findViewById(R.id.fragment_mysong_recentlyButton);
        View title = main.findViewById(R.id.fragment_mysong_titleButton);
        View level = main.findViewById(R.id.fragment_mysong_difficultyButton);
        // The order after downloading 102 and then 101: the latest download first, then Night
        // Drive, then Tutorial.
        String added = "[#header, Sunrise Run, Night Drive, Tutorial]";
        assertEquals(added, rows(list).toString());

        // The first title tap from this order gives ascending titles, and the second reverses
        // them.
        AppDriver.click(title);
        assertEquals("[#header, Night Drive, Sunrise Run, Tutorial]", rows(list).toString());
        AppDriver.click(title);
        assertEquals("[#header, Tutorial, Sunrise Run, Night Drive]", rows(list).toString());
        // The first difficulty tap gives Tutorial, Sunrise Run, Night Drive, and the second
        // reverses it.
        AppDriver.click(level);
        assertEquals("[#header, Tutorial, Sunrise Run, Night Drive]", rows(list).toString());
        AppDriver.click(level);
        assertEquals("[#header, Night Drive, Sunrise Run, Tutorial]", rows(list).toString());
        // A title tap after the difficulty button starts again from ascending titles.
        AppDriver.click(title);
        assertEquals("[#header, Night Drive, Sunrise Run, Tutorial]", rows(list).toString());
        AppDriver.click(recent);
        assertEquals(added, rows(list).toString());

        // Starting a game stamps the song's play time; the recent button's second state orders by it.
        AppDriver.click(row(list, "Tutorial"));
        Activity select = AppDriver.follow(main);
        AppDriver.click(select.findViewById(R.id.activity_select_mode_startButton));
        assertTrue(select.isFinishing());
        // Starting the game does not reorder the list until the recent button is tapped again.
        assertEquals(added, rows(list).toString());
        AppDriver.click(recent);
        // The recent button's second state puts Tutorial, the one played song, first.
        assertEquals("[#header, Tutorial, Night Drive, Sunrise Run]", rows(list).toString());
        AppDriver.click(recent);
        // A third tap returns to the first recent order, so the button switches between two
        // states.
        assertEquals(added, rows(list).toString());
    }
}
