/*
 * Copies eighteen dependencies into a LoadingActivity's fields, each read from its own
 * javax.inject Provider held since construction. Callers get an instance through create, which
 * passes its arguments straight to the constructor in the same order, and then call injectMembers,
 * which defers to injectLoadingActivity. The injector keeps no state besides the providers, so one
 * instance can fill any number of activities, calling get() on every provider again for each one.
 * The activity's fields are written directly, so they must stay visible to this package and keep
 * the names used below.
 */
package kr.tordania.android.tapsonicorigin.view.loading;

import javax.inject.Provider;

import dagger.MembersInjector;
import kr.tordania.android.tapsonicorigin.platform.ActivityHolder;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.AppsFlyerPreference;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.PlayCountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.preference.TutorialPreference;
import kr.tordania.android.tapsonicorigin.file.CheckResourcesTask;

/**
 * Fills the fields of a LoadingActivity that already exists rather than building one, which is how
 * field injection reaches objects the platform constructs, such as activities.
 */
public final class LoadingActivityMembersInjector implements MembersInjector<LoadingActivity> {
  /**
   * Each provider field pairs with one activity field by its position in injectLoadingActivity;
   * several provider names differ from the field they fill and from their value's type, e.g.
   * localDataStoreProvider yields a FeedbackPreference stored in localDataStore.
   */
  private final Provider<AccountPreference> accountPreferenceProvider;

  private final Provider<FeedbackPreference> localDataStoreProvider;

  private final Provider<OptionPreference> cachedDataStoreProvider;

  private final Provider<LogPreference> sessionStoreProvider;

  private final Provider<RecordPreference> userRecordManagerProvider;

  private final Provider<SongPreference> songManagerProvider;

  private final Provider<SyncPreference> progressStoreProvider;

  private final Provider<TutorialPreference> settingStoreProvider;

  private final Provider<PlayCountPreference> tutorialStoreProvider;

  private final Provider<AppsFlyerPreference> cacheStoreProvider;

  private final Provider<PointPreference> launcherProvider;

  private final Provider<CheckResourcesTask> resourceCheckerProvider;

  private final Provider<ActivityHolder> assetRepositoryProvider;

  /**
   * Its LoadingPresenter is stored in the activity field named tordaniaClient, not in a field
   * named presenter.
   */
  private final Provider<LoadingPresenter> presenterProvider;

  private final Provider<ActivityNavigator> appSettingsProvider;

  private final Provider<ApiService> songsApiProvider;

  private final Provider<MoreGameService> moreGameApiProvider;

  private final Provider<RetrofitManager> userApiProvider;

