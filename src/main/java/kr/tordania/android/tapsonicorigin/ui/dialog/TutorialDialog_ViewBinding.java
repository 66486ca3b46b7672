/*
 * Ties TutorialDialog's two page layouts and OK button to its inflated views, and forwards OK
 * clicks through a debouncing listener to onClickDialogButton. unbind() clears all of them and may
 * be called only once.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class TutorialDialog_ViewBinding implements Unbinder {
  private TutorialDialog target;

  private View okButtonView;

  @UiThread
  public TutorialDialog_ViewBinding(TutorialDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing under source, and names the field in the message.
    target.step1Layout = Utils.findRequiredViewAsType(source, R.id.dialog_tutorial_step1Layout, "field 'step1Layout'", RelativeLayout.class);
    target.step2Layout = Utils.findRequiredViewAsType(source, R.id.dialog_tutorial_step2Layout, "field 'step2Layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_tutorial_okButton, "field 'okButton' and method 'onClickDialogButton'");
    target.okButton = Utils.castView(view, R.id.dialog_tutorial_okButton, "field 'okButton'", ImageView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialDialog target = this.target;
    // target is cleared right after this check, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step1Layout = null;
    target.step2Layout = null;
    target.okButton = null;

    // Detaching the listener keeps a late click from reaching a dialog whose fields are now null.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
