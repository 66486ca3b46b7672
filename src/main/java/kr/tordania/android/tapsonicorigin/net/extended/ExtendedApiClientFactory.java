/*
 * Builds ExtendedApiClient instances for the Dagger graph from a members injector and providers
 * for the API service and the account preference. Each get or create call asks both providers for
 * a value, constructs a new client, runs member injection on it and returns that same object.
 * Nothing is cached, so two calls give two clients.
 */
package kr.tordania.android.tapsonicorigin.net.extended;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;

public final class ExtendedApiClientFactory implements Factory {
  private final MembersInjector<ExtendedApiClient> membersInjector;

  private final Provider<ApiService> networkClientProvider;

  private final Provider<AccountPreference> settingsProvider;

  public ExtendedApiClientFactory(MembersInjector<ExtendedApiClient> membersInjector,
      Provider<ApiService> networkClientProvider, Provider<AccountPreference> settingsProvider) {
    // These asserts are checked only when assertions are enabled; otherwise a null is stored and
    // only fails when create uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  public ExtendedApiClient create() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new ExtendedApiClient(networkClientProvider.get(), settingsProvider.get()));
  }

  /**
   * Static counterpart of the constructor that returns the result typed as
   * Factory<ExtendedApiClient>.
   */
  public static Factory<ExtendedApiClient> create(
      MembersInjector<ExtendedApiClient> membersInjector, Provider<ApiService> networkClientProvider, Provider<AccountPreference> settingsProvider) {
    return new ExtendedApiClientFactory(membersInjector, networkClientProvider, settingsProvider);
  }
}
