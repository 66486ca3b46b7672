/*
 * Fills GameLoadingActivity's two injected fields from providers: recordStore comes from the
 * ActivityNavigator provider and apiClient from the RetrofitManager provider. The constructor, or
 * create, stores the providers, and each injectMembers call asks both of them again.
 */
package kr.tordania.android.tapsonicorigin.view.gameloading;

import javax.inject.Provider;

import dagger.MembersInjector;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;

public final class GameLoadingActivity_MembersInjector implements MembersInjector<GameLoadingActivity> {

  /**
   * Despite its name, this provider supplies the recordStore field.
   */
  private final Provider<ActivityNavigator> trackStoreProvider;
  private final Provider<RetrofitManager> apiClientProvider;

  public GameLoadingActivity_MembersInjector(Provider<ActivityNavigator> trackStoreProvider, Provider<RetrofitManager> apiClientProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert trackStoreProvider != null;
    this.trackStoreProvider = trackStoreProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<GameLoadingActivity> create(Provider<ActivityNavigator> trackStoreProvider, Provider<RetrofitManager> apiClientProvider) {
    return new GameLoadingActivity_MembersInjector(trackStoreProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(GameLoadingActivity instance) {
    injectFields(instance);
  }

  public void injectFields(GameLoadingActivity instance) {
    // A null instance fails with a clear message before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Each call takes a new get(), so whether instances are shared depends on the provider's
    // scope.
    instance.recordStore = trackStoreProvider.get();
    instance.apiClient = apiClientProvider.get();
  }
}
