/*
 * Fills the apiService field of a LocalRankFragment from a Provider of ApiService. Both
 * injectMembers and injectFragment reject a null fragment, then ask the provider for a value on
 * every call.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;

 public final class LocalRankFragmentInjector implements MembersInjector<LocalRankFragment> {
  private final Provider<ApiService> provider;

  /**
   * This null check runs only when the JVM has assertions enabled; otherwise a null provider is
   * stored as given.
   */
  public LocalRankFragmentInjector(Provider<ApiService> provider) {assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<LocalRankFragment> create(Provider<ApiService> provider) {
    return new LocalRankFragmentInjector(provider);
  }

   @Override
   public void injectMembers(LocalRankFragment instance) {
     injectFragment(instance);
   }

   public void injectFragment(LocalRankFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = provider.get();
  }
}
