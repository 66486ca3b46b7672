/*
 * DialogInterface click listener for SelectModeActivity that forwards the dialog and the
 * pressed-button index unchanged to onUnplayableDialogConfirm; instances are built only through
 * create.
 */
package kr.tordania.android.tapsonicorigin.view.selectmode;

import android.content.DialogInterface;

final class SelectModeClickListener implements DialogInterface.OnClickListener {
  private final SelectModeActivity activity;

  private SelectModeClickListener(SelectModeActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SelectModeActivity activity) {
    return new SelectModeClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialogInterface, int which) {
    activity.onUnplayableDialogConfirm(dialogInterface, which);
  }
}
