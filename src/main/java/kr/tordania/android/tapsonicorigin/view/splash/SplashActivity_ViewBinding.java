/*
 * Binds SplashActivity's two layout containers from the given root view and clears them again in
 * unbind. Each lookup throws if the id is missing or the view is not a RelativeLayout. A second
 * unbind throws because target is set to null before the fields are cleared.
 */
package kr.tordania.android.tapsonicorigin.view.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.permissionView = Utils.findRequiredViewAsType(source, R.id.activity_splash_permissionView, "field 'permissionView'", RelativeLayout.class);
    target.neowizLogoView = Utils.findRequiredViewAsType(source, R.id.activity_splash_neowizLogoView, "field 'neowizLogoView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionView = null;
    target.neowizLogoView = null;
  }
}
