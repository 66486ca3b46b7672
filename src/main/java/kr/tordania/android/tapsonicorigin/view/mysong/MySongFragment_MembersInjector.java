package kr.tordania.android.tapsonicorigin.view.mysong;

import dagger.MembersInjector;

import android.app.Activity;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.navigation.Navigator;
import kr.tordania.android.tapsonicorigin.util.tracker.Tracker;
import kr.tordania.android.tapsonicorigin.view.adapter.MySongAdapter;

public final class MySongFragment_MembersInjector implements MembersInjector {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<MySongAdapter> adapterProvider;
  private final Provider<Tracker> trackerProvider;

  @Override
  public void injectMembers(Object instance) {
    // The cast means that passing any other type throws ClassCastException.
    injectFields((MySongFragment) instance);
  }

  public MySongFragment_MembersInjector(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<MySongAdapter> adapterProvider, Provider<Tracker> trackerProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider fails later,
    // during injection.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<MySongFragment> create(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<MySongAdapter> adapterProvider, Provider<Tracker> trackerProvider) {
    return new MySongFragment_MembersInjector(activityProvider, navigatorProvider, adapterProvider, trackerProvider);
  }

  /**
   * get() is called on every provider for each injection, and whether the same instance comes back
   * depends on the provider's scope. A null instance throws NullPointerException.
   */
  public void injectFields(MySongFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.adapter = adapterProvider.get();
    instance.tracker = trackerProvider.get();
  }
}
