/*
 * Hands out an AnalyticsTracker by calling the module's provideSoundManager on every get.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;

public final class AppModuleProvideSoundManagerFactory implements Factory<AnalyticsTracker> {
  private final AppModule module;

  public AppModuleProvideSoundManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AnalyticsTracker get() {
    // That method constructs a new tracker each time, so repeated calls give distinct instances. A
    // null from the module fails here with Dagger's message.
    return Preconditions.checkNotNull(module.provideSoundManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(AppModule module) {
    return new AppModuleProvideSoundManagerFactory(module);
  }
}
