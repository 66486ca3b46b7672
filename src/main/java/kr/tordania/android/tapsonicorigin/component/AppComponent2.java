/*
 * Builds the view-layer object graph for the screens declared in ViewComponent, using Dagger's
 * Provider, Factory, DoubleCheck and MembersInjector types. A caller gets a Builder, supplies an
 * ActivityModule and a parent AppComponent, and calls build(). build() fills in defaults for the
 * three binding modules and runs initialize once. initialize assigns every Provider and
 * MembersInjector field in dependency order, and reads shared services such as ApiService, Context
 * and the network services from the parent component on each request. Each inject overload except
 * the VideoActivity one passes its activity, fragment or view to the matching MembersInjector,
 * which sets that object's injected fields from these providers.
 */
package kr.tordania.android.tapsonicorigin.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModuleProvideActivityFactory;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModuleProvideFragmentManagerFactory;
import kr.tordania.android.tapsonicorigin.di.factory.ClientBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.ClientBindingModuleProvideClientFactory;
import kr.tordania.android.tapsonicorigin.di.factory.ScoreBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.ScoreBindingModuleProvideScoreFactory;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModuleProvideStatsFactory;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.LogService;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.net.PpGameLogService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.RetrofitManagerFactory;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClient;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientBinding;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientFactory;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClient;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClientBinding;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClientFactory;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClient;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClientBinding;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClientFactory;
import kr.tordania.android.tapsonicorigin.net.wrapper.ConfigClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.ConfigClientFactory;
import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClientFactory;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClientFactory;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.AccountPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreference;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreferenceFactory;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;
import kr.tordania.android.tapsonicorigin.view.adapter.HistoryTrackAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.HistoryTrackAdapterFactory;
import kr.tordania.android.tapsonicorigin.view.adapter.ManageTrackAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.ManageTrackAdapterFactory;
import kr.tordania.android.tapsonicorigin.view.adapter.MoreGameAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.MoreGameAdapterFactory;
import kr.tordania.android.tapsonicorigin.view.adapter.MySongTrackAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.MySongTrackAdapterFactory;
import kr.tordania.android.tapsonicorigin.view.adapter.TabPagerAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.TabPagerAdapterFactory;
import kr.tordania.android.tapsonicorigin.view.download.DownloadActivity;
import kr.tordania.android.tapsonicorigin.view.download.DownloadActivityMembersInjector;
import kr.tordania.android.tapsonicorigin.view.download.DownloadTestActivity;
import kr.tordania.android.tapsonicorigin.view.download.DownloadTestActivityMembersInjector;
import kr.tordania.android.tapsonicorigin.view.gameloading.GameLoadingActivity;
import kr.tordania.android.tapsonicorigin.view.gameloading.GameLoadingActivity_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.gameover.GameOverActivity;
import kr.tordania.android.tapsonicorigin.view.gameover.GameOverActivity_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.gameresult.GameResultActivity;
import kr.tordania.android.tapsonicorigin.view.gameresult.GameResultActivity_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.gameresult.RankPresenter;
import kr.tordania.android.tapsonicorigin.view.gameresult.RankPresenter_Factory;
import kr.tordania.android.tapsonicorigin.view.history.HistoryFragment;
import kr.tordania.android.tapsonicorigin.view.history.HistoryFragment_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.ingame.old.InGameView;
import kr.tordania.android.tapsonicorigin.view.ingame.old.InGameViewMembersInjector;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.main.MainActivityMembersInjector;
import kr.tordania.android.tapsonicorigin.view.main.MainPresenter;
import kr.tordania.android.tapsonicorigin.view.main.MainPresenter_Factory;
import kr.tordania.android.tapsonicorigin.view.managesong.ManageSongActivity;
import kr.tordania.android.tapsonicorigin.view.managesong.ManageSongActivity_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.more.MoreGameFragment;
import kr.tordania.android.tapsonicorigin.view.more.MoreGameFragment_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.mysong.MySongFragment;
import kr.tordania.android.tapsonicorigin.view.mysong.MySongFragment_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.rank.GlobalRankFragment;
import kr.tordania.android.tapsonicorigin.view.rank.GlobalRankFragmentInjector;
import kr.tordania.android.tapsonicorigin.view.rank.LocalRankFragment;
import kr.tordania.android.tapsonicorigin.view.rank.LocalRankFragmentInjector;
import kr.tordania.android.tapsonicorigin.view.rank.RankFragment;
import kr.tordania.android.tapsonicorigin.view.rank.RankFragmentInjector;
import kr.tordania.android.tapsonicorigin.view.rank.SongsRankFragment;
import kr.tordania.android.tapsonicorigin.view.rank.SongsRankFragmentInjector;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeMembersInjector;
import kr.tordania.android.tapsonicorigin.view.splash.SplashActivity;
import kr.tordania.android.tapsonicorigin.view.splash.SplashMembersInjector;
import kr.tordania.android.tapsonicorigin.view.store.StoreWebViewFragment;
import kr.tordania.android.tapsonicorigin.view.store.StoreWebViewFragment_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.test.TestActivity;
import kr.tordania.android.tapsonicorigin.view.test.TestActivity_MembersInjector;
import kr.tordania.android.tapsonicorigin.view.video.VideoActivity;

