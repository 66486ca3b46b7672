/*
 * Takes a player's path into the game and plays it. selectMode starts the app and opens the first
 * song row of My Songs. start picks lines, mode and Start and follows on to the loading screen,
 * and game follows from there to InGameView. The other helpers act on a running game: tap sends a
 * press and release at one point, and await and awaitFinishing poll the engine's phase or the
 * activity's finishing flag while letting the app run. tapOnTheBeat times its taps by the engine's
 * clock. Every wait has a wall-clock limit and returns false when it passes, so a test that fails
 * does not hang.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prilevik.game.origin.R;

import host.ShadowNatives;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.view.gameloading.GameLoadingActivity;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

/**
 * A player's way to a song: the main screen's My Songs, the bundled song (the list's first row
 * under its header), select mode, Start, the loading screen and the game; then touches on the
 * game's surface, timed by the music clock as a player hears it.
 */
public final class SongPlay {

    private SongPlay() {
    }

    public static SelectModeActivity selectMode() {
        MainActivity main = AppDriver.startApp();
        AppDriver.click(main.findViewById(R.id.activity_main_mySongButton));
        RecyclerView list = main.findViewById(R.id.fragment_mysong_recyclerView);
        // Child 0 is the list's header, so child 1 is the first song row.
        AppDriver.click(list.getChildAt(1));
        return AppDriver.follow(main);
    }

    /**
     * Indexed by lines - 4, so 4, 5 and 6 give entries 0, 1 and 2; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] LINES = {R.id.activity_select_mode_fourLineButton,
            R.id.activity_select_mode_fiveLineButton, R.id.activity_select_mode_sixLineButton};
    /**
     * Indexed by mode - 1, so 1, 2 and 3 give basic, pro and legend; 0 or 4 throws.
     */
    private static final int[] MODES = {R.id.activity_select_mode_basicModeButton,
            R.id.activity_select_mode_proModeButton, R.id.activity_select_mode_legendModeButton};

    /** Chooses lines (4..6) and mode (1 basic .. 3 legend), taps Start and follows to loading. */
    public static GameLoadingActivity start(SelectModeActivity select, int lines, int mode) {
        AppDriver.click(select.findViewById(LINES[lines - 4]));
        AppDriver.click(select.findViewById(MODES[mode - 1]));
        AppDriver.click(select.findViewById(R.id.activity_select_mode_startButton));
        GameLoadingActivity loading = AppDriver.follow(select);
        // The 1000 ms settle gives the loading screen time to start the game before a caller
        // follows it.
        AppDriver.settle(1000);
        return loading;
    }

    public static InGameView game(int lines, int mode) {
        // Each call starts the app again through selectMode.
        return AppDriver.follow(start(selectMode(), lines, mode));
    }

    public static View surface(InGameView game) {
        // The game's surface is taken to be the first child of the content view.
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A tap at (x, y) on the surface in its own pixels. */
    public static void tap(View surface, float x, float y) {
        // Both events share one timestamp and point, making a zero-length press with no move in
        // between.
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits until the engine's phase is {@code phase}; false if that takes over {@code ms}. */
    public static boolean await(String phase, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The phase is checked before the deadline, so a phase already reached returns true even
        // when ms is 0.
        while (!ShadowNatives.game().phase().equals(phase)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            AppDriver.settle(20);
        }
        return true;
    }

    /** Waits until the activity finishes; false if that takes over {@code ms}. */
    public static boolean awaitFinishing(android.app.Activity activity, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!activity.isFinishing()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            AppDriver.settle(20);
        }
        // The extra 200 ms lets the activity started during finishing appear, so callers can
        // follow it.
        AppDriver.settle(200);
        return true;
    }

    /** Taps as each of the next {@code beats} beats of the music clock comes; returns the taps. */
    public static int tapOnTheBeat(View surface, int beats) {
        await("PLAYING", 5000);
        int taps = 0;
        // beat is the next whole beat after the current clock: if BEAT_MS were 500 and the clock
        // 1200, 1200 / 500 + 1 = 3, so the first tap comes once the clock reaches 1500.
        int beat = ShadowNatives.game().clock / ShadowNatives.BEAT_MS + 1;
        long end = System.currentTimeMillis() + 10000;
        while (taps < beats && ShadowNatives.game().phase().equals("PLAYING") && System.currentTimeMillis() < end) {
            // Each pass makes at most one tap and moves beat on by one, so if the clock jumps past
            // several beats the missed taps follow on later passes.
            if (ShadowNatives.game().clock >= beat * ShadowNatives.BEAT_MS) {
                tap(surface, surface.getWidth() / 2f, surface.getHeight() / 2f);
                taps++;
                beat++;
            }
            SystemClock.sleep(1);
        }
        return taps;
    }
}
