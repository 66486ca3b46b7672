/*
 * All state lives in the five fields. eglMakeCurrent binds the context to the calling thread, so
 * createSurface, swapBuffers and destroy belong on that one thread. The context is made once in
 * initialize and kept across surfaces, so a new SurfaceHolder only replaces eglSurface.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * EGL 초기화 및 surface 관리
 * Holds the EGL display, context and window surface the native engine draws into.
 * initialize, then createSurface for each new surface, swapBuffers per frame, destroy at the end.
 */
public class EglHelper {
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    private EGLSurface eglSurface;

    public EglHelper() { }

    // call from: GameThread.runGame
    public void initialize(int[] configSpec) {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(eglDisplay, version);

        // Room for one config only: the first match for configSpec is the one used.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, numConfig);
        eglConfig = configs[0];

        // EGL_NO_CONTEXT shares nothing with another context, and the null attribute list takes
        // the defaults, which give an OpenGL ES 1.x context.
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null);
        eglSurface = null;
    }

    // call from: GameThread.runGame, the GL of the context made current on the new surface
    public GL createSurface(SurfaceHolder holder) {
        // Frees the previous window surface first, so a recreated SurfaceHolder never leaves two
        // surfaces on the window.
        destroySurface();

        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, holder, null);
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        return eglContext.getGL();
    }

    // call from: GameThread.glSwapBuffers, false when the context was lost
    public boolean swapBuffers() {
        if (egl == null || eglSurface == null)
            return false;

        egl.eglSwapBuffers(eglDisplay, eglSurface);
        // eglGetError reports the swap's outcome. Only a lost context returns false, and other
        // errors still count as success; after a loss, the context and the surface have to be made
        // again through initialize and createSurface.
        return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
    }

    private void destroySurface() {
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            // The surface is unbound from the context first, since a surface that is still current
            // is not freed at once.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
        }
        eglSurface = null;
    }

    // May be called more than once: what is already destroyed is skipped.
    public void destroy() {
        if (egl == null)
            return;

        // The order is surface, then context, then display, and each field is nulled once it is
        // freed.
        destroySurface();

        if (eglContext != null) {
            egl.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }

        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }
}
