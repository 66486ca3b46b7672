/*
 * Plays the tutorial to its end with the engine shadowed by ShadowNatives and checks which screen
 * the game opens. Tapping on five beats in four-line basic mode must end on GameResultActivity,
 * carrying the engine's score and a max combo of five. A five-line legend game left untouched must
 * end on GameOverActivity with zero score and zero combo. Each screen's result is read from the
 * intent extra it was started with, which covers the engine-to-screen path that SongEnd skips.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.ShadowNatives;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.view.gameover.GameOverActivity;
import kr.tordania.android.tapsonicorigin.view.gameresult.GameResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The end of a song: the engine's result reaches the result or the game-over screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongEndTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.server();
    }

    @Test
    public void aSongPlayedWithTouchesOnTheBeatEndsOnTheResultScreen() {
        InGameView game = SongPlay.game(4, 1);
        View surface = SongPlay.surface(game);
        AppDriver.screenshot(game, "j8_game");

        // tapOnTheBeat returns the taps actually made; this can be fewer than 5 if the phase
        // leaves PLAYING or 10 s pass.
        int taps = SongPlay.tapOnTheBeat(surface, 5);
        // The 12000 ms limit gives the song time to run out after the last tap.
        assertTrue(SongPlay.awaitFinishing(game, 12000));
        Activity result = AppDriver.follow(game);
        AppDriver.screenshot(result, "j8_result");

        assertTrue(result instanceof GameResultActivity);
        GameResultActivity.GameResultInfo info = result.getIntent().getParcelableExtra("EXTRA_GAME_RESULT_INFO_TYPE");
        assertEquals(5, taps);
        assertEquals(5, info.getMaxCombo());
        // each hit on the beat scores 50..100, each note let pass scores nothing
        assertTrue(info.getScore() >= 5 * 50 && info.getScore() <= 5 * 100);
        assertEquals(ShadowNatives.game().score, info.getScore());
        AppDriver.close(game);
    }

    @Test
    public void aLegendSongLeftUntouchedEndsOnTheGameOverScreen() {
        InGameView game = SongPlay.game(5, 3);
        // No touch is sent at all; the game has to end on its own.
        assertTrue(SongPlay.awaitFinishing(game, 12000));
        Activity over = AppDriver.follow(game);
        AppDriver.screenshot(over, "j8_gameover");

        assertTrue(over instanceof GameOverActivity);
        // The game-over screen carries its result under a different extra key from the result
        // screen.
        GameResultActivity.GameResultInfo info = over.getIntent().getParcelableExtra("EXTRA_GAME_OVER_INFO_TYPE");
        assertEquals(0, info.getScore());
        assertEquals(0, info.getMaxCombo());
        AppDriver.close(game);
    }
}