public final class AppComponent2 implements ViewComponent {
  /**
   * Reads ActivityNavigator from the parent AppComponent on each get(). The splash, main, song,
   * more-game, select-mode, loading, result and game-over injectors all receive it.
   */
  private Provider<ActivityNavigator> configProvider;

  private MembersInjector<SplashActivity> splashActivityInjector;

  /**
   * ApiService from the parent component. It feeds RetrofitManager, the three API clients, the
   * four rank fragments and several activity injectors.
   */
  private Provider<ApiService> apiModuleProvider;

  private Provider<Context> contextProvider;

  private Provider<LogService> requestProvider;

  private Provider<MoreGameService> responseProvider;

  private Provider<PpGameLogService> errorProvider;

  /**
   * RetrofitManager built from Context, ApiService and the three parent network services. It is
   * not wrapped in DoubleCheck, so this component adds no caching of its own.
   */
  private Provider<RetrofitManager> networkProvider;

  private MembersInjector<TestActivity> testActivityInjector;

  private Provider<SecondaryApiClient> rankApiProvider;

  /**
   * DoubleCheck keeps this StatsBindingModule result once per component, and ConfigClient wraps
   * it.
   */
  private Provider<SecondaryApiClientBinding> rankApi;

  private Provider<BasicApiClient> songApiProvider;

  /**
   * DoubleCheck keeps this ClientBindingModule result once per component, and SessionClient wraps
   * it.
   */
  private Provider<BasicApiClientBinding> songRepositoryProvider;

  /**
   * AccountPreference built from Context. All three API client factories and several activity
   * injectors take it.
   */
  private Provider<AccountPreference> fileProvider;

  private Provider<SessionClient> songRepository;

  private Provider<ExtendedApiClient> userApiProvider;

  /**
   * DoubleCheck keeps this ScoreBindingModule result once per component, and ExtendedClient wraps
   * it.
   */
  private Provider<ExtendedApiClientBinding> userApi;

  private Provider<ConfigClient> rankRepositoryProvider;

  private Provider<ExtendedClient> userRepositoryProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * One Activity per component instance, taken from ActivityModule through DoubleCheck.
   * Presenters, adapters and fragment injectors built here therefore all see the same object.
   */
  private Provider<Activity> activityProvider;

  /**
   * Also cached by DoubleCheck, so each TabPagerAdapter from adapterProvider is built over the
   * same FragmentManager.
   */
  private Provider<FragmentManager> fragmentManagerProvider;

  private Provider<TabPagerAdapter> adapterProvider;

  /**
   * AnalyticsTracker from the parent component. Only MainActivity's and MySongFragment's injectors
   * receive it.
   */
  private Provider<AnalyticsTracker> databaseProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  private Provider<MySongTrackAdapter> songAdapterProvider;

  private MembersInjector<MySongFragment> mySongFragmentInjector;

  private MembersInjector<RankFragment> rankFragmentInjector;

  private MembersInjector<GlobalRankFragment> globalRankFragmentInjector;

  private MembersInjector<LocalRankFragment> localRankFragmentInjector;

  private MembersInjector<SongsRankFragment> songsRankFragmentInjector;

  private Provider<MoreGameAdapter> rankAdapterProvider;

