/*
 * Runnable that SplashActivity posts for its delay; running it calls onDelayFinished, which opens
 * the next screen and finishes the activity.
 */
package kr.tordania.android.tapsonicorigin.view.splash;

final class SplashDelayRunnable implements Runnable {
  private final SplashActivity activity;

  private SplashDelayRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SplashActivity activity) {
    return new SplashDelayRunnable(activity);
  }

  @Override public void run() {
    activity.onDelayFinished();
  }
}
