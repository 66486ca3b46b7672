/*
 * Builds RankPresenter instances from three providers. Each get() calls every provider and
 * constructs a new presenter, passing repository, executor and activity in the order the
 * RankPresenter constructor expects. create is a static shortcut to the constructor.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClient;

public final class RankPresenter_Factory implements Factory<RankPresenter> {
  private final Provider<ExtendedClient>
      rankRepositoryProvider;

  private final Provider<SessionClient> rankExecutorProvider;

  private final Provider<Activity> activityProvider;

  public RankPresenter_Factory(
      Provider<ExtendedClient> rankRepositoryProvider,
      Provider<SessionClient> rankExecutorProvider,
      Provider<Activity> activityProvider) {
    // Asserts run only with assertions enabled, so a null provider otherwise fails later inside
    // get().
    assert rankRepositoryProvider != null;
    this.rankRepositoryProvider = rankRepositoryProvider;
    assert rankExecutorProvider != null;
    this.rankExecutorProvider = rankExecutorProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RankPresenter get() {
    // There is no caching: two get() calls give two distinct presenters, each with its own view
    // field.
    return new RankPresenter(
        rankRepositoryProvider.get(),
        rankExecutorProvider.get(),
        activityProvider.get());
  }

  public static Factory<RankPresenter> create(
      Provider<ExtendedClient>
          rankRepositoryProvider,
      Provider<SessionClient> rankExecutorProvider,
      Provider<Activity> activityProvider) {
    return new RankPresenter_Factory(
        rankRepositoryProvider, rankExecutorProvider, activityProvider);
  }
}
