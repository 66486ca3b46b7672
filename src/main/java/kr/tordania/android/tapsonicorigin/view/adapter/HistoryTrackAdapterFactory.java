package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;

import javax.inject.Provider;

/**
 * Each get() builds a new HistoryTrackAdapter with the Activity the provider gives at that moment,
 * then passes it through membersInjector.
 */
public final class HistoryTrackAdapterFactory implements a.a.Factory<HistoryTrackAdapter> {
  private final a.MembersInjector<HistoryTrackAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  public HistoryTrackAdapterFactory(
      a.MembersInjector<HistoryTrackAdapter> membersInjector, Provider<Activity> activityProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null is stored and only
    // fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public HistoryTrackAdapter get() {
    return a.a.MembersInjectors.injectMembers(
        membersInjector, new HistoryTrackAdapter(activityProvider.get()));
  }

  public static a.a.Factory<HistoryTrackAdapter> create(
      a.MembersInjector<HistoryTrackAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new HistoryTrackAdapterFactory(membersInjector, activityProvider);
  }
}
