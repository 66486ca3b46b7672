/*
 * Component contract that adds LoadingActivity and RestoreDialogActivity injection to what
 * SplashComponent declares.
 */
package kr.tordania.android.tapsonicorigin.component;

import kr.tordania.android.tapsonicorigin.view.loading.LoadingActivity;
import kr.tordania.android.tapsonicorigin.view.restore.RestoreDialogActivity;

public interface LoadingComponent extends SplashComponent {
  void inject(LoadingActivity loadingActivity);

  void inject(RestoreDialogActivity restoreDialogActivity);
}
