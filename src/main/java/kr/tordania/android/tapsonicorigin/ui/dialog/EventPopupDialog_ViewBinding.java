/*
 * Connects EventPopupDialog's view fields and its OK click handler to views found under a source
 * view, and undoes that on unbind. The constructor fills seven display fields by id. It then looks
 * up the OK button once, stores it in both the dialog field and a private reference, and attaches
 * a debounced listener that forwards to onClickDialogButton. unbind nulls the same fields,
 * detaches that listener and can succeed only once.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class EventPopupDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here marks the bindings as already released.
   */
  private EventPopupDialog target;

  /**
   * Kept separately so unbind can remove the click listener after the dialog's own okButton field
   * has been nulled.
   */
  private View okButtonView;

  @UiThread
  public EventPopupDialog_ViewBinding(EventPopupDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not under source or the view is not the requested
    // type. The quoted text names the field in the exception message.
    target.hitsongLayout = Utils.findRequiredViewAsType(source, R.id.dialog_event_popup_hitsongLayout, "field 'hitsongLayout'", RelativeLayout.class);
    target.hitsongEventView = Utils.findRequiredViewAsType(source, R.id.dialog_event_popup_hitsong_eventView, "field 'hitsongEventView'", ImageView.class);
    target.newsongLayout = Utils.findRequiredViewAsType(source, R.id.dialog_event_popup_newsongLayout, "field 'newsongLayout'", RelativeLayout.class);
    target.newsongTitleView = Utils.findRequiredViewAsType(source, R.id.dialog_event_popup_newsong_titleView, "field 'newsongTitleView'", ImageView.class);
    target.newsongTrackThumbnailView = Utils.findRequiredViewAsType(source, R.id.fragment_event_popup_newsong_trackThumbnailView, "field 'newsongTrackThumbnailView'", ImageView.class);
    target.newsongTrackTitleText = Utils.findRequiredViewAsType(source, R.id.fragment_event_popup_newsong_trackTitleText, "field 'newsongTrackTitleText'", TextView.class);
    target.newsongTrackArtistText = Utils.findRequiredViewAsType(source, R.id.fragment_event_popup_newsong_trackArtistText, "field 'newsongTrackArtistText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_event_popup_okButton, "field 'okButton' and method 'onClickDialogButton'");
    target.okButton = Utils.castView(view, R.id.dialog_event_popup_okButton, "field 'okButton'", ImageView.class);
    okButtonView = view;
    // Debounced, so repeat taps that arrive before the listener re-enables itself are dropped
    // rather than running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialogButton(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPopupDialog target = this.target;
    // A second unbind call fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hitsongLayout = null;
    target.hitsongEventView = null;
    target.newsongLayout = null;
    target.newsongTitleView = null;
    target.newsongTrackThumbnailView = null;
    target.newsongTrackTitleText = null;
    target.newsongTrackArtistText = null;
    target.okButton = null;

    // Removing the listener drops the anonymous class's hold on target, so the button no longer
    // keeps the dialog reachable.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
