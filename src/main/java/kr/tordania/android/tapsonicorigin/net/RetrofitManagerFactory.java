/*
 * Builds RetrofitManager instances for Dagger. It holds one provider per constructor argument, and
 * each get() calls every provider in constructor order and passes the results to a new manager.
 */
package kr.tordania.android.tapsonicorigin.net;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RetrofitManagerFactory implements Factory<RetrofitManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<MoreGameService> accountServiceProvider;

  private final Provider<PpGameLogService> loginLogServiceProvider;

  public RetrofitManagerFactory(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LogService> logServiceProvider,
      Provider<MoreGameService> accountServiceProvider,
      Provider<PpGameLogService> loginLogServiceProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null provider is accepted
    // here and fails only when get() uses it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert logServiceProvider != null;
    this.logServiceProvider = logServiceProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
    assert loginLogServiceProvider != null;
    this.loginLogServiceProvider = loginLogServiceProvider;
  }

  @Override
  public RetrofitManager get() {
    return new RetrofitManager(
        contextProvider.get(),
        apiServiceProvider.get(),
        logServiceProvider.get(),
        accountServiceProvider.get(),
        loginLogServiceProvider.get());
  }

  /**
   * Static creator equivalent to calling the constructor with the same providers.
   */
  public static Factory<RetrofitManager> create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LogService> logServiceProvider,
      Provider<MoreGameService> accountServiceProvider,
      Provider<PpGameLogService> loginLogServiceProvider) {
    return new RetrofitManagerFactory(
        contextProvider,
        apiServiceProvider,
        logServiceProvider,
        accountServiceProvider,
        loginLogServiceProvider);
  }
}
