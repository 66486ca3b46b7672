/*
 * Dagger factory for HistoryTrackAdapter. get() takes an Activity from the provider, passes it to
 * the @Inject constructor, and runs the members injector on the new object before returning it.
 * create only wraps its two arguments. The asserts check them for null only when assertions are
 * enabled.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;

import javax.inject.Provider;

public final class HistoryTrackAdapterFactory implements dagger.internal.Factory<HistoryTrackAdapter> {
  private final dagger.MembersInjector<HistoryTrackAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  public HistoryTrackAdapterFactory(
      dagger.MembersInjector<HistoryTrackAdapter> membersInjector, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public HistoryTrackAdapter get() {
    // Each call builds a fresh adapter, so callers never share an instance through this factory.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new HistoryTrackAdapter(activityProvider.get()));
  }

  public static dagger.internal.Factory<HistoryTrackAdapter> create(
      dagger.MembersInjector<HistoryTrackAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new HistoryTrackAdapterFactory(membersInjector, activityProvider);
  }
}
