/*
 * Stand-in for the device's EGL driver (Android's EGLImpl, whose methods are native; Robolectric
 * has no EGL and never loads javax.microedition.khronos.egl in its sandbox, so no shadow can
 * reach it). EGLContext.getEGL() makes its EGL from this class, found on the test class path
 * before android-all. It hands out displays, configs, contexts and window surfaces so that
 * EglHelper's real calls run; its GL does nothing. Nothing is drawn.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLImpl implements EGL10 {

    private static final class Display extends EGLDisplay {
    }

    private static final class Config extends EGLConfig {
    }

    private static final class Surface extends EGLSurface {
    }

    private static final class Context extends EGLContext {
        // every GL call does nothing and returns 0, false or null
        private final GL gl = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "GL";
                    }
                    if (type == boolean.class) {
                        return Boolean.FALSE;
                    }
                    if (type == int.class) {
                        return Integer.valueOf(0);
                    }
                    return type == float.class ? (Object) Float.valueOf(0f) : null;
                });

        @Override
        public GL getGL() {
            return gl;
        }
    }

    private EGLDisplay display = EGL_NO_DISPLAY;
    private EGLSurface surface = EGL_NO_SURFACE;
    private EGLContext context = EGL_NO_CONTEXT;

    @Override
    public synchronized EGLDisplay eglGetDisplay(Object nativeDisplay) {
        // Gives a new Display on every call, so two calls never give the same object; Android's
        // eglGetDisplay returns the same display for EGL_DEFAULT_DISPLAY.
        return new Display();
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null && majorMinor.length >= 2) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        // attribList is ignored and at most one config is handed out, whatever is asked for; a
        // real driver returns every config that matches the attributes.
        int n = configs == null ? 0 : Math.min(1, configSize);
        for (int i = 0; i < n; i++) {
            configs[i] = new Config();
        }
        if (numConfig != null && numConfig.length > 0) {
            numConfig[0] = n;
        }
        return true;
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        return eglChooseConfig(display, null, configs, configSize, numConfig);
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return new Context();
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return new Surface();
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return new Surface();
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return new Surface();
    }

    @Override
    public synchronized boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        this.display = display;
        this.surface = draw;
        this.context = context;
        return true;
    }

    @Override
    public synchronized EGLContext eglGetCurrentContext() {
        return context;
    }

    @Override
    public synchronized EGLDisplay eglGetCurrentDisplay() {
        return display;
    }

    @Override
    public synchronized EGLSurface eglGetCurrentSurface(int readdraw) {
        return surface;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return true;
    }

    @Override
    public int eglGetError() {
        // Always EGL_SUCCESS, whereas a real EGL reports the last error of the calling thread.
        return EGL_SUCCESS;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    @Override
    public boolean eglReleaseThread() {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
