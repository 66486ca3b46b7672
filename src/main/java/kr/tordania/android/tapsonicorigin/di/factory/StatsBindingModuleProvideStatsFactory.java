/*
 * Produces a SecondaryApiClientBinding in two steps. It asks the injected provider for a
 * SecondaryApiClient, then passes it through StatsBindingModule.toStats, which returns that same
 * object.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClient;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClientBinding;

public final class StatsBindingModuleProvideStatsFactory implements Factory<SecondaryApiClientBinding> {
  private final StatsBindingModule module;
  private final Provider<SecondaryApiClient> provider;

  /**
   * The asserts only fire when JVM assertions are enabled. Otherwise null arguments are accepted
   * here and only fail once get dereferences them.
   */
  public StatsBindingModuleProvideStatsFactory(StatsBindingModule module, Provider<SecondaryApiClient> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SecondaryApiClientBinding get() {
    // Each call asks the provider again. A null client passes unchanged through toStats and is
    // rejected by Dagger's checkNotNull with the @Provides message.
    return Preconditions.checkNotNull(module.toStats(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecondaryApiClientBinding> create(StatsBindingModule module, Provider<SecondaryApiClient> provider) {
    return new StatsBindingModuleProvideStatsFactory(module, provider);
  }
}
