/*
 * Runs the render loop on its own thread and acts as the GameListener for callbacks from Natives.
 * UI-thread calls only set flags under this object's monitor and notify. runGame snapshots those
 * flags under the same monitor and waits while it must not draw; outside the lock it recreates the
 * EGL surface, calls the renderer and starts the native game. Sound callbacks go to a SoundManager
 * and navigation callbacks go to the InGameView; the navigation callbacks also set gameStarted,
 * which changes how the loop reacts to the menu and to surface loss. The static runLock lets only
 * one GameThread run its loop at a time.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.view.SurfaceHolder;

import java.util.concurrent.Semaphore;

import javax.microedition.khronos.opengles.GL10;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

/**
 * InGameView 스레드
 */
public class GameThread extends Thread implements Natives.GameListener {
    /**
     * Set by pauseGame and cleared by resumeGame or by regaining window focus; while it is true
     * the loop waits.
     */
    private boolean inMenu;

    private boolean needsRestart;
    private boolean surfaceReady;
    private boolean windowFocused;
    /**
     * Starts true so the first pass creates the surface; setSurfaceSize sets it again to force a
     * recreate.
     */
    private boolean needsUpdate = true;

    private EglHelper engine;
    private GameRenderer2 renderer;
    private SurfaceHolder surfaceHolder;

    /**
     * Held as Object and cast to InGameView in every callback that uses it.
     */
    Object view = null;
    /**
     * Set by goSelectMenu, goMainMenu and goResult once the view has been told to leave; after
     * that, pauseGame and openMenu no longer show the native menu.
     */
    private boolean gameStarted = false;

    /**
     * Static, so a new GameThread blocks in run until a previous one has left its loop and
     * released the single permit.
     */
    private static final Semaphore runLock = new Semaphore(1);
    private boolean finished = false;

    private SoundManager soundManager;

    /**
     * Latest size from setSurfaceSize, copied into the loop's locals on each pass.
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    public GameThread(Object view,GameRenderer2 rendererRef, SurfaceHolder hld) {
        this.view = view;
        renderer = rendererRef;
        surfaceHolder = hld;
        setName("GameThread");
    }

    /**
     * Any exception ends the loop without a report; the permit is released in finally so the next
     * thread can start.
     */
    @Override
    public void run() {
        try {
            runLock.acquire();
            runGame();
        } catch (InterruptedException e0) {
        } catch (Exception e1) {
        } finally {
            runLock.release();
        }
    }

    // call from: run
    private void runGame() throws InterruptedException {
        GameConfig.networkReady = true;

        engine = new EglHelper();
        soundManager = new SoundManager();

        GL10 gl = null;
        // The same config is reused for every later engine re-initialization.
        int[] configSpec = renderer.getConfig();
        engine.initialize(configSpec);

        // finishedCreate and finishedSize start true, so the first pass calls onSurfaceCreated,
        // starts the native game and calls onSurfaceChanged.
        int w = 0, h = 0;
        long time = System.currentTimeMillis();
        boolean finishedCreate = true;
        boolean finishedSize = true;
        boolean reInitialized = false;

        // Each pass draws at most one frame and never waits between frames, so the pace is set by
        // how long drawFrame takes.
        while (!finished) {
            boolean needsCreate = false;

            synchronized (this) {
                // gameStarted is set by the goSelectMenu/goMainMenu/goResult callbacks. Once it is
                // set and the menu is open or the surface is gone, the context is dropped here, on
                // the thread that draws with it; the next pass re-initializes the engine and
                // recreates the surface.
                if ((inMenu || !surfaceReady) && gameStarted) {
                    engine.destroy();
                    reInitialized = true;
                }

                // Blocks while in the menu, unfocused or without a surface; each setter that can
                // end this wait calls notify.
                while (shouldWait()) {
                    wait();
                }

                // stopThread sets finished and notifies, so a waiting loop exits here without
                // drawing.
                if (finished) {
                    break;
                }

                // Taken under the lock so the drawing below uses one consistent size even if
                // surfaceChanged runs in the meantime.
                needsCreate = needsUpdate;
                w = surfaceWidth;
                h = surfaceHeight;
                needsUpdate = false;
            }

            // After a teardown the engine is rebuilt and the full create path runs again, so the
            // renderer gets onSurfaceCreated and the native game is started anew.
            if (reInitialized) {
                engine.initialize(configSpec);
                needsCreate = true;
                finishedCreate = true;
                reInitialized = false;
            }

            // Runs on the first pass and after each setSurfaceSize. A resize therefore recreates
            // the surface and sends onSurfaceChanged again but does not restart the native game.
            if (needsCreate) {
                gl = (GL10) engine.createSurface(surfaceHolder);
                sleep(100);
                finishedSize = true;
            }

            if (finishedCreate) {
                renderer.onSurfaceCreated(gl);
                finishedCreate = false;
                startNativeGame();
            }

            if (finishedSize) {
                renderer.onSurfaceChanged(gl, w, h);
                finishedSize = false;
            }

            // Until surfaceChanged delivers a size, w and h stay 0 and the pass draws nothing.
            if (w > 0 && h > 0) {
                renderer.drawFrame();
            }
        }

        // A teardown not yet undone when the loop exits is re-initialized here, before NativeEnd
        // and the final destroy.
        if (reInitialized) {
            engine.initialize(configSpec);
        }

        endNativeGame();
        engine.destroy();
    }

