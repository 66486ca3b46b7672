/*
 * Wires ExitDialog's close and OK image views to its fields and routes both clicks to the same
 * onClickDialogButton method, which tells them apart by id. Each view is found once, cast to
 * ImageView and kept privately. That lets unbind null the fields, detach both listeners and refuse
 * a second call.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View closeButtonView;

  private View okButtonView;

  @UiThread
  public ExitDialog_ViewBinding(ExitDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The quoted text names the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.dialog_exit_closeButton, "field 'closeButton' and method 'onClickDialogButton'");
    target.closeButton = Utils.castView(view, R.id.dialog_exit_closeButton, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    // Debounced, so a rapid second tap is dropped instead of reaching the handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialogButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_exit_okButton, "field 'okButton' and method 'onClickDialogButton'");
    target.okButton = Utils.castView(view, R.id.dialog_exit_okButton, "field 'okButton'", ImageView.class);
    okButtonView = view;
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
    ExitDialog target = this.target;
    // Guards against a repeated unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.okButton = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
