/*
 * Stand-in for the device's window system around a SurfaceView (Robolectric's SurfaceView never
 * gets a surface): once the view is attached and laid out, its surface is created and sized, and
 * the holder's callbacks hear surfaceCreated and surfaceChanged as on a device; on detach they
 * hear surfaceDestroyed. Listed in robolectric.properties.
 */
package host;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowWindowSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView surfaceView;

    private boolean created;
    private int width;
    private int height;

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int w = right - left;
            int h = bottom - top;
            if (w <= 0 || h <= 0 || (created && w == width && h == height)) {
                return;
            }
            width = w;
            height = h;
            if (!created) {
                created = true;
                for (SurfaceHolder.Callback callback : callbacks()) {
                    callback.surfaceCreated(getFakeSurfaceHolder());
                }
            }
            getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGB_565, w, h);
        }
    };

    private ArrayList<SurfaceHolder.Callback> callbacks() {
        return new ArrayList<>(getFakeSurfaceHolder().getCallbacks());
    }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        surfaceView.addOnLayoutChangeListener(layoutListener);
    }

    @Implementation
    protected void onDetachedFromWindow() {
        surfaceView.removeOnLayoutChangeListener(layoutListener);
        if (created) {
            created = false;
            for (SurfaceHolder.Callback callback : callbacks()) {
                callback.surfaceDestroyed(getFakeSurfaceHolder());
            }
        }
    }
}
