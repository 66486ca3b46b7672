/*
 * Hosts the in-game surface. It registers itself for SurfaceHolder callbacks, creates one
 * TouchHandler at construction and, on startGame, one GameThread bound to its holder. Surface
 * lifecycle, focus, detach, pause, menu and resume calls are forwarded to that thread, and touches
 * go to the TouchHandler. Every forwarded call is dropped while gameThread is null, so events that
 * arrive before startGame are not replayed to the thread.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private GameThread gameThread = null;
    private SurfaceHolder surfaceHolder;
    private TouchHandler touchHandler;

    public GameSurfaceView(Context context) {
        super(context);
        initSurface();
    }

    // call from: GameSurfaceView
    private void initSurface() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        if (SurfaceHolder.SURFACE_TYPE_GPU != SurfaceHolder.SURFACE_TYPE_NORMAL) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        }
        touchHandler = new TouchHandler();
    }

    /**
     * Frees the touch arrays and the thread's sound manager but leaves the thread running; the
     * thread is stopped only from onDetachedFromWindow.
     */
    public void release() {
        if (touchHandler != null) {
            touchHandler.release();
            touchHandler = null;
        }

        if (gameThread != null) {
            gameThread.releaseSoundManager();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (gameThread != null) {
            gameThread.stopThread();
        }
    }

    public void pauseGame() {
        if (gameThread != null) {
            gameThread.pauseGame();
        }
    }

    public void openMenu() {
        if (gameThread != null) {
            gameThread.openMenu();
        }
    }

    public void resumeGame() {
        if (gameThread != null) {
            gameThread.resumeGame();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (gameThread != null) {
            gameThread.setWindowFocus(hasWindowFocus);
        }
    }

    /**
     * Only the first call has any effect, and later calls are ignored even with another renderer.
     * The thread implements Natives.GameListener and is handed to Natives.setListener after it
     * starts.
     */
    public void startGame(Object view,GameRenderer2 renderer) {
        if (gameThread == null) {
            gameThread = new GameThread(view,renderer, surfaceHolder);
            gameThread.start();
            Natives.setListener(gameThread);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (event) {
            boolean handled = false;

            // Any exception is swallowed and the event is reported as not handled, for example the
            // null touchHandler after release().
            try {
                handled = touchHandler.handleTouchEvent(event);
            } catch (Exception exc) { }

            return handled;
        }
    }

    //==========================================================================
    // ---SurfaceHolder.Callback
    //==========================================================================
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Both receivers get the size: the thread uses it for onSurfaceChanged and for drawing,
        // and the handler uses it to scale touches to 480x320.
        if (gameThread != null) {
            gameThread.setSurfaceSize(width, height);
        }
        if (touchHandler != null) {
            touchHandler.setSurfaceSize(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (gameThread != null) {
            gameThread.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (gameThread != null) {
            gameThread.onSurfaceDestroyed();
        }
    }
}
