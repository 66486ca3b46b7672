/*
 * Connects DownloadActivity's view fields to its layout by id and wires the play-now and my-song
 * buttons to their click handlers. unbind reverses both steps. The lookups are "required", so
 * Butter Knife throws if an id is missing from the layout or a view has the wrong type.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

/**
 * Created when ButterKnife.bind is called with the activity, with source being the activity's view
 * hierarchy.
 */
public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  /**
   * Keeps the two button views so unbind can detach their listeners after the target's fields are
   * cleared.
   */
  private View playNowButtonView;
  private View mySongButtonView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    View view;
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.activity_download_closeButton, "field 'closeBtn'", ImageView.class);
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.activity_download_trackThumbnailView, "field 'thumbnailView'", SimpleDraweeView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.activity_download_titleText, "field 'titleText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.activity_download_artistText, "field 'artistText'", TextView.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.activity_download_downloadText, "field 'downloadText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_download_progressBar, "field 'progressBar'", ProgressBar.class);
    target.completeLayout = Utils.findRequiredViewAsType(source, R.id.activity_download_completeLayout, "field 'completeLayout'", RelativeLayout.class);
    // The button is looked up once as a plain view, cast into the field, then given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_download_playNowButton, "field 'playNowButton' and method 'onClickPlayNowButton'");
    target.playNowButton = Utils.castView(view, R.id.activity_download_playNowButton, "field 'playNowButton'", ImageView.class);
    playNowButtonView = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks, so a double tap cannot post
    // the track or finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPlayNowButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_download_mySongButton, "field 'mySongButton' and method 'onClickMySongButton'");
    target.mySongButton = Utils.castView(view, R.id.activity_download_mySongButton, "field 'mySongButton'", ImageView.class);
    mySongButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMySongButton(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.thumbnailView = null;
    target.titleText = null;
    target.artistText = null;
    target.downloadText = null;
    target.progressBar = null;
    target.completeLayout = null;
    target.playNowButton = null;
    target.mySongButton = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // handler callbacks.
    playNowButtonView.setOnClickListener(null);
    playNowButtonView = null;
    mySongButtonView.setOnClickListener(null);
    mySongButtonView = null;
  }
}
