/*
 * Looks up each of the activity's nine bound views inside a given root view and assigns them to
 * its fields, then clears them on unbind. The constructor stops at the first id that is missing or
 * has the wrong type, and unbind can succeed only once, because it drops its target reference.
 */
package kr.tordania.android.tapsonicorigin.view.gameloading;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

public class GameLoadingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private GameLoadingActivity target;

  /**
   * Must run on the UI thread, because it reads the view hierarchy of the given root.
   */
  @UiThread
  public GameLoadingActivity_ViewBinding(GameLoadingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view is
    // not the requested class, so a layout change shows up here.
    target.thumbnailView = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_trackThumbnailView, "field 'thumbnailView'",
        SimpleDraweeView.class);
    target.titleText = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_titleText, "field 'titleText'",
        TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_artistText, "field 'artistText'",
        TextView.class);
    target.lineView = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_lineView, "field 'lineView'",
        ImageView.class);
    target.modeView = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_modeView, "field 'modeView'",
        ImageView.class);
    target.speedView = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_speedView, "field 'speedView'",
        ImageView.class);
    target.randomView = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_randomView, "field 'randomView'",
        ImageView.class);
    target.fadeView = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_fadeView, "field 'fadeView'",
        ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 
            R.id.activity_game_loading_progressBar, "field 'progressBar'",
        ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally and the field is nulled before clearing, so a second unbind
    // hits the check and throws instead of clearing again.
    GameLoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not held after
    // unbinding.
    target.thumbnailView = null;
    target.titleText = null;
    target.artistText = null;
    target.lineView = null;
    target.modeView = null;
    target.speedView = null;
    target.randomView = null;
    target.fadeView = null;
    target.progressBar = null;
  }
}
