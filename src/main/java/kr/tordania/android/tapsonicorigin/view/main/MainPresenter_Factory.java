/*
 * Dagger factory that builds a MainPresenter from four providers. The constructor stores the
 * providers, and get() takes one value from each, in the order of the constructor's arguments, and
 * passes them to a new presenter. create() is the static entry point that wraps the same four
 * providers.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.wrapper.ConfigClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClient;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<SessionClient> scoreServiceProvider;

  private final Provider<ConfigClient> songServiceProvider;

  private final Provider<ExtendedClient> syncServiceProvider;

  private final Provider<Activity> activityProvider;

  public MainPresenter_Factory(
      Provider<SessionClient> scoreServiceProvider,
      Provider<ConfigClient> songServiceProvider,
      Provider<ExtendedClient> syncServiceProvider,
      Provider<Activity> activityProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, in get().
    assert scoreServiceProvider != null;
    this.scoreServiceProvider = scoreServiceProvider;
    assert songServiceProvider != null;
    this.songServiceProvider = songServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MainPresenter get() {
    // Each call yields a new MainPresenter; whether the clients and the Activity are shared
    // depends on what each provider returns.
    return new MainPresenter(
        scoreServiceProvider.get(),
        songServiceProvider.get(),
        syncServiceProvider.get(),
        activityProvider.get());
  }

  public static Factory<MainPresenter> create(
      Provider<SessionClient> scoreServiceProvider,
      Provider<ConfigClient> songServiceProvider,
      Provider<ExtendedClient> syncServiceProvider,
      Provider<Activity> activityProvider) {
    return new MainPresenter_Factory(
        scoreServiceProvider, songServiceProvider, syncServiceProvider, activityProvider);
  }
}
