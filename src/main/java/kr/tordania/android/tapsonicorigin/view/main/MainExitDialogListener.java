/*
 * ExitDialog callback bound to one MainActivity; confirming the dialog calls that activity's
 * finishAppNow.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import kr.tordania.android.tapsonicorigin.ui.dialog.ExitDialog;

final class MainExitDialogListener implements ExitDialog.Callback {
  private final MainActivity activity;

  private MainExitDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  public static ExitDialog.Callback create(MainActivity activity) {
    return new MainExitDialogListener(activity);
  }

  @Override
  public void onConfirm() {
    activity.finishAppNow();
  }
}