    // call from: runGame
    private void startNativeGame() {
        // Holds the monitor for the whole sequence, so UI-thread setters and listener callbacks
        // from other threads wait until NativeRun returns; callbacks made on this thread re-enter
        // the monitor.
        synchronized (this) {
            Natives.NativeInitialize(GameConfig.trackName, GameConfig.songName, GameConfig.hash);

            // Only tapCount 0 changes anything here: hitCount is reset to 0 before it is logged
            // and sent.
            switch (GameConfig.tapCount) {
                case 0:
                    GameConfig.hitCount = 0;
                    break;
            }

            String logMsg =
                    "SongID  = " + GameConfig.artist + "\n"
                            + "BGMFile = " + GameConfig.composer + "\n"
                            + "PTFile1 = " + GameConfig.patternData + "\n"
                            + "BGFile = " + GameConfig.token + "\n"
                            + "GameMode = " + GameConfig.tapCount + "\n"
                            + "KeyType = " + GameConfig.laneCount + "\n"
                            + "Difficulty = " + GameConfig.difficulty + "\n"
                            + "SpeedType = " + GameConfig.frameCount + "\n"
                            + "FadeType = " + GameConfig.startTime + "\n"
                            + "RandomType = " + GameConfig.elapsedTime + "\n"
                            + "PreviewMode = " + GameConfig.vibrationEnabled + "\n"
                            + "Mute = " + GameConfig.paused + "\n"
                            + "Vibration = " + GameConfig.finished + "\n"
                            + "EffectVoice = " + GameConfig.loaded + "\n"
                            + "StartPoint = " + GameConfig.score + "\n"
                            + "BaseScore = " + GameConfig.combo + "\n"
                            + "BaseGauge = " + GameConfig.speed + "\n"
                            + "BaseMaxCombo = " + GameConfig.hitCount + "\n"
                            + "maxPressUseCnt = " + GameConfig.greatWindow + "\n"
                            + "maxPressTimeMS = " + GameConfig.maxNotes + "\n"
                            + "SonicBlastCnt = " + GameConfig.maxCombo + "\n"
                            + "EnableNoteGuide = " + GameConfig.musicEnabled + "\n"
                            + "singlePiid = " + GameConfig.counterB;

            DebugLog.log("GameThread", logMsg);
            // Some values are shifted before sending: laneCount 4 goes as 0 and difficulty 1 goes
            // as 0. The fifth argument is the literal 0.
            Natives.NativeSetGameInfo(GameConfig.artist, GameConfig.composer, GameConfig.patternData, GameConfig.token, 0,
                    GameConfig.laneCount - 4, GameConfig.difficulty - 1, GameConfig.frameCount, GameConfig.startTime,
                    GameConfig.elapsedTime, GameConfig.vibrationEnabled, GameConfig.paused, GameConfig.finished, GameConfig.loaded,
                    GameConfig.score, GameConfig.combo, GameConfig.speed, GameConfig.hitCount, GameConfig.missCount,
                    GameConfig.bonusScore, false, GameConfig.greatWindow, GameConfig.maxNotes, GameConfig.maxCombo,
                    GameConfig.musicEnabled, false, GameConfig.counterB);

            if (!Natives.NativeStart(0)) {
            }

            Natives.NativeRun();

        }
    }