  /**
   * Every parameter has a distinct Provider type, so a call with the providers in the wrong order
   * fails to compile instead of filling the wrong fields.
   */
  public LoadingActivityMembersInjector(
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<FeedbackPreference> localDataStoreProvider,
      Provider<OptionPreference> cachedDataStoreProvider,
      Provider<LogPreference> sessionStoreProvider,
      Provider<RecordPreference> userRecordManagerProvider,
      Provider<SongPreference> songManagerProvider,
      Provider<SyncPreference> progressStoreProvider,
      Provider<TutorialPreference> settingStoreProvider,
      Provider<PlayCountPreference> tutorialStoreProvider,
      Provider<AppsFlyerPreference> cacheStoreProvider,
      Provider<PointPreference> launcherProvider,
      Provider<CheckResourcesTask> resourceCheckerProvider,
      Provider<ActivityHolder> assetRepositoryProvider,
      Provider<LoadingPresenter> presenterProvider,
      Provider<ActivityNavigator> appSettingsProvider,
      Provider<ApiService> songsApiProvider,
      Provider<MoreGameService> moreGameApiProvider,
      Provider<RetrofitManager> userApiProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null provider
    // is accepted here and surfaces later as a NullPointerException at its get() inside
    // injectLoadingActivity.
    assert accountPreferenceProvider != null;
    this.accountPreferenceProvider = accountPreferenceProvider;
    assert localDataStoreProvider != null;
    this.localDataStoreProvider = localDataStoreProvider;
    assert cachedDataStoreProvider != null;
    this.cachedDataStoreProvider = cachedDataStoreProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert userRecordManagerProvider != null;
    this.userRecordManagerProvider = userRecordManagerProvider;
    assert songManagerProvider != null;
    this.songManagerProvider = songManagerProvider;
    assert progressStoreProvider != null;
    this.progressStoreProvider = progressStoreProvider;
    assert settingStoreProvider != null;
    this.settingStoreProvider = settingStoreProvider;
    assert tutorialStoreProvider != null;
    this.tutorialStoreProvider = tutorialStoreProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
    assert launcherProvider != null;
    this.launcherProvider = launcherProvider;
    assert resourceCheckerProvider != null;
    this.resourceCheckerProvider = resourceCheckerProvider;
    assert assetRepositoryProvider != null;
    this.assetRepositoryProvider = assetRepositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert songsApiProvider != null;
    this.songsApiProvider = songsApiProvider;
    assert moreGameApiProvider != null;
    this.moreGameApiProvider = moreGameApiProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  /**
   * Static entry point that returns the injector through its interface type, so callers depend
   * only on MembersInjector<LoadingActivity>; it adds no checks of its own.
   */
  public static MembersInjector<LoadingActivity> create(
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<FeedbackPreference> localDataStoreProvider,
      Provider<OptionPreference> cachedDataStoreProvider,
      Provider<LogPreference> sessionStoreProvider,
      Provider<RecordPreference> userRecordManagerProvider,
      Provider<SongPreference> songManagerProvider,
      Provider<SyncPreference> progressStoreProvider,
      Provider<TutorialPreference> settingStoreProvider,
      Provider<PlayCountPreference> tutorialStoreProvider,
      Provider<AppsFlyerPreference> cacheStoreProvider,
      Provider<PointPreference> launcherProvider,
      Provider<CheckResourcesTask> resourceCheckerProvider,
      Provider<ActivityHolder> assetRepositoryProvider,
      Provider<LoadingPresenter> presenterProvider,
      Provider<ActivityNavigator> appSettingsProvider,
      Provider<ApiService> songsApiProvider,
      Provider<MoreGameService> moreGameApiProvider,
      Provider<RetrofitManager> userApiProvider) {
    return new LoadingActivityMembersInjector(
        accountPreferenceProvider, localDataStoreProvider, cachedDataStoreProvider, sessionStoreProvider, userRecordManagerProvider, songManagerProvider, progressStoreProvider, settingStoreProvider, tutorialStoreProvider, cacheStoreProvider, launcherProvider, resourceCheckerProvider, assetRepositoryProvider, presenterProvider, appSettingsProvider, songsApiProvider, moreGameApiProvider, userApiProvider);
  }

  /**
   * Interface method; all the work happens in injectLoadingActivity, which can also be called
   * directly with the concrete type.
   */
  @Override
  public void injectMembers(LoadingActivity instance) {
    injectLoadingActivity(instance);
  }

  public void injectLoadingActivity(LoadingActivity instance) {
    // Rejects a null target before any provider is touched, so no get() call runs and no
    // dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled one by one in declaration order; if a provider's get() throws, the fields
    // above it are already set and those below keep their old values, leaving a partly injected
    // activity.
    instance.accountPreference = accountPreferenceProvider.get();
    instance.localDataStore = localDataStoreProvider.get();
    instance.cachedDataStore = cachedDataStoreProvider.get();
    instance.sessionStore = sessionStoreProvider.get();
    instance.userRecordManager = userRecordManagerProvider.get();
    instance.songManager = songManagerProvider.get();
    instance.progressStore = progressStoreProvider.get();
    instance.settingStore = settingStoreProvider.get();
    instance.tutorialStore = tutorialStoreProvider.get();
    instance.cacheStore = cacheStoreProvider.get();
    instance.launcher = launcherProvider.get();
    instance.resourceChecker = resourceCheckerProvider.get();
    instance.assetRepository = assetRepositoryProvider.get();
    instance.tordaniaClient = presenterProvider.get();
    instance.appSettings = appSettingsProvider.get();
    instance.songsApi = songsApiProvider.get();
    instance.moreGameApi = moreGameApiProvider.get();
    instance.userApi = userApiProvider.get();
  }
}
