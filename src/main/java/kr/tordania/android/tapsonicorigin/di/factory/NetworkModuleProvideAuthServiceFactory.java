/*
 * Supplies a LogService by pulling a Context from the injected provider and passing it to
 * NetworkModule.provideAuthService, which delegates to ServiceFactory.createLogService.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.net.LogService;

public final class NetworkModuleProvideAuthServiceFactory implements Factory<LogService> {
  private final NetworkModule module;
  private final Provider<Context> provider;

  public NetworkModuleProvideAuthServiceFactory(NetworkModule module, Provider<Context> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LogService get() {
    // The context is fetched again on every get. A null service makes Dagger's Preconditions throw
    // with the @Provides message.
    return Preconditions.checkNotNull(module.provideAuthService(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LogService> create(NetworkModule module, Provider<Context> provider) {
    return new NetworkModuleProvideAuthServiceFactory(module, provider);
  }
}
