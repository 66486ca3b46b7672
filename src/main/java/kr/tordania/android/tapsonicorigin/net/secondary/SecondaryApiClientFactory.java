/*
 * Builds SecondaryApiClient instances for the Dagger graph. It holds a members injector and
 * providers for the API service and the account preference. Each get or create call pulls one
 * value from each provider, constructs a new client, runs member injection on it and returns it.
 * No instance is kept, so every call yields a separate client.
 */
package kr.tordania.android.tapsonicorigin.net.secondary;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;

public final class SecondaryApiClientFactory implements Factory {
  private final MembersInjector<SecondaryApiClient> membersInjector;

  private final Provider<ApiService> networkClientProvider;

  private final Provider<AccountPreference> settingsProvider;

  public SecondaryApiClientFactory(
      MembersInjector<SecondaryApiClient> membersInjector,
      Provider<ApiService> networkClientProvider,
      Provider<AccountPreference> settingsProvider) {
    // These asserts are active only when assertions are enabled; without them a null argument is
    // stored and surfaces as an exception inside create.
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

  public SecondaryApiClient create() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new SecondaryApiClient(
            networkClientProvider.get(),
            settingsProvider.get()));
  }

  /**
   * Static entry point with the constructor's three arguments, typed as
   * Factory<SecondaryApiClient>.
   */
  public static Factory<SecondaryApiClient> create(
      MembersInjector<SecondaryApiClient> membersInjector,
      Provider<ApiService> networkClientProvider,
      Provider<AccountPreference> settingsProvider) {
    return new SecondaryApiClientFactory(
        membersInjector,
        networkClientProvider,
        settingsProvider);
  }
}
