/*
 * Exercises ManageSongActivity, reached from the my-songs manage button after songs are fetched
 * with MySongTest.download. The helpers read row titles from a RecyclerView and answer the latest
 * AlertDialog by button. The delete test checks that a negative answer keeps the song folder under
 * the app data directory and that a positive one removes it. It also checks that the manage list,
 * its count text and the my-songs list in MainActivity shrink together, down to empty. The sort
 * test checks the title and difficulty orders and how a second tap turns them round.
 */
package kr.tordania.android.tapsonicorigin.view.managesong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.prilevik.game.origin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.mysong.MySongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manage songs: a tap on a row asks to delete; yes deletes, and my songs follows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManageSongTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned server is not kept, because this class reads none of its records.
        AppDriver.server();
    }

    /**
     * Settles first so the list has laid out its current data, then reads each attached child's
     * nameId view; a child without one is recorded as "#header", and rows scrolled out of view are
     * not read.
     */
    static List<String> titles(RecyclerView list, int nameId) {
        AppDriver.settle(300);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            rows.add(name == null ? "#header" : name.getText().toString());
        }
        return rows;
    }

    static void answer(int button) {
        // button is a DialogInterface.BUTTON_* constant; the cast throws if the latest dialog is
        // not an AlertDialog.
        AppDriver.click(((AlertDialog) AppDriver.latestDialog()).getButton(button));
    }

    @Test
    public void aDeletedSongLeavesTheDeviceAndBothLists() {
        MainActivity main = AppDriver.startApp();
        MySongTest.download(main, 101);
        // Only the folder's existence is checked, before and after the delete.
        File folder = new File(main.getApplicationInfo().dataDir, "song/sunrise");
        assertTrue(folder.isDirectory());

        AppDriver.click(main.findViewById(R.id.fragment_mysong_manageButton));
        ManageSongActivity manage = AppDriver.follow(main);
        RecyclerView list = manage.findViewById(R.id.activity_managesong_manageRecyclerView);
        TextView info = manage.findViewById(R.id.activity_managesong_trackInfoText);
        assertEquals(Arrays.asList("Sunrise Run", "Tutorial"), titles(list, R.id.item_manage_trackNameText));
        // The info text starts with the song count: "2 " here, "1 " after one delete.
        assertTrue(info.getText().toString().startsWith("2 "));
        AppDriver.screenshot(manage, "j6_manage");

        // Row 0 is Sunrise Run in the title order just checked.
        AppDriver.click(list.getChildAt(0));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(folder.isDirectory());
        // After the negative answer both the folder and the two rows remain.
        assertEquals(2, list.getChildCount());

        AppDriver.settle(700);
        AppDriver.click(list.getChildAt(0));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(folder.exists());
        assertEquals(Arrays.asList("Tutorial"), titles(list, R.id.item_manage_trackNameText));
        assertTrue(info.getText().toString().startsWith("1 "));

        RecyclerView mySongs = main.findViewById(R.id.fragment_mysong_recyclerView);
        // The my-songs list in MainActivity follows the delete, and keeps its header while a song
        // remains.
        assertEquals(Arrays.asList("#header", "Tutorial"), titles(mySongs, R.id.item_mysong_trackNameText));

        // The last song gone: both lists are empty, the my-songs header too.
        AppDriver.settle(700);
        // Row 0 is now Tutorial, the last song left.
        AppDriver.click(list.getChildAt(0));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, titles(list, R.id.item_manage_trackNameText).size());
        AppDriver.click(manage.findViewById(R.id.activity_managesong_closeButton));
        // isFinishing shows that the close button finished the screen.
        assertTrue(manage.isFinishing());
        // With no song left the my-songs list has no header either, so it has zero children.
        assertEquals(0, titles(mySongs, R.id.item_mysong_trackNameText).size());
    }

    /** Title order first; each button turns its order round on a second tap. */
    @Test
    public void theSortButtonsOrderTheSongs() {
        MainActivity main = AppDriver.startApp();
        MySongTest.download(main, 102);
        MySongTest.download(main, 101);
        AppDriver.click(main.findViewById(R.id.fragment_mysong_manageButton));
        ManageSongActivity manage = AppDriver.follow(main);
        RecyclerView list = manage.findViewById(R.id.activity_managesong_manageRecyclerView);
        View title = manage.findViewById(R.id.activity_managesong_titleButton);
        View level = manage.findViewById(R.id.activity_managesong_difficultyButton);
        // The first order is ascending by title.
        assertEquals("[Night Drive, Sunrise Run, Tutorial]", titles(list, R.id.item_manage_trackNameText).toString());
        AppDriver.click(title);
        // A title tap from the first state reverses the order.
        assertEquals("[Tutorial, Sunrise Run, Night Drive]", titles(list, R.id.item_manage_trackNameText).toString());
        AppDriver.click(level);
        // The first difficulty tap gives the same order as descending title for these three songs.
        assertEquals("[Tutorial, Sunrise Run, Night Drive]", titles(list, R.id.item_manage_trackNameText).toString());
        AppDriver.click(level);
        assertEquals("[Night Drive, Sunrise Run, Tutorial]", titles(list, R.id.item_manage_trackNameText).toString());
        // Coming from the difficulty order, two title taps end on the descending title order.
        AppDriver.click(title);
        AppDriver.click(title);
        assertEquals("[Tutorial, Sunrise Run, Night Drive]", titles(list, R.id.item_manage_trackNameText).toString());
    }
}
