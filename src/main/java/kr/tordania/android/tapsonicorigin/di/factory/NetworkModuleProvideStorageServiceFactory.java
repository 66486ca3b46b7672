/*
 * Supplies a PpGameLogService by taking a Context from the injected provider and passing it to
 * NetworkModule.provideStorageService, which delegates to ServiceFactory.createPpGameService.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.net.PpGameLogService;

public final class NetworkModuleProvideStorageServiceFactory implements Factory<PpGameLogService> {
  private final NetworkModule module;
  private final Provider<Context> provider;

  public NetworkModuleProvideStorageServiceFactory(NetworkModule module, Provider<Context> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public PpGameLogService get() {
    // Nothing is cached: each get repeats both calls. A null service from the module is rejected
    // by Dagger's checkNotNull with the @Provides message.
    return Preconditions.checkNotNull(module.provideStorageService(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PpGameLogService> create(NetworkModule module, Provider<Context> provider) {
    return new NetworkModuleProvideStorageServiceFactory(module, provider);
  }
}
