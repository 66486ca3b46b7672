/*
 * Ends a song on the game-over screen through SongEnd.play, whose true argument, unlike the false
 * of GameResultTest, leads there. It checks the two background panels, the play log and points
 * upload reaching the server, and that retry starts InGameView while home and Back only close the
 * screen.
 */
package kr.tordania.android.tapsonicorigin.view.gameover;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilevik.game.origin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.view.gameresult.SongEnd;
import kr.tordania.android.tapsonicorigin.view.ingame.old.InGameView;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    /**
     * Resource id of the drawable shown by the index-th child of the game-over layout; that child
     * must be an ImageView.
     */
    private static int panel(Activity a, int index) {
        RelativeLayout main = a.findViewById(R.id.fragment_game_over_main);
        return Shadows.shadowOf(((ImageView) main.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aLostSongShowsGameOverLogsItAndRetries() {
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        // Request count before the song, so only requests of this play are searched.
        int before = server.requests.size();
        // SongEnd.tutorial gives the tutorial track, which the log names as tid 1.
        Activity over = SongEnd.play(main, SongEnd.tutorial(main), 5, 1, true, 12345, 0, 21);
        AppDriver.screenshot(over, "game_over");

        assertEquals(R.drawable.bg_left, panel(over, 0));
        assertEquals(R.drawable.bg_right, panel(over, 1));
        // The play log carries the track, the score 12345 and the 21 passed to SongEnd.play.
        assertTrue(server.logs.toString().contains("{\"tid\":1,\"pid\":12,\"mo\":0,\"gr\":9,\"sc\":12345,\"hi\":21"));
        assertTrue(server.requests.subList(before, server.requests.size()).contains("POST /tapi/1/users/" + userId + "/points/update"));

        // Retry closes the game-over screen and goes straight back to InGameView.
        AppDriver.click(over.findViewById(R.id.activity_game_over_retryButton));
        assertTrue(over.isFinishing());
        assertEquals(InGameView.class.getName(), Shadows.shadowOf(over).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeAndBackCloseIt() {
        MainActivity main = AppDriver.startApp();
        Activity over = SongEnd.play(main, SongEnd.tutorial(main), 4, 1, true, 0, 0, 0);
        AppDriver.click(over.findViewById(R.id.activity_game_over_homeButton));
        assertTrue(over.isFinishing());
        // Home starts no other screen.
        assertEquals(null, Shadows.shadowOf(over).getNextStartedActivity());

        // A fresh screen is needed because the first one is already finishing.
        over = SongEnd.play(main, SongEnd.tutorial(main), 4, 1, true, 0, 0, 0);
        over.onBackPressed();
        assertTrue(over.isFinishing());
    }
}
