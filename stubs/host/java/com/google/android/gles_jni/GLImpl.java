/*
 * Stand-in for the device's OpenGL ES driver behind Android's GLImpl (its methods are native and
 * its class cannot load on the host). Only EGL10's constant EGL_NO_CONTEXT makes one, through
 * EGLContextImpl; the contexts that the EGLImpl stand-in beside it makes carry their own GL that
 * does nothing. Found on the test class path before android-all.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {

    /**
     * Implements only the empty GL interface; Android's GLImpl carries the GL10 calls.
     */
    public GLImpl() {
    }
}
