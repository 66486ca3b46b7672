/*
 * Dialog button listener bound to one HistoryFragment, passing each click with its dialog and
 * button index to goToStore, which dismisses the dialog before posting.
 */
package kr.tordania.android.tapsonicorigin.view.history;

import android.content.DialogInterface;

final class StoreDialogListener implements DialogInterface.OnClickListener {
  private final HistoryFragment fragment;

  private StoreDialogListener(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(HistoryFragment fragment) {
    return new StoreDialogListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.goToStore(dialog, which);
  }
}
