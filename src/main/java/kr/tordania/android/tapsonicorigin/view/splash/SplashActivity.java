/*
 * Runs the launch screen. onCreate binds the views, injects the navigator through a
 * SplashComponent, then shows the permission view and checks three runtime permissions. Once they
 * are all held, either already or after the user confirms the explanation dialog and grants them,
 * the permission view fades out and the logo fades in. The end of the fade-out starts a two-second
 * delay, after which the navigator opens the loading screen and this activity finishes. The delay
 * is cancelled in onStop and posted again in onResume.
 */
package kr.tordania.android.tapsonicorigin.view.splash;

import android.Manifest;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilevik.game.origin.R;

import java.util.ArrayList;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.SplashComponent;
import kr.tordania.android.tapsonicorigin.component.SplashComponentImpl;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.ui.dialog.PermissionDescDialog;
import kr.tordania.android.tapsonicorigin.animation.FadeAnimator.FadeListener;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.permission.PermissionListener;
import kr.tordania.android.tapsonicorigin.util.permission.PermissionUtils;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;

import static kr.tordania.android.tapsonicorigin.animation.FadeAnimator.fadeIn;
import static kr.tordania.android.tapsonicorigin.animation.FadeAnimator.fadeOut;

public class SplashActivity extends BaseActivity {
  private static final String TAG = "SplashActivity";
  private static final int SPLASH_FADE_TIME = 300;

  private SplashComponent component;

  @Inject
  ActivityNavigator loader;

  @BindView(R.id.activity_splash_permissionView)
  RelativeLayout permissionView;

  @BindView(R.id.activity_splash_neowizLogoView)
  RelativeLayout neowizLogoView;

  /**
   * Handler created with the activity on the main thread, so the delay runnable runs there;
   * delayRunnable stays null until the first delay is posted.
   */
  private Handler handler = new Handler();
  private Runnable delayRunnable;
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    // Binding must happen before checkPermissions, which reads both bound views.
    ButterKnife.bind(this);

    // Injection must come before any path can reach onDelayFinished, which uses loader.
    initComponent();
    checkPermissions();
  }

  private void initComponent() {
    component = SplashComponentImpl.builder()
         .initialize(getAppComponent())
         .module(new ActivityModule(this))
         .build();

    component.inject(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // A non-null delayRunnable means the delay had already started, so after onStop cancelled it a
    // new full two-second delay is posted; on first launch it is still null and nothing is posted.
    if (delayRunnable != null) {
      startDelayHandler();
    } 

  }

  @Override
  public void onStop() {
    super.onStop();

    if (delayRunnable != null) {
      handler.removeCallbacks(delayRunnable);
    }
  }

  private void checkPermissions() {
    permissionView.setVisibility(View.VISIBLE);
    neowizLogoView.setVisibility(View.GONE);

    // All three permissions must be held to skip the dialog; if even one is missing, the user is
    // sent through the explanation and the request.
    if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
         Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
      showNeowizLogo();
    } else {
      showPermissionDescDialog();
    }
  }

  private void showPermissionDescDialog() {
    DebugLog.log(TAG, "showPermissionDescView");

    new PermissionDescDialog(this, SplashPermissionListener.create(this)).show();
  }

  final void onPermissionDescConfirmed() {
    requestAllPermissions();
  }

  private void requestAllPermissions() {
    DebugLog.log(TAG, "checkTapSonicAllPermission");

    requestPhonePermissions(new PermissionListener() {
      @Override
      public void onGranted() {
        DebugLog.log(TAG, "onPermissionGranted");
        showNeowizLogo();
      }

      @Override
      public void onDenied(ArrayList<String> deniedPermissions) {
        DebugLog.log(TAG, "onPermissionDenied = " + deniedPermissions);
        // finishAffinity closes this activity and the ones beneath it in the task that share its
        // affinity, so refusing a permission ends the flow instead of returning to an earlier
        // screen.
        finishAffinity();
      }
    });
  }

  private void showNeowizLogo() {
    DebugLog.log(TAG, "showNeowizLogoView");

    fadeOut(permissionView, SPLASH_FADE_TIME, new FadeListener() {
      @Override
      public void onFadeUpdate(View view, ValueAnimator animator) {

      }

      @Override
      public void onFadeEnd() {
        DebugLog.log(TAG, "AnimationUtil finish");
        startDelayHandler();
      }
    });

    fadeIn(neowizLogoView, SPLASH_FADE_TIME);
  }

  /**
   * 2초 뒤 다음 화면 오픈
   */
  private void startDelayHandler() {
    DebugLog.log(TAG, "startDelayHandler()");

    delayRunnable = SplashDelayRunnable.create(this);
    handler.postDelayed(delayRunnable, 2000);
  }

  final void onDelayFinished() {
    loader.openLoading(this);
    finishWithFade();
  }
}
