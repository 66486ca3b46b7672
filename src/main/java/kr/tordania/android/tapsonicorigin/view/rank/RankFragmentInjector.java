/*
 * Fills the rankService field of a RankFragment with the ApiService the provider returns.
 * injectFragment, also reached through injectMembers, throws before touching the provider when the
 * fragment is null.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;

 public final class RankFragmentInjector implements MembersInjector<RankFragment> {
  private final Provider<ApiService> provider;

  /**
   * This null check runs only when assertions are enabled; otherwise a null provider is stored as
   * given.
   */
  public RankFragmentInjector(Provider<ApiService> provider) {assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<RankFragment> create(Provider<ApiService> provider) {
    return new RankFragmentInjector(provider);
  }

   @Override
   public void injectMembers(RankFragment instance) {
     injectFragment(instance);
   }

   public void injectFragment(RankFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rankService = provider.get();
  }
}
