/*
 * Fills the apiService field of a GlobalRankFragment from a Provider of ApiService. Both
 * injectMembers and injectFragment reject a null fragment, then ask the provider for a value on
 * every call.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;

 public final class GlobalRankFragmentInjector implements MembersInjector<GlobalRankFragment> {
  private final Provider<ApiService> provider;

  /**
   * This null check runs only when the JVM has assertions enabled; otherwise a null provider is
   * stored as given.
   */
  public GlobalRankFragmentInjector(Provider<ApiService> provider) {assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<GlobalRankFragment> create(Provider<ApiService> provider) {
    return new GlobalRankFragmentInjector(provider);
  }

   @Override
   public void injectMembers(GlobalRankFragment instance) {
     injectFragment(instance);
   }

   public void injectFragment(GlobalRankFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = provider.get();
  }
}
