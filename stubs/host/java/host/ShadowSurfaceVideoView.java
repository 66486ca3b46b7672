/*
 * Stand-in for the device's window system around a VideoView (a SurfaceView): it gets its surface
 * as ShadowWindowSurfaceView gives one, and then the framework's own VideoView code plays on the
 * media player that Robolectric stands in for (prepared, started, completed on the looper clock).
 * Listed in robolectric.properties after ShadowWindowSurfaceView.
 */
package host;

import android.widget.VideoView;

import org.robolectric.annotation.Implements;

@Implements(VideoView.class)
public class ShadowSurfaceVideoView extends ShadowWindowSurfaceView {
}
