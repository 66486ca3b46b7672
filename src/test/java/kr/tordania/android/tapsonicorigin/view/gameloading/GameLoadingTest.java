/*
 * Checks the loading screen between mode selection and the game. One test lets it copy the game
 * data paks, reach full progress, start InGameView for track 1 and send a play log; the other
 * removes a file of the tutorial song and expects the song folder deleted, a dialog shown and no
 * game started. SongPlay drives the select-mode screen into the loading screen.
 */
package kr.tordania.android.tapsonicorigin.view.gameloading;

import android.content.Intent;
import android.widget.ProgressBar;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.ingame.old.InGameView;
import kr.tordania.android.tapsonicorigin.view.ingame.old.SongPlay;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameLoadingTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void loadingCopiesTheGameDataChecksTheSongAndOpensTheGame() {
        GameLoadingActivity loading = SongPlay.start(SongPlay.selectMode(), 5, 2);
        // Paths are built by plain concatenation, so appDirectory must end with a separator for
        // the paks to be found inside it.
        String dir = ((TapSonicApplication) loading.getApplication()).appDirectory();

        for (String pak : new String[] {"ingame_data.pak", "outgame_data.pak", "default_skin.pak"}) {
            assertTrue(pak, new File(dir + pak).exists());
        }
        assertEquals(100, ((ProgressBar) loading.findViewById(R.id.activity_game_loading_progressBar)).getProgress());
        // The next started activity must be the game, carrying track 1 as its TrackType extra.
        Intent game = Shadows.shadowOf(loading).getNextStartedActivity();
        assertEquals(InGameView.class.getName(), game.getComponent().getClassName());
        assertEquals(1, ((TrackType) game.getParcelableExtra("EXTRA_INGAME_TRACK_TYPE")).getTrackId());
        assertTrue(loading.isFinishing());
        // the start of the play (5 lines pro: pattern 14) reaches the log server
        AppDriver.settle(1500);
        // The whole log list is the failure message, so a miss shows what was sent.
        assertTrue(server.logs.toString(), server.logs.toString().contains("\"pid\":14"));
    }

    @Test
    public void aSongWithAMissingFileIsDeletedAndTheStoreOffered() {
        SelectModeActivity select = SongPlay.selectMode();
        String song = ((TapSonicApplication) select.getApplication()).appDirectory() + "song/tutorial01/";
        // Removing the pak leaves the song incomplete.
        assertTrue(new File(song + "tutorial01.pak").delete());

        GameLoadingActivity loading = SongPlay.start(select, 4, 1);

        assertTrue(AppDriver.latestDialog().isShowing());
        // The whole song folder is gone, not only the missing file.
        assertFalse(new File(song).exists());
        assertNull(Shadows.shadowOf(loading).getNextStartedActivity());
    }
}