    // call from: runGame
    private void endNativeGame() {
        DebugLog.log("GameThread", "endNativeGame old");

        // NativeEnd precedes NativeDeinitialize, under the same monitor as startNativeGame.
        synchronized (this) {
            Natives.NativeEnd();
            Natives.NativeDeinitialize();
        }
    }

    // call from: runGame
    private boolean shouldWait() {
        // Example: losing focus sets windowFocused false and the loop waits. Once finished is set,
        // this returns false so the loop can exit.
        return (inMenu || !windowFocused || !surfaceReady || needsRestart) && !finished;
    }

    // call from: GameSurfaceView.surfaceCreated
    public void onSurfaceCreated() {
        // Also clears needsRestart and wakes the loop. It does not set needsUpdate, so the surface
        // is recreated only by a size change or an engine teardown.
        synchronized (this) {
            surfaceReady = true;
            needsRestart = false;
            notify();
        }
    }

    // call from: GameSurfaceView.surfaceDestroyed
    public void onSurfaceDestroyed() {
        synchronized (this) {
            // Runs on the UI thread, while the loop may be drawing outside the lock: once a
            // game-ending callback has set gameStarted, the loop tears down the engine itself.
            surfaceReady = false;
            notify();
        }
    }


    /**
     * Afterwards soundManager is null, so every sound callback does nothing and the query
     * callbacks return their defaults.
     */
    public void releaseSoundManager() {
        synchronized (this) {
            if (soundManager != null) {
                soundManager.releaseAll();
                soundManager = null;
            }
        }
    }

    /**
     * Sets inMenu without notify, so the loop stops at its next wait check. Before gameStarted it
     * also asks the native side to show its menu.
     */
    public void pauseGame() {
        synchronized (this) {
            inMenu = true;

            if (!gameStarted) {
                Natives.NativesShowMenu();
            }
        }
    }

    /**
     * Unlike pauseGame, it leaves inMenu alone, so the loop keeps drawing while the native menu
     * shows.
     */
    public void openMenu() {
        synchronized (this) {
            if (!gameStarted) {
                Natives.NativesShowMenu();
            }
        }
    }

    /**
     * Clearing inMenu is not enough on its own: the loop still waits while unfocused or without a
     * surface.
     */
    public void resumeGame() {
        synchronized (this) {
            inMenu = false;
            notify();
        }
    }

