/*
 * Keeps three providers and, on each injectMembers call, asks each one once and stores the values
 * in HistoryFragment's activity, recordRepository and historyAdapter fields. create is a static
 * factory that does the same as the constructor.
 */
package kr.tordania.android.tapsonicorigin.view.history;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.view.adapter.HistoryTrackAdapter;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<Activity> activityProvider;
  private final Provider<RecordPreference> recordRepositoryProvider;
  private final Provider<HistoryTrackAdapter> adapterProvider;

  public HistoryFragment_MembersInjector(Provider<Activity> activityProvider, Provider<RecordPreference> recordRepositoryProvider, Provider<HistoryTrackAdapter> adapterProvider) {  
    // These null checks only run when the JVM has assertions enabled; otherwise a null provider
    // fails later inside injectMembers.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert recordRepositoryProvider != null;
    this.recordRepositoryProvider = recordRepositoryProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<HistoryFragment> create(Provider<Activity> activityProvider, Provider<RecordPreference> recordRepositoryProvider, Provider<HistoryTrackAdapter> adapterProvider) {  
      return new HistoryFragment_MembersInjector(activityProvider, recordRepositoryProvider, adapterProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {  
    // A null fragment is rejected before any provider is asked, so no provider's get is run for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
    instance.recordRepository = recordRepositoryProvider.get();
    instance.historyAdapter = adapterProvider.get();
  }
}
