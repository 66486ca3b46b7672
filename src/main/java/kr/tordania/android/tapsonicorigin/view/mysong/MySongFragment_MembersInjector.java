/*
 * Fills the four injected fields of MySongFragment from its providers. create or the constructor
 * stores one provider per field, and injectFields, reached directly or through injectMembers,
 * pulls a value from every provider on each call.
 */
package kr.tordania.android.tapsonicorigin.view.mysong;

import dagger.MembersInjector;

import android.app.Activity;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;
import kr.tordania.android.tapsonicorigin.view.adapter.MySongTrackAdapter;

public final class MySongFragment_MembersInjector implements MembersInjector {
  private final Provider<Activity> activityProvider;
  private final Provider<ActivityNavigator> navigatorProvider;
  private final Provider<MySongTrackAdapter> adapterProvider;
  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * Untyped entry point; the cast throws ClassCastException for anything that is not a
   * MySongFragment.
   */
  @Override
  public void injectMembers(Object instance) {
    injectFields((MySongFragment) instance);
  }

  public MySongFragment_MembersInjector(Provider<Activity> activityProvider, Provider<ActivityNavigator> navigatorProvider, Provider<MySongTrackAdapter> adapterProvider, Provider<AnalyticsTracker> trackerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException in injectFields.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<MySongFragment> create(Provider<Activity> activityProvider, Provider<ActivityNavigator> navigatorProvider, Provider<MySongTrackAdapter> adapterProvider, Provider<AnalyticsTracker> trackerProvider) {
    return new MySongFragment_MembersInjector(activityProvider, navigatorProvider, adapterProvider, trackerProvider);
  }

  public void injectFields(MySongFragment instance) {
    // A null instance fails at once with this message rather than at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.adapter = adapterProvider.get();
    instance.tracker = trackerProvider.get();
  }
}
