/*
 * Builds the application object graph from an AppModule and a NetworkModule and serves it through
 * the AppComponent accessors. The Builder collects the modules, the private constructor wires
 * every provider once in initialize, and each accessor then calls get() on its provider. Every
 * provider except the RetrofitManager one is wrapped in DoubleCheck, so each of those objects is
 * created on first request and the same instance is returned afterwards. The RetrofitManager
 * provider is used only to inject the application.
 */
package kr.tordania.android.tapsonicorigin.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.prilevik.game.origin.TapSonicApplication;
import com.prilevik.game.origin.TapSonicApplication_MembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.MembersInjector;

import kr.tordania.android.tapsonicorigin.di.factory.AppModule;
import kr.tordania.android.tapsonicorigin.di.factory.AppModuleProvideContextFactory;
import kr.tordania.android.tapsonicorigin.di.factory.AppModuleProvideGameDataFactory;
import kr.tordania.android.tapsonicorigin.di.factory.AppModuleProvideSoundManagerFactory;
import kr.tordania.android.tapsonicorigin.di.factory.EmptyModule;
import kr.tordania.android.tapsonicorigin.di.factory.NetworkModule;
import kr.tordania.android.tapsonicorigin.di.factory.NetworkModuleProvideAuthServiceFactory;
import kr.tordania.android.tapsonicorigin.di.factory.NetworkModuleProvideNetServiceFactory;
import kr.tordania.android.tapsonicorigin.di.factory.NetworkModuleProvideStorageServiceFactory;
import kr.tordania.android.tapsonicorigin.di.factory.NetworkModuleProvideSyncServiceFactory;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.LogService;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.net.PpGameLogService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.RetrofitManagerFactory;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;

public final class AppComponentImpl implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<LogService> logServiceProvider;

  private Provider<MoreGameService> moreGameServiceProvider;

  private Provider<PpGameLogService> ppGameLogServiceProvider;

  /**
   * Not memoized here, so each injection asks RetrofitManagerFactory for its object; whether that
   * is a new instance depends on that factory.
   */
  private Provider<RetrofitManager> retrofitManagerProvider;

  private MembersInjector<TapSonicApplication> applicationMembersInjector;

  private Provider<ActivityNavigator> activityNavigatorProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private AppComponentImpl(Builder builder) {
    // Checked only when assertions are enabled; the constructor is private and is reached only
    // through Builder.build(), which passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: contextProvider is created first because every network service provider takes
   * it, the four service providers must exist before RetrofitManagerFactory captures them, and the
   * application injector needs the finished RetrofitManager provider.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck runs the module's context provision once, on the first get(), and returns that
    // cached result on later calls.
    this.contextProvider =
        DoubleCheck.provider(AppModuleProvideContextFactory.create(builder.appModule));
    // Each network service is built from the NetworkModule plus the shared context provider.
    this.apiServiceProvider =
        DoubleCheck.provider(
            NetworkModuleProvideNetServiceFactory.create(
                builder.networkModule, contextProvider));
    this.logServiceProvider =
        DoubleCheck.provider(
            NetworkModuleProvideAuthServiceFactory.create(
                builder.networkModule, contextProvider));
    this.moreGameServiceProvider =
        DoubleCheck.provider(
            NetworkModuleProvideSyncServiceFactory.create(
                builder.networkModule, contextProvider));
    this.ppGameLogServiceProvider =
        DoubleCheck.provider(
            NetworkModuleProvideStorageServiceFactory.create(
                builder.networkModule, contextProvider));
    // Combined from the context and all four service providers; because those are
    // DoubleCheck-wrapped, any RetrofitManager built here receives the shared service instances.
    this.retrofitManagerProvider =
        RetrofitManagerFactory.create(
            contextProvider,
            apiServiceProvider,
            logServiceProvider,
            moreGameServiceProvider,
            ppGameLogServiceProvider);
    // Injection into the application draws on nothing but the RetrofitManager provider.
    this.applicationMembersInjector =
        TapSonicApplication_MembersInjector.create(retrofitManagerProvider);
    // The navigator and the tracker come from the AppModule alone and take no other provider from
    // this graph.
    this.activityNavigatorProvider =
        DoubleCheck.provider(AppModuleProvideGameDataFactory.create((builder.appModule)));
    this.analyticsTrackerProvider =
        DoubleCheck.provider(AppModuleProvideSoundManagerFactory.create((builder.appModule)));
  }

  @Override
  public void injectApplication(TapSonicApplication baseApplication) {
    // Fills the application's injected members; calling it again injects again from the same
    // providers.
    applicationMembersInjector.injectMembers(baseApplication);
  }

  @Override
  public Context getContext() {
    // Every call after the first returns the same cached context.
    return contextProvider.get();
  }

  @Override
  public ActivityNavigator getActivityNavigator() {
    return activityNavigatorProvider.get();
  }

  @Override
  public ApiService getApiService() {
    return apiServiceProvider.get();
  }

  @Override
  public LogService getLogService() {
    return logServiceProvider.get();
  }

  @Override
  public MoreGameService getMoreGameService() {
    return moreGameServiceProvider.get();
  }

  @Override
  public PpGameLogService getPpGameLogService() {
    return ppGameLogServiceProvider.get();
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  /**
   * Collects modules before build(); the AppModule is mandatory, while the NetworkModule falls
   * back to a default instance.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        // Fails fast because the context, navigator and tracker all come from AppModule, and there
        // is no default for it.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        // Because of this default, callers set a NetworkModule only when they want to replace how
        // the services are built.
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on a null module at the setter, so a null passed
      // in explicitly never reaches build().
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = checkNotNull(networkModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder emptyModule(EmptyModule emptyModule) {
      // Only the null check runs; the module is not stored and has no effect on the graph.
      checkNotNull(emptyModule);
      return this;
    }
  }
}