    // call from: GameSurfaceView.onDetachedFromWindow
    public void stopThread() {
        // The caller waits at most 2000 ms for the loop to finish; an interrupt during the join is
        // restored on the caller's thread.
        synchronized (this) {
            finished = true;
            notify();
        }

        try {
            join(2*1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // call from: GameSurfaceView.onWindowFocusChanged
    public void setWindowFocus(boolean hasWindowFocus) {
        // Losing focus only clears the flag. Gaining focus also clears inMenu and wakes the loop,
        // so regaining focus resumes a paused game.
        synchronized (this) {
            windowFocused = hasWindowFocus;
            if (windowFocused) {
                inMenu = false;
                notify();
            }
        }
    }

    // call from: GameSurfaceView.surfaceChanged
    public void setSurfaceSize(int width, int height) {
        // No notify here: the new size is picked up when the loop next takes the lock, where
        // needsUpdate makes it recreate the surface.
        synchronized (this) {
            surfaceWidth = width;
            surfaceHeight = height;
            needsUpdate = true;
        }
    }

    //==========================================================================
    // ---GameListener
    //==========================================================================
    @Override
    public void glSwapBuffers() {
        // Guarded because engine is null until runGame creates it; the swap runs under the
        // monitor.
        synchronized (this) {
            if (engine != null)
                engine.swapBuffers();
        }
    }

    /**
     * The view must be an InGameView here, because its Application is what SoundManager loads
     * from.
     */
    @Override
    public void loadSound(String filePath, int index) {
        synchronized (this) {
            if (soundManager != null) {
                soundManager.loadSound(((InGameView) view).getApplication(), filePath, index);
            }
        }
    }

    @Override
    public void stopSound(int intdex) {
        synchronized (this) {
            if (soundManager != null) {
                soundManager.unloadSound(intdex);
            }
        }
    }

    @Override
    public void playSound(int intdex, long position, boolean isLoop) {
        synchronized (this) {
            if (soundManager != null) {
                soundManager.playSound(intdex, position, isLoop);
            }
        }
    }

    @Override
    public void pauseSound(int intdex) {
        synchronized (this) {
            if (soundManager != null) {
                soundManager.pauseSound(intdex);
            }
        }
    }

    /**
     * Returns 0 once the sound manager has been released.
     */
    @Override
    public int getBgmPosition() {
        synchronized (this) {
            return soundManager != null ? soundManager.getPosition() : 0;
        }
    }

    /**
     * Reports SoundManager.getDuration, or 0 when there is no manager.
     */
    @Override
    public int getBgmPosition2() {
        synchronized (this) {
            return soundManager != null ? soundManager.getDuration() : 0;
        }
    }

    /**
     * Logs the item type and passes it to InGameView.handleMenuAction.
     */
    @Override
    public void usedInGameItem(int itemType) {
        DebugLog.log("GameThread", "UsedInGameItem itemType = " + itemType);

        synchronized (this) {
            if(view != null) {
                ((InGameView)view).handleMenuAction(itemType);
            }
        }
    }

    /**
     * Returns -1 when there is no manager; otherwise it returns the manager's result of 1, 0 or
     * -1.
     */
    @Override
    public int isPlaying(int intdex) {
        synchronized (this) {
            return soundManager != null ? soundManager.isSoundPlaying(intdex) : -1;
        }
    }

    /**
     * Releases all sounds, then passes every argument unchanged to the view. gameStarted is set
     * only when a view exists; from then on, the loop tears the engine down whenever the menu
     * opens or the surface goes.
     */
    @Override
    public void goSelectMenu(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                             int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                             int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                             boolean musicEnabled, int laneCount, int counterB, String returnTo) {
        synchronized (this) {
            if (soundManager != null) {
                soundManager.releaseAll();
            }

            if (view != null) {
                ((InGameView)view).goSelectMenu(speedtype, timepoint, fadetype, randomtype, shieldtype,
                        autofinger, attracteffect, missbar, jewelguide, showlounge,
                        showfinger, baseTime, playMode, roomNumber, tapCount,
                        musicEnabled, laneCount, counterB, returnTo);

                gameStarted = true;
            }
        }
    }

    /**
     * Same sequence as goSelectMenu, forwarding to InGameView.goMainMenu.
     */
    @Override
    public void goMainMenu(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                           int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                           int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                           int musicEnabled, int saveEnabled, int counterB, String returnTo) {
        synchronized (this) {
            if (soundManager != null) {
                soundManager.releaseAll();
            }

            if (view != null) {
                ((InGameView)view).goMainMenu(speedtype, timepoint, fadetype, randomtype, shieldtype,
                        autofinger, attracteffect, missbar, jewelguide, showlounge,
                        showfinger, baseTime, playMode, roomNumber,
                        tapCount, musicEnabled, saveEnabled, counterB, returnTo);

                gameStarted = true;
            }
        }
    }

    /**
     * Same sequence again, forwarding to InGameView.goResult.
     */
    @Override
    public void goResult(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                         int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                         int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                         int musicEnabled, int saveEnabled, int counterB, String returnTo) {
        synchronized (this) {
            if (soundManager != null) {
                soundManager.releaseAll();
            }

            if (view != null) {
                ((InGameView)view).goResult(speedtype, timepoint, fadetype, randomtype, shieldtype,
                        autofinger, attracteffect, missbar, jewelguide, showlounge,
                        showfinger, baseTime, playMode, roomNumber,
                        tapCount, musicEnabled, saveEnabled, counterB, returnTo);
                gameStarted = true;
            }
        }
    }

    /**
     * Passes the vibration request to InGameView.vibrate2 when a view is set.
     */
    @Override
    public void inputVibration() {
        synchronized (this) {
            if(view != null)
                ((InGameView)view).vibrate2();
        }
    }

}
