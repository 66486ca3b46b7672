/*
 * Wires the dependency graph for the splash, loading and restore-dialog screens and fills their
 * fields on request. A caller gets a Builder, must supply an ActivityModule and an AppComponent,
 * may supply the four binding modules, and calls build, which hands the builder to the private
 * constructor. initialize then creates each Provider and MembersInjector once, in dependency
 * order, and stores them in the fields that the three inject methods read. The context, the
 * navigator and the services are fetched from the AppComponent on each get. The Activity and the
 * four module-provided bindings are wrapped in DoubleCheck, so each is shared for the life of one
 * component.
 */
package kr.tordania.android.tapsonicorigin.component;

import android.app.Activity;
import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.AccountPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.AppsFlyerPreference;
import kr.tordania.android.tapsonicorigin.preference.AppsFlyerPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreference;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.PlayCountPreference;
import kr.tordania.android.tapsonicorigin.preference.PlayCountPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreferenceFactory;
import kr.tordania.android.tapsonicorigin.preference.TutorialPreference;
import kr.tordania.android.tapsonicorigin.preference.TutorialPreferenceFactory;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModuleProvideActivityFactory;
import kr.tordania.android.tapsonicorigin.di.factory.ClientBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.ClientBindingModuleProvideClientFactory;
import kr.tordania.android.tapsonicorigin.di.factory.ScoreBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.ScoreBindingModuleProvideScoreFactory;
import kr.tordania.android.tapsonicorigin.di.factory.SessionBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.SessionBindingModuleProvideSessionFactory;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModuleProvideStatsFactory;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.platform.ActivityHolder;
import kr.tordania.android.tapsonicorigin.platform.ActivityHolderFactory;
import kr.tordania.android.tapsonicorigin.file.CheckResourcesTask;
import kr.tordania.android.tapsonicorigin.file.CheckResourcesTaskFactory;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.LogService;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.net.PpGameLogService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.RetrofitManagerFactory;
import kr.tordania.android.tapsonicorigin.net.membership.MembershipDataRepository;
import kr.tordania.android.tapsonicorigin.net.membership.MembershipDataRepositoryFactory;
import kr.tordania.android.tapsonicorigin.net.membership.MembershipRepository;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClient;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientFactory;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientBinding;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClient;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClientFactory;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClientBinding;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClient;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClientFactory;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClientBinding;
import kr.tordania.android.tapsonicorigin.net.wrapper.ConfigClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.ConfigClientFactory;
import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClientFactory;
import kr.tordania.android.tapsonicorigin.net.wrapper.RequestSender;
import kr.tordania.android.tapsonicorigin.net.wrapper.RequestSenderFactory;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClientFactory;
import kr.tordania.android.tapsonicorigin.view.loading.LoadingActivity;
import kr.tordania.android.tapsonicorigin.view.loading.LoadingActivityMembersInjector;
import kr.tordania.android.tapsonicorigin.view.loading.LoadingPresenter;
import kr.tordania.android.tapsonicorigin.view.loading.LoadingPresenterFactory;
import kr.tordania.android.tapsonicorigin.view.restore.RestoreDialogActivity;
import kr.tordania.android.tapsonicorigin.view.restore.RestoreDialogActivityMembersInjector;
import kr.tordania.android.tapsonicorigin.view.splash.SplashActivity;
import kr.tordania.android.tapsonicorigin.view.splash.SplashMembersInjector;

public final class DaggerLoadingComponent implements LoadingComponent {
  private Provider<CheckResourcesTask> checkResourcesTaskProvider;

  private Provider<ActivityHolder> activityHolderProvider;

  private Provider<LoadingPresenter> loadingPresenterProvider;

  private MembersInjector<LoadingActivity> loadingActivityMembersInjector;

  private MembersInjector<RestoreDialogActivity> restoreDialogActivityMembersInjector;

  private Provider<ActivityNavigator> activityNavigatorProvider;

  private MembersInjector<SplashActivity> splashMembersInjector;

