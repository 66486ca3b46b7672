/*
 * Dagger factory for ManageTrackAdapter. get() pulls an Activity from the provider, constructs the
 * adapter with it, and then applies the members injector before handing it back. create just wraps
 * the arguments, and the null asserts run only when assertions are enabled.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;

import javax.inject.Provider;

public final class ManageTrackAdapterFactory implements dagger.internal.Factory<ManageTrackAdapter> {
  private final dagger.MembersInjector<ManageTrackAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  public ManageTrackAdapterFactory(
      dagger.MembersInjector<ManageTrackAdapter> membersInjector, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ManageTrackAdapter get() {
    // A new adapter is built on every call, never reused.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new ManageTrackAdapter(activityProvider.get()));
  }

  public static dagger.internal.Factory<ManageTrackAdapter> create(
      dagger.MembersInjector<ManageTrackAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new ManageTrackAdapterFactory(membersInjector, activityProvider);
  }
}
