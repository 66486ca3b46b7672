/*
 * Builds LoadingPresenter objects for Dagger: on every get(), each of the five providers held
 * since construction is asked for a value, and the values go to the presenter's constructor in its
 * parameter order. Nothing is cached here, so each get() creates a new presenter; whether the
 * request clients or the activity are shared depends on how their providers are bound.
 */
package kr.tordania.android.tapsonicorigin.view.loading;

import android.app.Activity;

import javax.inject.Provider;

import dagger.internal.Factory;
import kr.tordania.android.tapsonicorigin.net.wrapper.ConfigClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.RequestSender;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClient;

public final class LoadingPresenterFactory implements Factory<LoadingPresenter> {
  private final Provider<RequestSender> requestSenderProvider;

  private final Provider<SessionClient> sessionClientProvider;

  private final Provider<ConfigClient> configClientProvider;

  private final Provider<ExtendedClient> extendedClientProvider;

  private final Provider<Activity> activityProvider;

  public LoadingPresenterFactory(
      Provider<RequestSender> requestSenderProvider,
      Provider<SessionClient> sessionClientProvider,
      Provider<ConfigClient> configClientProvider,
      Provider<ExtendedClient> extendedClientProvider,
      Provider<Activity> activityProvider) {
    // The non-null checks apply only with assertions enabled; otherwise a null provider fails at
    // the first get().
    assert requestSenderProvider != null;
    this.requestSenderProvider = requestSenderProvider;
    assert sessionClientProvider != null;
    this.sessionClientProvider = sessionClientProvider;
    assert configClientProvider != null;
    this.configClientProvider = configClientProvider;
    assert extendedClientProvider != null;
    this.extendedClientProvider = extendedClientProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public LoadingPresenter get() {
    // Providers are read left to right; if one throws, no presenter is built, although the
    // providers before it were already called.
    return new LoadingPresenter(requestSenderProvider.get(), sessionClientProvider.get(), configClientProvider.get(), extendedClientProvider.get(), activityProvider.get());
  }

  /**
   * Static helper that returns the factory as Factory<LoadingPresenter>, taking its arguments in
   * the same order as the constructor.
   */
  public static Factory<LoadingPresenter> create(
      Provider<RequestSender> requestSenderProvider,
      Provider<SessionClient> sessionClientProvider,
      Provider<ConfigClient> configClientProvider,
      Provider<ExtendedClient> extendedClientProvider,
      Provider<Activity> activityProvider) {
    return new LoadingPresenterFactory(requestSenderProvider, sessionClientProvider, configClientProvider, extendedClientProvider, activityProvider);
  }
}
