/*
 * Drives the song select screen for the bundled tutorial track. One test picks six lines and mode
 * 3, then checks that these land in GameConfig and in the stored record for track 1. Two tests
 * check the Start button's network check and the reward video, once with a video to show and once
 * without. The last test makes the tutorial's mp3 unreadable and checks that the screen stays up.
 * The helpers raise the play count until a video is due, and drain the started intents looking for
 * the game loading screen.
 */
package kr.tordania.android.tapsonicorigin.view.selectmode;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fyber.requesters.Requester;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.audio.BgmPlayManager;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.preference.PlayCountPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.ui.difficulty.DifficultyView;
import kr.tordania.android.tapsonicorigin.view.gameloading.GameLoadingActivity;
import kr.tordania.android.tapsonicorigin.view.ingame.old.GameConfig;
import kr.tordania.android.tapsonicorigin.view.ingame.old.SongPlay;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode has Robolectric draw views with real pixels, so the screenshot of the
 * select screen shows its content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectModeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called only so the server answers the app's requests; the server it returns is not kept.
        AppDriver.server();
    }

    @Test
    public void theChosenLinesAndModeBecomeTheGameSettingsAndLoadingOpens() {
        SelectModeActivity select = SongPlay.selectMode();
        AppDriver.screenshot(select, "j8_select");
        assertEquals("Tutorial", ((TextView) select.findViewById(R.id.activity_select_mode_trackTitleText)).getText().toString());

        AppDriver.click(select.findViewById(R.id.activity_select_mode_sixLineButton));
        // the song's 6-line patterns: basic 2, pro 4, legend 6
        assertEquals(2, ((DifficultyView) select.findViewById(R.id.activity_select_mode_basicDifficultyView)).getChildCount());
        assertEquals(4, ((DifficultyView) select.findViewById(R.id.activity_select_mode_proDifficultyView)).getChildCount());
        assertEquals(6, ((DifficultyView) select.findViewById(R.id.activity_select_mode_legendDifficultyView)).getChildCount());

        // Six lines and mode 3 show up in the pattern path as the 6key and _03 parts of
        // tutorial01_6key_03.xml.
        GameLoadingActivity loading = SongPlay.start(select, 6, 3);
        assertTrue(select.isFinishing());
        assertEquals(6, GameConfig.laneCount);
        assertEquals(3, GameConfig.difficulty);
        assertEquals("Res/song/tutorial01/tutorial01_6key_03.xml", GameConfig.patternData);
        assertEquals(19, GameConfig.counterB);
        assertEquals(100f, GameConfig.speed, 0f);
        // the next visit preselects what was played
        UserRecord record = new RecordPreference(loading).findRecordByTrackId(1);
        assertEquals(6, record.getLastPlayLine());
        assertEquals(3, record.getLastPlayMode());
    }

    /** The bundled song is not a purchase: Start needs the network and, when due, a reward video. */
    @Test
    public void startChecksTheNetworkAndShowsTheRewardVideoWhenItIsDue() {
        SelectModeActivity select = SongPlay.selectMode();
        View start = select.findViewById(R.id.activity_select_mode_startButton);
        ConnectivityManager connectivity = (ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be put back after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        AppDriver.click(start);
        assertTrue(AppDriver.latestDialog().isShowing());
        // While offline, Start only shows a dialog and opens no loading screen.
        assertFalse(startedLoading(select));
        AppDriver.latestDialog().dismiss();

        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        dueForAVideo(select);
        AppDriver.click(start);
        // With a video due, Start makes the blur view visible before any loading starts.
        assertEquals(View.VISIBLE, select.findViewById(R.id.activity_select_mode_blurView).getVisibility());
        // Once the select screen gets its result back, loading starts and the video is no longer
        // due.
        AppDriver.returnResult(select);
        assertTrue(startedLoading(select));
        assertFalse(new PlayCountPreference(select).isRewardVideoDue());
    }

    @Test
    public void withNoVideoToShowTheGameStartsAnyway() {
        SelectModeActivity select = SongPlay.selectMode();
        dueForAVideo(select);
        // Requester is set to fail for this one click, and the finally block turns that off again
        // so the setting cannot leak into later tests.
        Requester.setStandInFails(true);
        try {
            AppDriver.click(select.findViewById(R.id.activity_select_mode_startButton));
        } finally {
            Requester.setStandInFails(false);
        }
        // No video could be shown, so the blur view stays gone and the game loads anyway.
        assertEquals(View.GONE, select.findViewById(R.id.activity_select_mode_blurView).getVisibility());
        assertTrue(startedLoading(select));
    }

    @Test
    public void aSongFileThePlayerCannotReadLeavesSelectModeUp() {
        MainActivity main = AppDriver.startApp();
        BgmPlayManager.getInstance(main).stop(1);
        DataSource song = DataSource.toDataSource(Uri.fromFile(new File(((TapSonicApplication) main.getApplication()).appDirectory(), "song/tutorial01/tutorial01.mp3")).toString());
        // Gives the tutorial's mp3 no media info, while every other source gets a 30000 ms track,
        // so only the tutorial song cannot be read.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(song) ? null : new ShadowMediaPlayer.MediaInfo(30000, 0));
        AppDriver.click(main.findViewById(R.id.activity_main_mySongButton));
        AppDriver.click(((RecyclerView) main.findViewById(R.id.fragment_mysong_recyclerView)).getChildAt(1));
        SelectModeActivity select = AppDriver.follow(main);
        AppDriver.settle(500);
        // Select mode stays open with Start shown instead of finishing.
        assertFalse(select.isFinishing());
        assertTrue(select.findViewById(R.id.activity_select_mode_startButton).isShown());
    }

    // as many plays as the server's ad_views without a video
    private static void dueForAVideo(Context context) {
        PlayCountPreference count = new PlayCountPreference(context);
        // Increments only while no video is due, so a count that is already due is left alone; the
        // loop ends once the preference reports a video due.
        while (!count.isRewardVideoDue()) {
            count.incrementPlayCount();
        }
    }

    private static boolean startedLoading(SelectModeActivity select) {
        boolean loading = false;
        // Drains every started intent, so a later call only sees activities started after this
        // one.
        for (Intent next; (next = Shadows.shadowOf(select).getNextStartedActivity()) != null; ) {
            // The null check skips intents without a component; any intent naming
            // GameLoadingActivity makes the result true.
            loading |= next.getComponent() != null
                    && next.getComponent().getClassName().equals(GameLoadingActivity.class.getName());
        }
        return loading;
    }
}