  /**
   * Memoized through DoubleCheck, so CheckResourcesTask, ActivityHolder and LoadingPresenter all
   * receive the same Activity object from one component.
   */
  private Provider<Activity> activityProvider;

  /**
   * Asks the AppComponent for the Context on every get; the eleven preference factories and
   * RetrofitManager are built on it.
   */
  private Provider<Context> contextProvider;

  private Provider<AccountPreference> accountPreferenceProvider;

  private Provider<FeedbackPreference> feedbackPreferenceProvider;

  private Provider<OptionPreference> optionPreferenceProvider;

  private Provider<LogPreference> logPreferenceProvider;

  private Provider<RecordPreference> recordPreferenceProvider;

  private Provider<SongPreference> songPreferenceProvider;

  private Provider<SyncPreference> syncPreferenceProvider;

  private Provider<TutorialPreference> tutorialPreferenceProvider;

  private Provider<PlayCountPreference> playCountPreferenceProvider;

  private Provider<AppsFlyerPreference> appsFlyerPreferenceProvider;

  private Provider<PointPreference> pointPreferenceProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<MembershipDataRepository> membershipDataRepositoryProvider;

  /**
   * Produced by SessionBindingModule from a MembershipDataRepository and cached, so every
   * RequestSender built here shares one instance.
   */
  private Provider<MembershipRepository> membershipRepositoryProvider;

  private Provider<RequestSender> requestSenderProvider;

  private Provider<BasicApiClient> basicApiClientProvider;

  private Provider<BasicApiClientBinding> basicApiClientBindingProvider;

  private Provider<SessionClient> sessionClientProvider;

  private Provider<SecondaryApiClient> secondaryApiClientProvider;

  private Provider<SecondaryApiClientBinding> secondaryApiClientBindingProvider;

  private Provider<ConfigClient> configClientProvider;

  private Provider<ExtendedApiClient> extendedApiClientProvider;

  private Provider<ExtendedApiClientBinding> extendedApiClientBindingProvider;

  private Provider<ExtendedClient> extendedClientProvider;

  private Provider<MoreGameService> moreGameServiceProvider;

  private Provider<LogService> logServiceProvider;

  private Provider<PpGameLogService> ppGameLogServiceProvider;

  private Provider<RetrofitManager> retrofitManagerProvider;

