/*
 * Sets GameOverActivity's two injected fields from providers handed in at construction.
 * injectMembers calls get() on each provider at every injection and writes the result straight
 * into the activity's package-visible fields.
 */
package kr.tordania.android.tapsonicorigin.view.gameover;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;

public final class GameOverActivity_MembersInjector implements MembersInjector<GameOverActivity> {
  private final Provider<ActivityNavigator> gameStarterProvider;

  private final Provider<RetrofitManager> sessionManagerProvider;

  public GameOverActivity_MembersInjector(
      Provider<ActivityNavigator> gameStarterProvider,
      Provider<RetrofitManager> sessionManagerProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException in injectMembers.
    assert gameStarterProvider != null;
    this.gameStarterProvider = gameStarterProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<GameOverActivity> create(
      Provider<ActivityNavigator> gameStarterProvider,
      Provider<RetrofitManager> sessionManagerProvider) {
    return new GameOverActivity_MembersInjector(gameStarterProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(GameOverActivity instance) {
    // Rejects a null activity before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gameStarter = gameStarterProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }
}
