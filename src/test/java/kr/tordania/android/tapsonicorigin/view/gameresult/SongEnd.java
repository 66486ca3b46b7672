/*
 * Drives a track to its result screen the way the app does, but without running the engine. It
 * opens select mode for the track and clicks the line, mode and Start buttons. It checks that
 * Start launched something and left GameConfig's static fields holding the chosen settings. It
 * then builds a GameResultInfo from the given score, grade and max combo, and opens the game-over
 * or result screen through ActivityNavigator. The caller gets that screen after it has settled and
 * finishes it itself, as HistoryTest does.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import android.app.Activity;

import android.content.Intent;

import com.prilevik.game.origin.R;

import org.robolectric.Shadows;

import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.ingame.old.GameConfig;

/**
 * A song played to its end as the app gets there: the select-mode screen with a line count and a
 * mode, Start (the settings go to GameConfig and the track's record is stored), then the screen
 * that InGameView.goResult opens through ActivityNavigator with the engine's result. The result
 * is given here, so that the result rules can be tried with chosen scores; SongEndTest plays the
 * real game to its end.
 */
public final class SongEnd {

    private SongEnd() {
    }

    /** The tutorial song, which the app stores at its first start. */
    public static TrackType tutorial(Activity activity) {
        return new TrackType(new SongPreference(activity).findSong(1));
    }

    /**
     * A lines value of 4 or 5 picks that button and any other value picks six lines; mode 1 picks
     * basic, 2 pro and anything else legend. The check below compares GameConfig against the
     * values asked for, not against the buttons that were clicked.
     */
    public static <T extends Activity> T play(Activity from, TrackType track, int lines, int mode,
            boolean gameOver, int score, int grade, int maxCombo) {
        new ActivityNavigator().openSelectMode(from, track);
        Activity select = AppDriver.follow(from);
        AppDriver.click(select.findViewById(lines == 4 ? R.id.activity_select_mode_fourLineButton
                : lines == 5 ? R.id.activity_select_mode_fiveLineButton : R.id.activity_select_mode_sixLineButton));
        AppDriver.click(select.findViewById(mode == 1 ? R.id.activity_select_mode_basicModeButton
                : mode == 2 ? R.id.activity_select_mode_proModeButton : R.id.activity_select_mode_legendModeButton));
        AppDriver.click(select.findViewById(R.id.activity_select_mode_startButton));
        // Start's launch is only read off the shadow and never followed, so neither the loading
        // screen nor the engine runs here.
        Intent loading = Shadows.shadowOf(select).getNextStartedActivity();
        // A null intent means Start launched nothing; the helper fails here, before any result
        // screen is opened.
        if (loading == null || GameConfig.laneCount != lines || GameConfig.difficulty != mode) {
            throw new AssertionError("select mode started no game: " + loading);
        }
        // maxCombo goes into two positions and score and grade into theirs; every other field is
        // the same on every call.
        GameResultActivity.GameResultInfo info = new GameResultActivity.GameResultInfo(
                maxCombo, 0, 0, 0, 0, 3, maxCombo, score, grade, 0, 0, gameOver ? 0f : 0.5f, 0, 0, 0, 0, 0, "");
        if (gameOver) {
            new ActivityNavigator().openGameOver(select, track, info);
        } else {
            new ActivityNavigator().openGameResult(select, track, info);
        }
        // The screen is followed from select because select is the activity that started it; the
        // 1500 ms settle lets its pending work run before it is returned.
        T screen = AppDriver.follow(select);
        AppDriver.settle(1500);
        return screen;
    }
}
