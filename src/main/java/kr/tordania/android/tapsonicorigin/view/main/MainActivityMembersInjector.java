/*
 * Copies eight dependencies into a MainActivity's fields, each taken from its own Provider on
 * every call to injectMembers. create forwards to the constructor unchanged, and injectMembers
 * defers to injectMainActivity, which rejects a null target and then assigns the fields in
 * declaration order. Only the providers are stored, so one injector can fill many activities.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import javax.inject.Provider;

import dagger.MembersInjector;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.LogService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;
import kr.tordania.android.tapsonicorigin.view.adapter.TabPagerAdapter;

/**
 * Uses field injection because the activity object already exists when this runs.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<ActivityNavigator> navigatorProvider;

  private final Provider<AccountPreference> accountPreferenceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<RetrofitManager> retrofitManagerProvider;

  private final Provider<TabPagerAdapter> pagerAdapterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Each parameter has a distinct Provider type, so a call with the providers in the wrong order
   * does not compile; the assert checks run only with assertions enabled.
   */
  public MainActivityMembersInjector(
      Provider<MainPresenter> presenterProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LogService> logServiceProvider,
      Provider<RetrofitManager> retrofitManagerProvider,
      Provider<TabPagerAdapter> pagerAdapterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert accountPreferenceProvider != null;
    this.accountPreferenceProvider = accountPreferenceProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert logServiceProvider != null;
    this.logServiceProvider = logServiceProvider;
    assert retrofitManagerProvider != null;
    this.retrofitManagerProvider = retrofitManagerProvider;
    assert pagerAdapterProvider != null;
    this.pagerAdapterProvider = pagerAdapterProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory that returns the injector through the MembersInjector interface; it adds no
   * checks.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LogService> logServiceProvider,
      Provider<RetrofitManager> retrofitManagerProvider,
      Provider<TabPagerAdapter> pagerAdapterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new MainActivityMembersInjector(
        presenterProvider, navigatorProvider, accountPreferenceProvider, apiServiceProvider, logServiceProvider, retrofitManagerProvider, pagerAdapterProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMainActivity(instance);
  }

  public void injectMainActivity(MainActivity instance) {
    // Checked before any get(), so a null target causes no dependency to be created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the earlier fields stay set and the later ones stay untouched.
    instance.presenter = presenterProvider.get();
    // Several target fields are named differently from their types: the ActivityNavigator goes to
    // songSelector, ApiService to songApi, LogService to mainApi, RetrofitManager to
    // userDataManager and AnalyticsTracker to screenTracker.
    instance.songSelector = navigatorProvider.get();
    instance.accountPreference = accountPreferenceProvider.get();
    instance.songApi = apiServiceProvider.get();
    instance.mainApi = logServiceProvider.get();
    instance.userDataManager = retrofitManagerProvider.get();
    instance.pagerAdapter = pagerAdapterProvider.get();
    instance.screenTracker = analyticsTrackerProvider.get();
  }
}
