/*
 * Dagger factory for MySongTrackAdapter. get() fetches an Activity from the provider, constructs
 * the adapter with it, and runs the members injector on the result before returning it. create
 * only wraps the arguments, and the null asserts apply only when assertions are enabled.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;

import javax.inject.Provider;

public final class MySongTrackAdapterFactory implements dagger.internal.Factory<MySongTrackAdapter> {
  private final dagger.MembersInjector<MySongTrackAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  public MySongTrackAdapterFactory(
      dagger.MembersInjector<MySongTrackAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MySongTrackAdapter get() {
    // Every call produces a new adapter.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new MySongTrackAdapter(activityProvider.get()));
  }

  public static dagger.internal.Factory<MySongTrackAdapter> create(
      dagger.MembersInjector<MySongTrackAdapter> membersInjector,
      Provider<Activity> activityProvider) {
    return new MySongTrackAdapterFactory(membersInjector, activityProvider);
  }
}
