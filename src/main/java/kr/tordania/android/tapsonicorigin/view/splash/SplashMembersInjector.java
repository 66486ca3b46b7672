/*
 * Injects SplashActivity's navigator. The constructor or create stores one provider, and
 * injectMembers delegates to injectActivity, which rejects a null activity and then assigns the
 * provider's current value to the loader field.
 */
package kr.tordania.android.tapsonicorigin.view.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;

public final class SplashMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ActivityNavigator> loaderProvider;

  public SplashMembersInjector(Provider<ActivityNavigator> loaderProvider) {
    // Checked only when Java assertions are enabled.
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectActivity(instance);
  }

  public static MembersInjector<SplashActivity> create(Provider<ActivityNavigator> loaderProvider) {
    return new SplashMembersInjector(loaderProvider);
  }

  public void injectActivity(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.loader = loaderProvider.get();
  }
}
