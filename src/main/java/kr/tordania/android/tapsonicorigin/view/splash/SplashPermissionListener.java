/*
 * Adapter passed to PermissionDescDialog: when the dialog reports confirmation, it calls
 * SplashActivity.onPermissionDescConfirmed, which then requests the permissions.
 */
package kr.tordania.android.tapsonicorigin.view.splash;

import kr.tordania.android.tapsonicorigin.ui.dialog.PermissionDescDialog;

final class SplashPermissionListener implements PermissionDescDialog.Callback {
  private final SplashActivity activity;

  private SplashPermissionListener(SplashActivity activity) {
    this.activity = activity;
  }

  public static PermissionDescDialog.Callback create(SplashActivity activity) {
    return new SplashPermissionListener(activity);
  }

  @Override public void onConfirmed() {
    activity.onPermissionDescConfirmed();
  }
}
