/*
 * Dagger factory for MoreGameAdapter. get() obtains an Activity, constructs the adapter, and runs
 * the members injector on it before returning. create only wraps the two arguments, and the
 * asserts test them for null only when assertions are enabled.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;

import javax.inject.Provider;

public final class MoreGameAdapterFactory implements dagger.internal.Factory<MoreGameAdapter> {
  private final dagger.MembersInjector<MoreGameAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  public MoreGameAdapterFactory(
      dagger.MembersInjector<MoreGameAdapter> membersInjector, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MoreGameAdapter get() {
    // Builds a separate adapter on each call.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new MoreGameAdapter(activityProvider.get()));
  }

  public static dagger.internal.Factory<MoreGameAdapter> create(
      dagger.MembersInjector<MoreGameAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new MoreGameAdapterFactory(membersInjector, activityProvider);
  }
}
