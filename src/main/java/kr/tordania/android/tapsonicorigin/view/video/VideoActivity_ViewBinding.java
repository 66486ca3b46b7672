/*
 * Attaches VideoActivity's video view and progress bar and later clears them. The constructor must
 * run on the UI thread, and unbind may be called only once.
 */
package kr.tordania.android.tapsonicorigin.view.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.ui.videoview.FullScreenVideoView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another class, naming
    // the quoted field in the error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.activity_video_videoView, "field 'videoView'", FullScreenVideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_video_progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
  }
}