  private MembersInjector<MoreGameFragment> moreGameFragmentInjector;

  /**
   * RecordPreference built from Context. It is shared by the history fragment, select-mode and
   * game-result injectors.
   */
  private Provider<RecordPreference> storeProvider;

  private Provider<HistoryTrackAdapter> historyAdapterProvider;

  private MembersInjector<HistoryFragment> historyFragmentInjector;

  private MembersInjector<StoreWebViewFragment> storeWebViewFragmentInjector;

  private Provider<OptionPreference> settingsProvider;

  /**
   * LogPreference built from Context. It goes to select mode, game result, both download
   * activities and InGameView.
   */
  private Provider<LogPreference> soundProvider;

  private MembersInjector<SelectModeActivity> selectModeActivityInjector;

  private Provider<ManageTrackAdapter> manageSongAdapterProvider;

  private MembersInjector<ManageSongActivity> manageSongActivityInjector;

  private MembersInjector<GameLoadingActivity> gameLoadingActivityInjector;

  private Provider<FeedbackPreference> scoreProvider;

  private Provider<SyncPreference> rankingProvider;

  /**
   * Built from the ExtendedClient and SessionClient wrappers plus the Activity. Only
   * GameResultActivity's injector takes it.
   */
  private Provider<RankPresenter> resultPresenterProvider;

  private MembersInjector<GameResultActivity> gameResultActivityInjector;

  private MembersInjector<GameOverActivity> gameOverActivityInjector;

  private MembersInjector<DownloadActivity> downloadActivityInjector;

  private MembersInjector<DownloadTestActivity> downloadTestActivityInjector;

  private MembersInjector<InGameView> inGameViewInjector;

  /**
   * Private, so build() is the only caller, and it always passes its own Builder.
   */
  private AppComponent2(Builder builder) {  
    // Checked only when the JVM runs with assertions enabled; build() never passes null anyway.
    assert builder != null;
    // Must run before any inject call, because every injector field stays null until initialize
    // assigns it.
    initialize(builder);
  }

