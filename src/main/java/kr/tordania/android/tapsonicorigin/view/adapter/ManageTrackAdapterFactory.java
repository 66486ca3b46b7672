package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;

import javax.inject.Provider;

/**
 * Each get() builds a new ManageTrackAdapter from the provider's current Activity and passes it
 * through membersInjector.
 */
public final class ManageTrackAdapterFactory implements a.a.Factory<ManageTrackAdapter> {
  private final a.MembersInjector<ManageTrackAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  public ManageTrackAdapterFactory(
      a.MembersInjector<ManageTrackAdapter> membersInjector, Provider<Activity> activityProvider) {
    // These asserts only run when assertions are enabled. Without them, nulls surface at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ManageTrackAdapter get() {
    return a.a.MembersInjectors.injectMembers(
        membersInjector, new ManageTrackAdapter(activityProvider.get()));
  }

  public static a.a.Factory<ManageTrackAdapter> create(
      a.MembersInjector<ManageTrackAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new ManageTrackAdapterFactory(membersInjector, activityProvider);
  }
}
