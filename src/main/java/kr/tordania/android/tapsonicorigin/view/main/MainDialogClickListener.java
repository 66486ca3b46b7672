/*
 * Dialog click listener that hands each click, with its dialog and button value, to onMoveConfirm
 * on the MainActivity given to create.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.content.DialogInterface;

final class MainDialogClickListener implements DialogInterface.OnClickListener {
  private final MainActivity activity;

  private MainDialogClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(MainActivity activity) {
    return new MainDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface p0, int p1) {
    activity.onMoveConfirm(p0, p1);
  }
}
