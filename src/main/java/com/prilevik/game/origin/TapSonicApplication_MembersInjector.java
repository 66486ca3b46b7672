/*
 * Assigns the retrofitManager field of a TapSonicApplication from a Provider. injectMembers
 * rejects a null instance, then calls get on the provider for each injection, so whether instances
 * share one RetrofitManager depends on that provider.
 */
package com.prilevik.game.origin;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.RetrofitManager;

public final class TapSonicApplication_MembersInjector implements MembersInjector<TapSonicApplication> {
  private final Provider<RetrofitManager> retrofitManagerProvider;

  public TapSonicApplication_MembersInjector(Provider<RetrofitManager> retrofitManagerProvider) {  
    // assert runs only when assertions are enabled; otherwise a null provider fails later, at the
    // first get.
    assert retrofitManagerProvider != null;
    this.retrofitManagerProvider = retrofitManagerProvider;
  }

  public static MembersInjector<TapSonicApplication> create(Provider<RetrofitManager> retrofitManagerProvider) {  
    return new TapSonicApplication_MembersInjector(retrofitManagerProvider);
  }

  @Override
  public void injectMembers(TapSonicApplication instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofitManager = retrofitManagerProvider.get();
  }

  public static void injectRetrofitManager(TapSonicApplication instance, Provider<RetrofitManager> retrofitManagerProvider) {
    // A null instance throws NullPointerException here on the field write, since this static form
    // has no explicit check.
    instance.retrofitManager = retrofitManagerProvider.get();
  }
}
