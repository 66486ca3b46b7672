package kr.tordania.android.tapsonicorigin.net.membership;

import a.a.d;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;

/**
 * Each get() builds a new repository from the two providers, passes it with membersInjector to
 * d.a, and returns d.a's result.
 */
public final class MembershipDataRepositoryFactory implements a.a.c<MembershipDataRepository> {
  private final a.b_2<MembershipDataRepository> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AccountPreference> userStoreProvider;

  public MembershipDataRepositoryFactory(
      a.b_2<MembershipDataRepository> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AccountPreference> userStoreProvider) {
    // Like the other factory, these null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public MembershipDataRepository get() {
    return d.a(
        membersInjector,
        new MembershipDataRepository(apiServiceProvider.get(), userStoreProvider.get()));
  }

  public static a.a.c<MembershipDataRepository> create(
      a.b_2<MembershipDataRepository> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AccountPreference> userStoreProvider) {
    return new MembershipDataRepositoryFactory(membersInjector, apiServiceProvider, userStoreProvider);
  }
}
