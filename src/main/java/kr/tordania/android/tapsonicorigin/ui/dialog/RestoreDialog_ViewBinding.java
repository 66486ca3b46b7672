/*
 * ButterKnife binding for RestoreDialog. It fills the dialog's four text fields, two select areas
 * and restore button from the dialog's view tree. Debounced clicks on the two select areas and the
 * restore button go to onClickDialogButton, which acts by view id. unbind clears all seven fields
 * and removes the three listeners, and can run only once.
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

public class RestoreDialog_ViewBinding implements Unbinder {
  private RestoreDialog target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View leftSelectButtonView;

  private View rightSelectButtonView;

  private View restoreButtonView;

  @UiThread
  public RestoreDialog_ViewBinding(RestoreDialog target, View source) {
    this.target = target;

    View view;
    // The text views are only looked up and checked for type; they get no listener.
    target.leftMySongsText = Utils.findRequiredViewAsType(source, R.id.dialog_restore_left_mySongsText, "field 'leftMySongsText'", TextView.class);
    target.leftDateText = Utils.findRequiredViewAsType(source, R.id.dialog_restore_left_dateText, "field 'leftDateText'", TextView.class);
    // findRequiredView and castView split the lookup so the same view can be both stored and given
    // a listener. Either call fails with this description if the id is missing or the view has a
    // different type.
    view = Utils.findRequiredView(source, R.id.dialog_restore_leftSelectButton, "field 'leftSelectButton' and method 'onClickDialogButton'");
    target.leftSelectButton = Utils.castView(view, R.id.dialog_restore_leftSelectButton, "field 'leftSelectButton'", RelativeLayout.class);
    leftSelectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDialogButton(clickedView);
      }
    });
    target.rightMySongsText = Utils.findRequiredViewAsType(source, R.id.dialog_restore_right_mySongsText, "field 'rightMySongsText'", TextView.class);
    target.rightDateText = Utils.findRequiredViewAsType(source, R.id.dialog_restore_right_dateText, "field 'rightDateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_restore_rightSelectButton, "field 'rightSelectButton' and method 'onClickDialogButton'");
    target.rightSelectButton = Utils.castView(view, R.id.dialog_restore_rightSelectButton, "field 'rightSelectButton'", RelativeLayout.class);
    rightSelectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDialogButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_restore_restoreButton, "field 'restoreButton' and method 'onClickDialogButton'");
    target.restoreButton = Utils.castView(view, R.id.dialog_restore_restoreButton, "field 'restoreButton'", ImageView.class);
    restoreButtonView = view;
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
    RestoreDialog target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftMySongsText = null;
    target.leftDateText = null;
    target.leftSelectButton = null;
    target.rightMySongsText = null;
    target.rightDateText = null;
    target.rightSelectButton = null;
    target.restoreButton = null;

    // Removing the listeners means these views no longer call back into the dialog.
    leftSelectButtonView.setOnClickListener(null);
    leftSelectButtonView = null;
    rightSelectButtonView.setOnClickListener(null);
    rightSelectButtonView = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
  }
}
