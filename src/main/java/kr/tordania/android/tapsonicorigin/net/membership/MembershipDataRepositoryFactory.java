/*
 * Creates MembershipDataRepository instances for Dagger from an ApiService provider and an
 * AccountPreference provider, then runs member injection on each new instance.
 */
package kr.tordania.android.tapsonicorigin.net.membership;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;

/**
 * Each get() builds a new repository from the two providers, passes it with membersInjector to
 * MembersInjectors.injectMembers, and returns its result.
 */
public final class MembershipDataRepositoryFactory implements Factory<MembershipDataRepository> {
  private final MembersInjector<MembershipDataRepository> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AccountPreference> userStoreProvider;

  public MembershipDataRepositoryFactory(
      MembersInjector<MembershipDataRepository> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AccountPreference> userStoreProvider) {
    // These asserts run only with assertions enabled; with them off, a null argument is stored and
    // fails only when get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public MembershipDataRepository get() {
    // Each call fetches fresh values from both providers, so repositories never share construction
    // arguments through this factory.
    return MembersInjectors.injectMembers(
        membersInjector,
        new MembershipDataRepository(apiServiceProvider.get(), userStoreProvider.get()));
  }

  /**
   * Static creator with the same arguments and effect as the constructor.
   */
  public static Factory<MembershipDataRepository> create(
      MembersInjector<MembershipDataRepository> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AccountPreference> userStoreProvider) {
    return new MembershipDataRepositoryFactory(membersInjector, apiServiceProvider, userStoreProvider);
  }
}