  /**
   * Only reachable through Builder.build, which has already checked or defaulted every module, so
   * initialize reads the builder fields without further null checks. The assert only runs when
   * Java assertions are enabled.
   */
  private DaggerLoadingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The returned Builder holds no modules until its setters are called.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Providers backed by the app component delegate to its accessors; the rest are built locally.
  private void initialize(final Builder builder) {
    // Assigned first because splashMembersInjector, created next, captures this provider. The app
    // component is copied into a field when the factory is built, so later changes to the builder
    // do not reach it.
    this.activityNavigatorProvider = new Factory<ActivityNavigator>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ActivityNavigator get() {
        // checkNotNull turns a null from the app component into a NullPointerException with this
        // message instead of injecting null.
        return Preconditions.checkNotNull(
            appComponent.getActivityNavigator(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.splashMembersInjector =
        SplashMembersInjector.create(
            activityNavigatorProvider);
    // DoubleCheck calls the ActivityModule factory at most once, on the first get, and hands back
    // that same Activity afterwards.
    this.activityProvider =
        DoubleCheck.provider(ActivityModuleProvideActivityFactory.create(builder.activityModule));
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Each preference factory captures contextProvider as it is at this moment, which is why
    // contextProvider is assigned above. MembersInjectors.noOp() is passed because no members of
    // these types are injected here.
    this.accountPreferenceProvider =
        AccountPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.feedbackPreferenceProvider =
        FeedbackPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.optionPreferenceProvider =
        OptionPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.logPreferenceProvider =
        LogPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.recordPreferenceProvider =
        RecordPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.songPreferenceProvider =
        SongPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.syncPreferenceProvider =
        SyncPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.tutorialPreferenceProvider =
        TutorialPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.playCountPreferenceProvider =
        PlayCountPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.appsFlyerPreferenceProvider =
        AppsFlyerPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    this.pointPreferenceProvider =
        PointPreferenceFactory.create(MembersInjectors.noOp(), contextProvider);
    // Takes the memoized Activity rather than the app Context.
    this.checkResourcesTaskProvider =
        CheckResourcesTaskFactory.create(MembersInjectors.noOp(), activityProvider);
    this.activityHolderProvider = ActivityHolderFactory.create(activityProvider);
    // Every API client below and the RestoreDialogActivity injector draw the ApiService from here,
    // so this field must be set before any of them.
    this.apiServiceProvider =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The four chains that follow share one shape. A factory builds a client from
    // apiServiceProvider and accountPreferenceProvider, a module method turns it into a binding
    // cached by DoubleCheck, and a thin wrapper is built on that cached binding. Here the chain
    // runs from MembershipDataRepository through SessionBindingModule to MembershipRepository and
    // then RequestSender.
    this.membershipDataRepositoryProvider =
        MembershipDataRepositoryFactory.create(
            MembersInjectors.noOp(), apiServiceProvider, accountPreferenceProvider);
    this.membershipRepositoryProvider =
        DoubleCheck.provider(
            SessionBindingModuleProvideSessionFactory.create(
                builder.sessionBindingModule, membershipDataRepositoryProvider));
    this.requestSenderProvider = RequestSenderFactory.create(membershipRepositoryProvider);
    this.basicApiClientProvider =
        BasicApiClientFactory.create(
            MembersInjectors.noOp(), apiServiceProvider, accountPreferenceProvider);
    // ClientBindingModule turns the BasicApiClient into a cached BasicApiClientBinding, which
    // SessionClient wraps.
    this.basicApiClientBindingProvider =
        DoubleCheck.provider(
            ClientBindingModuleProvideClientFactory.create(
                builder.clientBindingModule, basicApiClientProvider));
    this.sessionClientProvider = SessionClientFactory.create(basicApiClientBindingProvider);
    this.secondaryApiClientProvider =
        SecondaryApiClientFactory.create(
            MembersInjectors.noOp(), apiServiceProvider, accountPreferenceProvider);
    // StatsBindingModule caches a SecondaryApiClientBinding built from SecondaryApiClient, feeding
    // ConfigClient.
    this.secondaryApiClientBindingProvider =
        DoubleCheck.provider(
            StatsBindingModuleProvideStatsFactory.create(
                builder.statsBindingModule, secondaryApiClientProvider));
    this.configClientProvider = ConfigClientFactory.create(secondaryApiClientBindingProvider);
    this.extendedApiClientProvider =
        ExtendedApiClientFactory.create(
            MembersInjectors.noOp(), apiServiceProvider, accountPreferenceProvider);
    // ScoreBindingModule caches the ExtendedApiClientBinding that ExtendedClient wraps.
    this.extendedApiClientBindingProvider =
        DoubleCheck.provider(
            ScoreBindingModuleProvideScoreFactory.create(
                builder.scoreBindingModule, extendedApiClientProvider));
    this.extendedClientProvider = ExtendedClientFactory.create(extendedApiClientBindingProvider);
    // Combines the four wrappers with the memoized Activity. The presenter provider is not wrapped
    // in DoubleCheck, so nothing here caches the presenter, while the bindings it reaches through
    // the wrappers stay shared.
    this.loadingPresenterProvider =
        LoadingPresenterFactory.create(
            requestSenderProvider,
            sessionClientProvider,
            configClientProvider,
            extendedClientProvider,
            activityProvider);
    // MoreGameService, LogService and PpGameLogService come from the app component like
    // ApiService. They are needed only by RetrofitManager and the LoadingActivity injector, and
    // both of those are assigned afterwards.
    this.moreGameServiceProvider =
        new Factory<MoreGameService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MoreGameService get() {
            return Preconditions.checkNotNull(
                appComponent.getMoreGameService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.logServiceProvider =
        new Factory<LogService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LogService get() {
            return Preconditions.checkNotNull(
                appComponent.getLogService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.ppGameLogServiceProvider =
        new Factory<PpGameLogService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PpGameLogService get() {
            return Preconditions.checkNotNull(
                appComponent.getPpGameLogService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // None of its five inputs is cached in this component; each is fetched again whenever
    // RetrofitManager's factory asks for it.
    this.retrofitManagerProvider =
        RetrofitManagerFactory.create(
            contextProvider,
            apiServiceProvider,
            logServiceProvider,
            moreGameServiceProvider,
            ppGameLogServiceProvider);
    // Assigned after every provider it takes, since it captures all eighteen; moving it above any
    // of them would hand it a null field.
    this.loadingActivityMembersInjector =
        LoadingActivityMembersInjector.create(
            accountPreferenceProvider,
            feedbackPreferenceProvider,
            optionPreferenceProvider,
            logPreferenceProvider,
            recordPreferenceProvider,
            songPreferenceProvider,
            syncPreferenceProvider,
            tutorialPreferenceProvider,
            playCountPreferenceProvider,
            appsFlyerPreferenceProvider,
            pointPreferenceProvider,
            checkResourcesTaskProvider,
            activityHolderProvider,
            loadingPresenterProvider,
            activityNavigatorProvider,
            apiServiceProvider,
            moreGameServiceProvider,
            retrofitManagerProvider);
    // RestoreDialogActivity receives only the account preference and the ApiService.
    this.restoreDialogActivityMembersInjector =
        RestoreDialogActivityMembersInjector.create(accountPreferenceProvider, apiServiceProvider);
  }

  @Override
  public void inject(SplashActivity activity) {
    // Declared through SplashComponent, which LoadingComponent extends; SplashActivity receives
    // only the ActivityNavigator.
    splashMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoadingActivity activity) {
    // DoubleCheck creates its value on the first get, so the cached Activity and bindings come
    // into being during the first injection that asks for them.
    loadingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RestoreDialogActivity activity) {
    restoreDialogActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects modules before build. Setters reject null and return the builder for chaining, and a
   * repeated call replaces the earlier module.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private SessionBindingModule sessionBindingModule;

    private ClientBindingModule clientBindingModule;

    private StatsBindingModule statsBindingModule;

    private ScoreBindingModule scoreBindingModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * ActivityModule and AppComponent have no default and throw IllegalStateException if unset,
     * while the four binding modules get new instances when missing. The checks run in order, so
     * with neither ActivityModule nor AppComponent set, the message names ActivityModule. Defaults
     * are written back into the builder, so a second build reuses the same module objects.
     */
    public LoadingComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (sessionBindingModule == null) {
        this.sessionBindingModule = new SessionBindingModule();
      }
      if (clientBindingModule == null) {
        this.clientBindingModule = new ClientBindingModule();
      }
      if (statsBindingModule == null) {
        this.statsBindingModule = new StatsBindingModule();
      }
      if (scoreBindingModule == null) {
        this.scoreBindingModule = new ScoreBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoadingComponent(this);
    }

    /**
     * Sets the ActivityModule, which is required. A null argument throws right away, so this
     * cannot be used to clear the value.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Optional; if never called, build creates a new SessionBindingModule.
     */
    public Builder sessionBindingModule(SessionBindingModule sessionBindingModule) {
      this.sessionBindingModule = Preconditions.checkNotNull(sessionBindingModule);
      return this;
    }

    public Builder clientBindingModule(ClientBindingModule clientBindingModule) {
      this.clientBindingModule = Preconditions.checkNotNull(clientBindingModule);
      return this;
    }

    public Builder statsBindingModule(StatsBindingModule statsBindingModule) {
      this.statsBindingModule = Preconditions.checkNotNull(statsBindingModule);
      return this;
    }

    public Builder scoreBindingModule(ScoreBindingModule scoreBindingModule) {
      this.scoreBindingModule = Preconditions.checkNotNull(scoreBindingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