  /**
   * Returns an empty Builder. activityModule(...) and appComponent(...) must be called before build().
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider is assigned before any factory that takes it. A create call receives the field's
   * value at that moment, so moving a line above the assignment it reads would pass that factory
   * null. Only activityProvider, fragmentManagerProvider and the three module bindings go through
   * DoubleCheck; every other provider here gets no caching from this component.
   */
  private void initialize(final Builder builder) {  
    // Dependencies exposed by the parent AppComponent are wrapped as providers
    this.configProvider = new Factory<ActivityNavigator>() {
      // The parent is captured when this Factory is created. A later appComponent(...) call on the
      // same Builder does not change this provider.
      private final AppComponent appComponent = builder.apiModuleField;

      @Override
      public ActivityNavigator get() {
        // Asks the parent on every get() and keeps nothing. If the parent returns null,
        // Preconditions throws NullPointerException with this message instead of injecting null.
        return Preconditions.checkNotNull(
            appComponent.getActivityNavigator(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.splashActivityInjector = SplashMembersInjector.create(configProvider);
    // Assigned before mainPresenterProvider and the adapters that read it. Through DoubleCheck,
    // two get() calls, say one for MainPresenter and one for MySongTrackAdapter, return the same
    // Activity, created on the first call.
    this.activityProvider =
        DoubleCheck.provider(ActivityModuleProvideActivityFactory.create(builder.appModule));
    this.apiModuleProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.apiModuleField;

      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.contextProvider = new Factory<Context>() {
      private final AppComponent appComponent = builder.apiModuleField;

      @Override
      public Context get() {
        return Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The three network services follow the same parent-backed pattern. They are read by
    // RetrofitManager and by the injectors that name them directly.
    this.requestProvider = new Factory<LogService>() {
      private final AppComponent appComponent = builder.apiModuleField;

      @Override
      public LogService get() {
        return Preconditions.checkNotNull(
            appComponent.getLogService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.responseProvider = new Factory<MoreGameService>() {
      private final AppComponent appComponent = builder.apiModuleField;

      @Override
      public MoreGameService get() {
        return Preconditions.checkNotNull(
            appComponent.getMoreGameService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.errorProvider = new Factory<PpGameLogService>() {
      private final AppComponent appComponent = builder.apiModuleField;

      @Override
      public PpGameLogService get() {
        return Preconditions.checkNotNull(
            appComponent.getPpGameLogService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // All five inputs are assigned above this point. The result goes to most activity injectors
    // and to InGameView.
    this.networkProvider =
        RetrofitManagerFactory.create(
            contextProvider, apiModuleProvider, requestProvider, responseProvider, errorProvider);
    this.testActivityInjector =
        TestActivity_MembersInjector.create(apiModuleProvider, networkProvider);
    // With noOp, the created AccountPreference gets no member injection after construction;
    // besides that, the factory receives only Context.
    this.fileProvider =
        AccountPreferenceFactory.create(
          MembersInjectors.<AccountPreference>noOp(), contextProvider);
    // This is the first of three parallel chains. A client built from ApiService and
    // AccountPreference is bound through a module and cached, then wrapped. Here BasicApiClient
    // goes through ClientBindingModule into SessionClient. SecondaryApiClient and
    // ExtendedApiClient follow with StatsBindingModule and ScoreBindingModule.
    this.songApiProvider =
        BasicApiClientFactory.create(
          MembersInjectors.<BasicApiClient>noOp(), apiModuleProvider, fileProvider);
    // builder.dataModule is never null here: Builder has no setter for it, so build() always
    // creates a new ClientBindingModule.
    this.songRepositoryProvider =
        DoubleCheck.provider(
          ClientBindingModuleProvideClientFactory.create(builder.dataModule, songApiProvider));
    // The SessionClient factory is not cached. The binding it reads from stays one per component
    // through DoubleCheck.
    this.songRepository = SessionClientFactory.create(songRepositoryProvider);
    this.rankApiProvider =
        SecondaryApiClientFactory.create(
          MembersInjectors.<SecondaryApiClient>noOp(), apiModuleProvider, fileProvider);
    // networkModuleField is either the module passed to statsBindingModule(...) or the default
    // that build() creates.
    this.rankApi =
        DoubleCheck.provider(StatsBindingModuleProvideStatsFactory.create(
            builder.networkModuleField, rankApiProvider));
    this.rankRepositoryProvider = ConfigClientFactory.create(rankApi);
    this.userApiProvider =
        ExtendedApiClientFactory.create(
          MembersInjectors.<ExtendedApiClient>noOp(), apiModuleProvider, fileProvider);
    // Like dataModule, viewModule has no setter, so this always uses the ScoreBindingModule that
    // build() creates.
    this.userApi =
        DoubleCheck.provider(
          ScoreBindingModuleProvideScoreFactory.create(builder.viewModule, userApiProvider));
    this.userRepositoryProvider = ExtendedClientFactory.create(userApi);
    // Needs all three client wrappers and the Activity, so it must come after them. Only
    // MainActivity's injector receives it.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            songRepository, rankRepositoryProvider, userRepositoryProvider, activityProvider);
    this.fragmentManagerProvider = 
        DoubleCheck.provider(ActivityModuleProvideFragmentManagerFactory.create(builder.appModule));
    // Each TabPagerAdapter gets the cached FragmentManager and no member injection.
    this.adapterProvider = TabPagerAdapterFactory.create(
          MembersInjectors.<TabPagerAdapter>noOp(), fragmentManagerProvider);
    // Assigned just before mainActivityInjector, its first consumer. Any earlier consumer would
    // need this line moved up.
    this.databaseProvider = new Factory<AnalyticsTracker>() {
      private final AppComponent appComponent = builder.apiModuleField;

      @Override
      public AnalyticsTracker get() {
        return Preconditions.checkNotNull(
            appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
      }
    };    
    // Takes eight providers. Every field passed here must already be assigned, which is why this
    // comes after adapterProvider and databaseProvider.
    this.mainActivityInjector =
        MainActivityMembersInjector.create(
            mainPresenterProvider,
            configProvider,
            fileProvider,
            apiModuleProvider,
            requestProvider,
            networkProvider,
            adapterProvider,
            databaseProvider);
    // Built over the shared Activity. Only MySongFragment's injector uses it.
    this.songAdapterProvider = 
        MySongTrackAdapterFactory.create(
          MembersInjectors.<MySongTrackAdapter>noOp(), activityProvider);
    // MySongFragment gets the Activity, navigator, track adapter and analytics tracker.
    this.mySongFragmentInjector =
        MySongFragment_MembersInjector.create(
            activityProvider, configProvider, songAdapterProvider, databaseProvider);
    // The four rank fragments each receive only ApiService.
    this.rankFragmentInjector = RankFragmentInjector.create(apiModuleProvider);
    this.globalRankFragmentInjector = GlobalRankFragmentInjector.create(apiModuleProvider);
    this.localRankFragmentInjector = LocalRankFragmentInjector.create(apiModuleProvider);
    this.songsRankFragmentInjector = SongsRankFragmentInjector.create(apiModuleProvider);
    // Despite the field name, this provides MoreGameAdapter over the shared Activity.
    this.rankAdapterProvider = 
        MoreGameAdapterFactory.create(
          MembersInjectors.<MoreGameAdapter>noOp(), activityProvider);
    // Uses MoreGameService from the parent component, through responseProvider, together with the
    // more-game adapter.
    this.moreGameFragmentInjector =
        MoreGameFragment_MembersInjector.create(
            activityProvider, configProvider, responseProvider, rankAdapterProvider);
    this.storeProvider = 
        RecordPreferenceFactory.create(
          MembersInjectors.<RecordPreference>noOp(), contextProvider);
    this.historyAdapterProvider = 
        HistoryTrackAdapterFactory.create(
          MembersInjectors.<HistoryTrackAdapter>noOp(), activityProvider);
    // The history fragment reads records through RecordPreference and shows them with
    // HistoryTrackAdapter.
    this.historyFragmentInjector =
        HistoryFragment_MembersInjector.create(
            activityProvider, storeProvider, historyAdapterProvider);
    // Only the shared Activity is injected into the store web-view fragment.
    this.storeWebViewFragmentInjector =
        StoreWebViewFragment_MembersInjector.create(activityProvider);
    this.settingsProvider = 
        OptionPreferenceFactory.create(
          MembersInjectors.<OptionPreference>noOp(), contextProvider);
    this.soundProvider = 
        LogPreferenceFactory.create(
          MembersInjectors.<LogPreference>noOp(), contextProvider);
    // Select mode takes two Context-built preferences, the navigator, LogPreference,
    // RetrofitManager and AccountPreference.
    this.selectModeActivityInjector =
        SelectModeMembersInjector.create(
            settingsProvider,
            storeProvider,
            configProvider,
            soundProvider,
            networkProvider,
            fileProvider);
    this.manageSongAdapterProvider = 
        ManageTrackAdapterFactory.create(
          MembersInjectors.<ManageTrackAdapter>noOp(), activityProvider);
    // ManageSongActivity gets only its track adapter, which is built over the shared Activity.
    this.manageSongActivityInjector = ManageSongActivity_MembersInjector.create(manageSongAdapterProvider);
    // The loading screen and the game-over screen below use the same two providers: the navigator
    // and RetrofitManager.
    this.gameLoadingActivityInjector =
        GameLoadingActivity_MembersInjector.create(configProvider, networkProvider);
    this.scoreProvider = 
        FeedbackPreferenceFactory.create(
          MembersInjectors.<FeedbackPreference>noOp(), contextProvider);
    // SyncPreference is built from Context; only the game-result injector receives it and
    // FeedbackPreference.
    this.rankingProvider = SyncPreferenceFactory.create(
          MembersInjectors.<SyncPreference>noOp(), contextProvider);
    // Reuses the ExtendedClient and SessionClient wrappers built for MainPresenter. Both
    // presenters therefore draw on the same DoubleCheck-cached bindings underneath.
    this.resultPresenterProvider =
        RankPresenter_Factory.create(userRepositoryProvider, songRepository, activityProvider);
    // Takes nine providers, all assigned above, including the RankPresenter provider just created.
    this.gameResultActivityInjector =
        GameResultActivity_MembersInjector.create(
            storeProvider,
            fileProvider,
            scoreProvider,
            rankingProvider,
            soundProvider,
            resultPresenterProvider,
            configProvider,
            networkProvider,
            apiModuleProvider);
    this.gameOverActivityInjector =
        GameOverActivity_MembersInjector.create(configProvider, networkProvider);
    // DownloadActivity and DownloadTestActivity get injectors built from the same four providers,
    // passed in the same order.
    this.downloadActivityInjector = DownloadActivityMembersInjector.create(
          fileProvider,
          soundProvider,
          apiModuleProvider,
          networkProvider);
    this.downloadTestActivityInjector = DownloadTestActivityMembersInjector.create(
          fileProvider,
          soundProvider,
          apiModuleProvider,
          networkProvider);
    // The view gets LogPreference and RetrofitManager, the same objects used by the activity
    // injectors, but no Activity.
    this.inGameViewInjector = InGameViewMembersInjector.create(
            soundProvider,
            networkProvider);
  }

  @Override
  public void inject(SplashActivity activity) {
    // Sets the activity's injected fields from the providers above. Those fields stay unset until
    // this runs.
    splashActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TestActivity activity) {
    testActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    // Each call fills the activity's fields, including a MainPresenter obtained through
    // MainPresenter_Factory from the three client wrappers.
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MySongFragment fragment) {
    mySongFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RankFragment fragment) {
    rankFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GlobalRankFragment fragment) {
    globalRankFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LocalRankFragment fragment) {
    localRankFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SongsRankFragment fragment) {
    songsRankFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MoreGameFragment fragment) {
    moreGameFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HistoryFragment fragment) {
    historyFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StoreWebViewFragment fragment) {
    storeWebViewFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SelectModeActivity activity) {
    selectModeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ManageSongActivity activity) {
    manageSongActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GameLoadingActivity activity) {
    gameLoadingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GameResultActivity activity) {
    gameResultActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GameOverActivity activity) {
    gameOverActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DownloadActivity activity) {
    downloadActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DownloadTestActivity activity) {
    downloadTestActivityInjector.injectMembers(activity);
  }

  /**
   * Implements the ViewComponent overload; the no-op injector leaves the activity as it is.
   */
  @Override
  public void inject(VideoActivity activity) {
    // VideoActivity has no injected members
    MembersInjectors.<VideoActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(InGameView view) {
    inGameViewInjector.injectMembers(view);
  }

  /**
   * Collects the modules and the parent component. build() checks the required ones and defaults
   * the rest.
   */
  public static final class Builder {  
    /**
     * Required; build() throws IllegalStateException if it is still unset.
     */
    private ActivityModule appModule;

    /**
     * No setter exists, so build() always supplies a new ClientBindingModule.
     */
    private ClientBindingModule dataModule;

    private StatsBindingModule networkModuleField;

    private ScoreBindingModule viewModule;

    /**
     * Required parent component. Every parent-backed Factory in initialize captures it.
     */
    private AppComponent apiModuleField;

    private Builder() {  
    }

    /**
     * Checks run in a fixed order: the ActivityModule is checked first, then defaults are filled,
     * then the parent is checked. For example, a Builder with neither activityModule nor
     * appComponent set throws naming ActivityModule; only after that is set does a second build()
     * report AppComponent. Defaults stay in the Builder, so a later build() reuses them.
     */
    public ViewComponent build() {  
      if (appModule == null) {
        // The message is the module's fully qualified class name followed by "must be set".
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new ClientBindingModule();
      }
      if (networkModuleField == null) {
        this.networkModuleField = new StatsBindingModule();
      }
      if (viewModule == null) {
        this.viewModule = new ScoreBindingModule();
      }
      if (apiModuleField == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponent2(this);
    }

    /**
     * Rejects null at once with a NullPointerException from Preconditions.checkNotNull, so build()
     * never sees a null that was set on purpose. Returns this for chaining.
     */
    public Builder activityModule(ActivityModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }  

    /**
     * Optional; if never called, build() creates a default StatsBindingModule.
     */
    public Builder statsBindingModule(StatsBindingModule networkModule) {
      this.networkModuleField = Preconditions.checkNotNull(networkModule);
      return this;
    }  

    /**
     * Required; the same null check applies, and calling it again replaces the earlier parent for
     * later builds only.
     */
    public Builder appComponent(AppComponent apiModule) {
      this.apiModuleField = Preconditions.checkNotNull(apiModule);
      return this;
    }  
  }
}
