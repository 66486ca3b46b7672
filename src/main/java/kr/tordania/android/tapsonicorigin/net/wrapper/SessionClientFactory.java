package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientBinding;

/**
 * Builds a new SessionClient per get(); the provider decides whether the binding instance is
 * shared.
 */
public final class SessionClientFactory implements a.a.c {
  private final Provider<BasicApiClientBinding> apiClientProvider;

  public SessionClientFactory(Provider<BasicApiClientBinding> apiClientProvider) {
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  public SessionClient create() {
    return new SessionClient(apiClientProvider.get());
  }

  public static a.a.c<SessionClient> createFactory(Provider<BasicApiClientBinding> apiClientProvider) {
    return new SessionClientFactory(apiClientProvider);
  }

}
