/*
 * ButterKnife binding for PermissionDescDialog: it binds the start button into the okButton field
 * and forwards its debounced clicks to onClickDialogButton. unbind reverses both.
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

public class PermissionDescDialog_ViewBinding implements Unbinder {
  private PermissionDescDialog target;

  private View okButtonView;

  @UiThread
  public PermissionDescDialog_ViewBinding(PermissionDescDialog target, View source) {
    this.target = target;

    View view;
    // The id is the start button, though the field it fills is named okButton; a missing id raises
    // an error naming both.
    view = Utils.findRequiredView(source, R.id.dialog_permission_desc_startButton, "field 'okButton' and method 'onClickDialogButton'");
    target.okButton = Utils.castView(view, R.id.dialog_permission_desc_startButton, "field 'okButton'", ImageView.class);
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
    // Throws when the bindings were already cleared by an earlier unbind.
    PermissionDescDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okButton = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
