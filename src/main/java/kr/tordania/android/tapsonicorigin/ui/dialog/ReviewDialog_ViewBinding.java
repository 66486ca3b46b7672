/*
 * Connects ReviewDialog's annotated fields and click method to the views of its inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it in
 * the dialog. For the six buttons it also attaches a debouncing click listener that forwards to
 * onClickDialogButton. unbind() reverses this once: it clears the dialog's fields, detaches the
 * listeners and drops its own references, and a second call throws.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class ReviewDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); its null value is what detects a repeated unbind.
   */
  private ReviewDialog target;

  /**
   * Button views are held here only so that unbind() can remove their click listeners.
   */
  private View enjoyNoButtonView;

  private View enjoyOkButtonView;

  private View rateNoButtonView;

  private View rateOkButtonView;

  private View feedbackNoButtonView;

  private View feedbackOkButtonView;

  @UiThread
  public ReviewDialog_ViewBinding(ReviewDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_review_enjoy_noButton, "field 'enjoyNoButton' and method 'onClickDialogButton'");
    target.enjoyNoButton = Utils.castView(view, R.id.dialog_review_enjoy_noButton, "field 'enjoyNoButton'", ImageView.class);
    enjoyNoButtonView = view;
    // The debouncing listener ignores repeat clicks that come in before the earlier one has been
    // processed, which helps keep a fast double tap from running two step changes or two dismiss
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogButton(p0);
      }
    });
    // The same lookup, cast and forwarding pattern is repeated for each of the remaining buttons.
    view = Utils.findRequiredView(source, R.id.dialog_review_enjoy_okButton, "field 'enjoyOkButton' and method 'onClickDialogButton'");
    target.enjoyOkButton = Utils.castView(view, R.id.dialog_review_enjoy_okButton, "field 'enjoyOkButton'", ImageView.class);
    enjoyOkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogButton(p0);
      }
    });
    // The panels have no click handler, so each one is looked up and cast in a single call.
    target.enjoyLayout = Utils.findRequiredViewAsType(source, R.id.dialog_review_enjoyLayout, "field 'enjoyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_review_rate_noButton, "field 'rateNoButton' and method 'onClickDialogButton'");
    target.rateNoButton = Utils.castView(view, R.id.dialog_review_rate_noButton, "field 'rateNoButton'", ImageView.class);
    rateNoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_review_rate_okButton, "field 'rateOkButton' and method 'onClickDialogButton'");
    target.rateOkButton = Utils.castView(view, R.id.dialog_review_rate_okButton, "field 'rateOkButton'", ImageView.class);
    rateOkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogButton(p0);
      }
    });
    target.rateLayout = Utils.findRequiredViewAsType(source, R.id.dialog_review_rateLayout, "field 'rateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_review_feedback_noButton, "field 'feedbackNoButton' and method 'onClickDialogButton'");
    target.feedbackNoButton = Utils.castView(view, R.id.dialog_review_feedback_noButton, "field 'feedbackNoButton'", ImageView.class);
    feedbackNoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_review_feedback_okButton, "field 'feedbackOkButton' and method 'onClickDialogButton'");
    target.feedbackOkButton = Utils.castView(view, R.id.dialog_review_feedback_okButton, "field 'feedbackOkButton'", ImageView.class);
    feedbackOkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogButton(p0);
      }
    });
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.dialog_review_feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewDialog target = this.target;
    // target is nulled just below, so a second unbind() fails here rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor filled in the dialog.
    target.enjoyNoButton = null;
    target.enjoyOkButton = null;
    target.enjoyLayout = null;
    target.rateNoButton = null;
    target.rateOkButton = null;
    target.rateLayout = null;
    target.feedbackNoButton = null;
    target.feedbackOkButton = null;
    target.feedbackLayout = null;

    // Listeners are detached before the references are dropped, so a late click cannot call into a
    // dialog whose fields are now null.
    enjoyNoButtonView.setOnClickListener(null);
    enjoyNoButtonView = null;
    enjoyOkButtonView.setOnClickListener(null);
    enjoyOkButtonView = null;
    rateNoButtonView.setOnClickListener(null);
    rateNoButtonView = null;
    rateOkButtonView.setOnClickListener(null);
    rateOkButtonView = null;
    feedbackNoButtonView.setOnClickListener(null);
    feedbackNoButtonView = null;
    feedbackOkButtonView.setOnClickListener(null);
    feedbackOkButtonView = null;
  }
}
