/*
 * Dialog click listener that holds a VersionPreference and passes it, with the dialog and button
 * value, to the static MainActivity.onExpiredConfirm.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.content.DialogInterface;

import kr.tordania.android.tapsonicorigin.preference.VersionPreference;

final class MainRecordClickListener implements DialogInterface.OnClickListener {
  private final VersionPreference preference;

  private MainRecordClickListener(VersionPreference preference) {
    this.preference = preference;
  }

  public static DialogInterface.OnClickListener create(VersionPreference preference) {
    return new MainRecordClickListener(preference);
  }

  @Override
  public void onClick(DialogInterface p0, int p1) {
    MainActivity.onExpiredConfirm(preference, p0, p1);
  }
}
