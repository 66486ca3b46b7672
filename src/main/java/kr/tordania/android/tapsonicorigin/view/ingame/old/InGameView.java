/*
 * Lifecycle calls go to GameSurfaceView: pause, resume, the back key that opens the menu, and
 * release on destroy. As GameRenderer2 it supplies the EGL attributes and forwards each frame to
 * Natives.NativeRender. The methods called from GameThread run on the game thread, so the ones
 * that change screens post their work with runOnUiThread and then finish this activity.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.gameresult.GameResultActivity;

/**
 * 인게임 화면
 * Hosts the GameSurfaceView and renders the native game into it. The game is set up from
 * GameConfig; the track comes from the parcelable extra "EXTRA_INGAME_TRACK_TYPE" (null from
 * TestActivity). The engine's end-of-game callbacks arrive on the game thread and lead to the
 * result, game-over, select-mode or main screen.
 */
public class InGameView extends BaseActivity implements GameRenderer2 {

    private static final String TAG = "InGameView";

    /**
     * Set by component.inject in injectDependencies, so both fields are null until onCreate has
     * run it.
     */
    @Inject
    LogPreference appComponent;

    @Inject
    RetrofitManager sessionManager;

    /**
     * Kept so that the graph built in onCreate lives as long as the activity.
     */
    private ViewComponent component;

    private GameSurfaceView gameSurfaceView;

    /**
     * Read once in onCreate. When it is null, goSelectMenu only finishes, and the result screens
     * get null.
     */
    private TrackType trackType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs super.onCreate first, because getAppComponent is inherited from the base activity,
        // and it has to finish before anything reads the injected fields.
        injectDependencies();

        trackType = getIntent().getParcelableExtra("EXTRA_INGAME_TRACK_TYPE");

        // GameSurfaceView has only the code constructor, so it is the content view itself.
        gameSurfaceView = new GameSurfaceView(this);
        setContentView(gameSurfaceView);
        gameSurfaceView.startGame(this, this);
    }

    private void injectDependencies() {
        // Builds the component from the application-wide component plus this activity's modules;
        // inject then sets the @Inject fields.
        component = AppComponent2.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .statsBindingModule(new StatsBindingModule())
                .build();
        component.inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The game waits with the native menu open until the screen comes back.
        gameSurfaceView.pauseGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameSurfaceView.resumeGame();
    }

    /**
     * Back opens the native menu instead of leaving; the menu's choices end the game through
     * goSelectMenu or goMainMenu.
     */
    @Override
    public void onBackPressed() {
        gameSurfaceView.openMenu();
    }

    @Override
    protected void onDestroy() {
        // The surface view is released while the activity is still intact, before super.onDestroy.
        gameSurfaceView.release();
        super.onDestroy();
    }

    //==========================================================================
    // ---GameRenderer2 (game thread)
    //==========================================================================
    @Override
    public int[] getConfig() {
        // Attribute pairs of key then value, closed by EGL_NONE: 5, 6 and 5 bits of red, green and
        // blue, no alpha, and a 16-bit depth buffer. Changing this list changes which EGL config
        // the device picks.
        return new int[] {
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_NONE
        };
    }

    @Override
    public void onSurfaceCreated(GL10 gl) {
        DebugLog.log(TAG, "onSurfaceCreated");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // gl can be null, so the viewport is set only when a GL is present. It covers the whole
        // surface, for example 0,0 to 800x480 in landscape.
        if (gl != null) {
            gl.glViewport(0, 0, width, height);
        }
    }

    @Override
    public void drawFrame() {
        Natives.NativeRender();
    }

    //==========================================================================
    // ---called from GameThread (game thread)
    //==========================================================================

    // 1 score bonus item (100 points), 2 energy up item (200 points)
    public void handleMenuAction(int itemType) {
        // A new PointPreference is made on each call. itemType values other than 1 and 2, such as
        // 3, match no case and spend nothing.
        PointPreference pointPreference = new PointPreference(this);
        switch (itemType) {
            case 1:
                pointPreference.useScoreBonusItem();
                break;
            case 2:
                pointPreference.useEnergyUpItem();
                break;
        }
    }

    public void vibrate2() {
        // A null service skips the 50 ms pulse instead of throwing.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    // The player left for the select-mode screen of this track.
    public void goSelectMenu(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                             int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                             int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                             boolean musicEnabled, int laneCount, int counterB, String returnTo) {
        // Every argument is ignored here; only trackType decides the next screen. The engine calls
        // this on the game thread, and finishing or starting activities belongs on the UI thread,
        // hence runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (trackType != null) {
                    new ActivityNavigator().openSelectMode(InGameView.this, trackType);
                }
                finish();
            }
        });
    }

    // The player left for the main screen.
    public void goMainMenu(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                           int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                           int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                           int musicEnabled, int saveEnabled, int counterB, String returnTo) {
        // Nothing else is opened: finishing returns to whatever activity lies below this one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * The song ended. The arguments are the result in GameResultInfo's order (perfect4 ..
     * curCombo, the remaining gauge, the item counts, aux1, aux2, aux3); counterB echoes the
     * pattern id. An empty gauge means the game was lost.
     */
    public void goResult(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                         int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                         int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                         int musicEnabled, int saveEnabled, int counterB, String returnTo) {
        // counterB is the one argument GameResultInfo does not take. The object is built on the
        // game thread and captured as a final local by the Runnable.
        final GameResultActivity.GameResultInfo resultInfo = new GameResultActivity.GameResultInfo(
                speedtype, timepoint, fadetype, randomtype, shieldtype, autofinger, attracteffect,
                missbar, jewelguide, showlounge, showfinger, baseTime, playMode, roomNumber, tapCount,
                musicEnabled, saveEnabled, returnTo);
        // For example, a baseTime of 0f or -1.5f leads to the game-over screen, and 12.5f leads to
        // the result screen.
        final boolean gameOver = baseTime <= 0f;
        DebugLog.log(TAG, "goResult gameOver = " + gameOver);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gameOver) {
                    new ActivityNavigator().openGameOver(InGameView.this, trackType, resultInfo);
                } else {
                    new ActivityNavigator().openGameResult(InGameView.this, trackType, resultInfo);
                }
                // finish comes after the next screen is opened, so the game leaves the back stack
                // and back from the result does not land in the finished game.
                finish();
            }
        });
    }
}
