/*
 * Builds BasicApiClient instances for the Dagger graph from a members injector and providers for
 * the API service and the account preference. Every get or create call asks both providers for a
 * value, constructs a new client, passes it through the members injector and returns it. No
 * instance is cached here, so any reuse depends on how the providers behave.
 */
package kr.tordania.android.tapsonicorigin.net.basic;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;

public final class BasicApiClientFactory implements Factory {
  private final MembersInjector<BasicApiClient> membersInjector;

  private final Provider<ApiService> networkClientProvider;

  private final Provider<AccountPreference> settingsProvider;

  public BasicApiClientFactory(MembersInjector<BasicApiClient> membersInjector,
      Provider<ApiService> networkClientProvider, Provider<AccountPreference> settingsProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, when create dereferences it.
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

  public BasicApiClient create() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new BasicApiClient(networkClientProvider.get(), settingsProvider.get()));
  }

  /**
   * Static entry point taking the same three arguments as the constructor, returned as a typed
   * Factory<BasicApiClient>.
   */
  public static Factory<BasicApiClient> create(
      MembersInjector<BasicApiClient> membersInjector,
      Provider<ApiService> networkClientProvider, Provider<AccountPreference> settingsProvider) {
    return new BasicApiClientFactory(membersInjector, networkClientProvider, settingsProvider);
  }
}
