/*
 * Shared single instance, holding no fragment, that passes each dialog button click to
 * HistoryFragment.dismissDialog, which only dismisses the dialog.
 */
package kr.tordania.android.tapsonicorigin.view.history;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
  private static final CancelDialogListener INSTANCE = new CancelDialogListener();

  private CancelDialogListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    HistoryFragment.dismissDialog(dialog, which);
  }
}
