/*
 * Supplies an ApiService by taking a Context from the injected provider and passing it to
 * NetworkModule.provideNetService, which delegates to ServiceFactory.createApiService.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.net.ApiService;

public final class NetworkModuleProvideNetServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;
  private final Provider<Context> provider;

  public NetworkModuleProvideNetServiceFactory(NetworkModule module, Provider<Context> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ApiService get() {
    // Each get asks the provider for a context and the module for a service again. A null result
    // fails the checkNotNull call.
    return Preconditions.checkNotNull(module.provideNetService(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(NetworkModule module, Provider<Context> provider) {
    return new NetworkModuleProvideNetServiceFactory(module, provider);
  }
}
