/*
 * Supplies a MoreGameService by taking a Context from the injected provider and passing it to
 * NetworkModule.provideSyncService, which delegates to ServiceFactory.createMoreGameService.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;

public final class NetworkModuleProvideSyncServiceFactory implements Factory<MoreGameService> {
  private final NetworkModule module;
  private final Provider<Context> provider;

  public NetworkModuleProvideSyncServiceFactory(NetworkModule module, Provider<Context> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public MoreGameService get() {
    // The provider is read before the module is called, on every get. A null service fails
    // Dagger's Preconditions check here.
    return Preconditions.checkNotNull(module.provideSyncService(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoreGameService> create(NetworkModule module, Provider<Context> provider) {
    return new NetworkModuleProvideSyncServiceFactory(module, provider);
  }
}
