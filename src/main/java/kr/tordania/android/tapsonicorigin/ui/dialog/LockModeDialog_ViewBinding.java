/*
 * ButterKnife binding for LockModeDialog: it finds the OK button, stores it in okButton and
 * forwards its clicks to onClickDialogButton through ButterKnife's debouncing listener. unbind
 * clears the field and removes the listener.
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

public class LockModeDialog_ViewBinding implements Unbinder {
  private LockModeDialog target;

  private View okButtonView;

  @UiThread
  public LockModeDialog_ViewBinding(LockModeDialog target, View source) {
    this.target = target;

    View view;
    // Fails with a description naming okButton and onClickDialogButton if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.dialog_lock_mode_okButton, "field 'okButton' and method 'onClickDialogButton'");
    target.okButton = Utils.castView(view, R.id.dialog_lock_mode_okButton, "field 'okButton'", ImageView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDialogButton(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockModeDialog target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okButton = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
