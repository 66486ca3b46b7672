package kr.tordania.android.tapsonicorigin.view.ingame.old;

import javax.microedition.khronos.opengles.GL10;

/**
 * InGameView 에서 Native Engine 으로 rendering 하기 위한 interface
 */
public interface GameRenderer2 {
    public void drawFrame();
    /**
     * Called on the first pass and after each re-initialize, before the native game is started.
     */
    public void onSurfaceCreated(GL10 gl);
    public void onSurfaceChanged(GL10 gl, int width, int height);
    /**
     * The returned spec is passed to EglHelper.initialize on every initialize.
     */
    public int[] getConfig();
}
