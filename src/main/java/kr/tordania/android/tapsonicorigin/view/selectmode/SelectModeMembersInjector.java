/*
 * Supplies SelectModeActivity's six injected dependencies. The constructor, reached directly or
 * through create, stores one provider per dependency. injectMembers delegates to injectActivity,
 * which calls get on each provider and writes the result into the matching activity field. The
 * providers are read at injection time rather than at construction, so each injection asks them
 * again.
 */
package kr.tordania.android.tapsonicorigin.view.selectmode;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;

/**
 * Fills SelectModeActivity's injected fields from six providers. The provider names do not match
 * what they supply, so go by type: OptionPreference to optionPreference, RecordPreference to
 * recordStore, ActivityNavigator to trackLauncher, LogPreference to logPreference, RetrofitManager to
 * retrofitManager, AccountPreference to accountPreference.
 */
public final class SelectModeMembersInjector implements MembersInjector<SelectModeActivity> {
  private final Provider<OptionPreference> trackManagerProvider;

  private final Provider<RecordPreference> settingsManagerProvider;

  private final Provider<ActivityNavigator> soundManagerProvider;

  private final Provider<LogPreference> rankManagerProvider;

  private final Provider<RetrofitManager> networkClientProvider;

  private final Provider<AccountPreference> gameConfigProvider;

  public SelectModeMembersInjector(Provider<OptionPreference> trackManagerProvider, Provider<RecordPreference> settingsManagerProvider, Provider<ActivityNavigator> soundManagerProvider, Provider<LogPreference> rankManagerProvider, Provider<RetrofitManager> networkClientProvider, Provider<AccountPreference> gameConfigProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // accepted here and first fails when injectActivity calls get on it.
    assert trackManagerProvider != null;
    this.trackManagerProvider = trackManagerProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
    assert soundManagerProvider != null;
    this.soundManagerProvider = soundManagerProvider;
    assert rankManagerProvider != null;
    this.rankManagerProvider = rankManagerProvider;
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
    assert gameConfigProvider != null;
    this.gameConfigProvider = gameConfigProvider;
  }

  @Override
  public void injectMembers(SelectModeActivity instance) {
    // injectMembers adds nothing beyond injectActivity, so both entry points behave the same.
    injectActivity(instance);
  }

  /**
   * Static factory equivalent to the constructor, returned under the MembersInjector interface
   * type.
   */
  public static MembersInjector<SelectModeActivity> create(Provider<OptionPreference> trackManagerProvider, Provider<RecordPreference> settingsManagerProvider, Provider<ActivityNavigator> soundManagerProvider, Provider<LogPreference> rankManagerProvider, Provider<RetrofitManager> networkClientProvider, Provider<AccountPreference> gameConfigProvider) {
    return new SelectModeMembersInjector(
         trackManagerProvider, settingsManagerProvider, soundManagerProvider, rankManagerProvider, networkClientProvider, gameConfigProvider);
  }

  public void injectActivity(SelectModeActivity instance) {
    // A null activity is rejected before any provider's get is called, so no dependency is
    // requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // The assignments run in a fixed order, so if one provider's get throws, the fields before it
    // are already set and the ones after it stay unassigned.
    instance.optionPreference = trackManagerProvider.get();
    instance.recordStore = settingsManagerProvider.get();
    instance.trackLauncher = soundManagerProvider.get();
    instance.logPreference = rankManagerProvider.get();
    instance.retrofitManager = networkClientProvider.get();
    instance.accountPreference = gameConfigProvider.get();
  }
}
