/*
 * Creates a new SessionClient on every get or create call, asking the provider for the binding
 * each time, with no member injection step.
 */
package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientBinding;

public final class SessionClientFactory implements Factory {
  private final Provider<BasicApiClientBinding> apiClientProvider;

  public SessionClientFactory(Provider<BasicApiClientBinding> apiClientProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider is kept and fails in
    // create.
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

  /**
   * Static form of the constructor, typed as Factory<SessionClient>.
   */
  public static Factory<SessionClient> create(Provider<BasicApiClientBinding> apiClientProvider) {
    return new SessionClientFactory(apiClientProvider);
  }

}
