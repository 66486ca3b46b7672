/*
 * Checks the history list that HistoryFragment shows. Two plays of a downloaded song are recorded
 * through SongEnd, and the fragment is added straight onto MainActivity's content view. Its rows
 * are read back as "track name, space, line count". The test then checks that a legend row shows
 * the legend rank view, that the manage button opens ManageSongActivity, and that a row opens
 * select mode while the song's pak file is on disk. Once that file is deleted, a row asks before
 * going to the store page.
 */
package kr.tordania.android.tapsonicorigin.view.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import com.prilevik.game.origin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.gameresult.SongEnd;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.managesong.ManageSongActivity;
import kr.tordania.android.tapsonicorigin.view.mysong.MySongTest;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The history list. Nothing in the app creates HistoryFragment; its code expects
 * a MainActivity host (it casts to it for select mode and the dialogs), so it is added there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    /**
     * The server is started once for the class, before any test starts the app.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    /** "title lines" for each row, top to bottom. */
    static List<String> rows(RecyclerView list) {
        // The settle lets the adapter bind its rows before the children are counted.
        AppDriver.settle(300);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int icon = Shadows.shadowOf(((ImageView) row.findViewById(R.id.item_history_lineIconView)).getDrawable()).getCreatedFromResId();
            int lines = icon == R.drawable.ic_list_4lines ? 4 : icon == R.drawable.ic_list_5lines ? 5 : icon == R.drawable.ic_list_6lines ? 6 : 0;
            rows.add(((TextView) row.findViewById(R.id.item_history_trackNameText)).getText() + " " + lines);
        }
        return rows;
    }

    @Test
    public void theHistoryListsPlayedLinesAndOpensTheSongOrTheStore() {
        MainActivity main = AppDriver.startApp();
        MySongTest.download(main, 101);
        TrackType sunrise = new TrackType(new SongPreference(main).findSong(101));
        // Four lines in mode 1 and six lines in mode 3 (legend, by SongEnd's mapping), so this
        // song should end up with exactly two rows.
        SongEnd.play(main, sunrise, 4, 1, false, 500000, 3, 50).finish();
        SongEnd.play(main, sunrise, 6, 3, false, 200000, 2, 20).finish();

        // commitNow builds the fragment's view at once, so the findViewById call below can find
        // the list.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commitNow();
        AppDriver.settle(500);
        RecyclerView list = main.findViewById(R.id.fragment_history_recyclerView);
        AppDriver.screenshot(main, "j6_history");
        // One row per played line mode of each stored song (the account's tutorial plays of other
        // tests may come first).
        List<String> rows = rows(list);
        // If no "Sunrise Run 4" row exists, indexOf gives -1 and subList throws, so the test fails
        // at that point.
        int four = rows.indexOf("Sunrise Run 4");
        assertEquals(Arrays.asList("Sunrise Run 4", "Sunrise Run 6"), rows.subList(four, rows.size()));
        // four + 1 is the six-line row, played in legend mode; it must hide the basic rank view
        // and show the legend one.
        View legendRow = list.getChildAt(four + 1);
        assertEquals(View.GONE, legendRow.findViewById(R.id.item_history_basicRankView).getVisibility());
        assertEquals(View.VISIBLE, legendRow.findViewById(R.id.item_history_legendRankView).getVisibility());

        AppDriver.click(main.findViewById(R.id.fragment_history_manageButton));
        // getNextStartedActivity removes the intent it returns, so the later launch checks see
        // only launches made after this one.
        assertEquals(ManageSongActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppDriver.settle(700);

        // All files there: select mode opens.
        AppDriver.click(list.getChildAt(four));
        assertEquals(SelectModeActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A file gone: the app asks to go to the store; cancel stays, yes shows the store page.
        assertTrue(new File(main.getApplicationInfo().dataDir, "song/sunrise/sunrise.pak").delete());
        AppDriver.settle(700);
        AppDriver.click(list.getChildAt(four));
        AlertDialog ask = (AlertDialog) AppDriver.latestDialog();
        // Cancel must close the dialog and start nothing.
        AppDriver.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        AppDriver.settle(700);
        AppDriver.click(list.getChildAt(four));
        ask = (AlertDialog) AppDriver.latestDialog();
        // Yes must close the dialog and move the main pager to page 1, the page the store tab
        // selects in MainScreenTest.
        AppDriver.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(ask.isShowing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.activity_main_noSwipeViewpager)).getCurrentItem());
    }
}
