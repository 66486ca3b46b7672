/*
 * Plays the tutorial through SongPlay and reads what ShadowNatives recorded of the engine: the
 * paths, key type and difficulty it was given, and a music clock that advances with time. Two more
 * tests press Back to open the in-game menu and tap its buttons by position on the game surface.
 * The left button resumes the clock, the middle one finishes the game and opens select mode for
 * the same song, and the right one finishes it with no new activity. Every step waits on the
 * engine's phase string before acting, and each test closes its game at the end.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.app.Activity;
import android.view.View;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import host.ShadowNatives;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The game: what the engine is given, its music clock, and the menu that Back opens. */
@RunWith(RobolectricTestRunner.class)
public class InGameTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    @Test
    public void theEngineRunsWithTheChosenSettingsOnTheMusicClock() {
        InGameView game = SongPlay.game(6, 2);
        assertTrue(SongPlay.await("PLAYING", 5000));
        ShadowNatives.Game g = ShadowNatives.game();
        String dir = ((TapSonicApplication) game.getApplication()).appDirectory();

        // Every pak path handed to the engine must name a file that exists, not just have the
        // expected form.
        for (String pak : new String[] {g.outgameData, g.ingameData, g.defaultSkin}) {
            assertTrue(pak, new File(pak).exists());
        }
        // dir is joined with no separator, so appDirectory() must already end with one.
        assertEquals(dir + "outgame_data.pak", g.outgameData);
        assertEquals(dir + "song/tutorial01/tutorial01.mp3", g.bgmFile);
        assertEquals(dir + "song/tutorial01/tutorial01.pak", g.bgFile);
        // Unlike the other paths, the pattern path is relative and starts with Res/.
        assertEquals("Res/song/tutorial01/tutorial01_6key_02.xml", g.ptFile);
        assertEquals(2, g.keyType);
        assertEquals(1, g.difficulty);
        assertEquals(18, g.singlePiid);
        assertEquals(100f, g.baseGauge, 0f);

        // 500 ms of settle must move the clock by at least 300 ms, leaving 200 ms of slack.
        int before = g.clock;
        AppDriver.settle(500);
        assertTrue(g.clock >= before + 300);
        AppDriver.close(game);
    }

    @Test
    public void backOpensTheMenuWhichHoldsTheMusicUntilResumeIsTouched() {
        InGameView game = SongPlay.game(4, 1);
        View surface = SongPlay.surface(game);
        assertTrue(SongPlay.await("PLAYING", 5000));
        AppDriver.settle(300);

        game.onBackPressed();
        assertTrue(SongPlay.await("MENU", 1000));
        // The 200 ms settle lets the pause take effect before the clock is sampled; after that the
        // clock must stay put through a further 600 ms.
        AppDriver.settle(200);
        int paused = ShadowNatives.game().clock;
        AppDriver.settle(600);
        assertEquals(paused, ShadowNatives.game().clock);

        // the menu's left button: resume
        SongPlay.tap(surface, surface.getWidth() / 6f, surface.getHeight() / 2f);
        assertTrue(SongPlay.await("PLAYING", 1000));
        AppDriver.settle(600);
        // After resuming, 600 ms of settle must move the clock more than 300 ms past the paused
        // value.
        assertTrue(ShadowNatives.game().clock > paused + 300);
        assertTrue(!game.isFinishing());
        AppDriver.close(game);
    }

    @Test
    public void theMenuLeadsBackToSelectModeOrToTheMainScreen() {
        InGameView game = SongPlay.game(4, 1);
        View surface = SongPlay.surface(game);
        assertTrue(SongPlay.await("PLAYING", 5000));
        game.onBackPressed();
        assertTrue(SongPlay.await("MENU", 1000));
        // the middle button: select mode of this song
        SongPlay.tap(surface, surface.getWidth() / 2f, surface.getHeight() / 2f);
        assertTrue(SongPlay.awaitFinishing(game, 5000));
        // The game is followed to the activity it started on finishing, which must be select mode
        // showing the tutorial's title.
        SelectModeActivity select = AppDriver.follow(game);
        AppDriver.close(game);
        assertEquals("Tutorial", ((android.widget.TextView) select.findViewById(R.id.activity_select_mode_trackTitleText)).getText().toString());

        // start returns the loading screen, which is followed on to the new InGameView.
        InGameView again = AppDriver.follow(SongPlay.start(select, 4, 1));
        View surface2 = SongPlay.surface(again);
        assertTrue(SongPlay.await("PLAYING", 5000));
        again.onBackPressed();
        assertTrue(SongPlay.await("MENU", 1000));
        // the right button: the main screen, which is still under the game
        SongPlay.tap(surface2, surface2.getWidth() * 5 / 6f, surface2.getHeight() / 2f);
        assertTrue(SongPlay.awaitFinishing(again, 5000));
        // Finishing here starts no activity, so the screen left showing is the one that was
        // already below the game.
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
        AppDriver.close(again);
    }
}
