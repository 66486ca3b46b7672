/*
 * Fills a TestActivity's api field from a Provider of ApiService and its pointManager field from a
 * Provider of RetrofitManager. create only wraps the constructor, and injectMembers reads both
 * providers each time it runs.
 */
package kr.tordania.android.tapsonicorigin.view.test;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;

public final class TestActivity_MembersInjector implements MembersInjector<TestActivity> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<RetrofitManager> clientProvider;

  public TestActivity_MembersInjector(
      Provider<ApiService> apiServiceProvider, Provider<RetrofitManager> clientProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public void injectMembers(TestActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiServiceProvider.get();
    // The RetrofitManager provider, named clientProvider here, feeds the field called
    // pointManager.
    instance.pointManager = clientProvider.get();
  }

  public static MembersInjector<TestActivity> create(
      Provider<ApiService> apiServiceProvider, Provider<RetrofitManager> clientProvider) {
    return new TestActivity_MembersInjector(apiServiceProvider, clientProvider);
  }
}
