/*
 * Creates a new ExtendedClient on every get or create call and takes the binding from the provider
 * each time. It performs no member injection, since ExtendedClient is built only through its
 * constructor.
 */
package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClientBinding;

public final class ExtendedClientFactory implements Factory {
  private final Provider<ExtendedApiClientBinding> extendedApiClientProvider;

  public ExtendedClientFactory(Provider<ExtendedApiClientBinding> extendedApiClientProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider is kept.
    assert extendedApiClientProvider != null;
    this.extendedApiClientProvider = extendedApiClientProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  public ExtendedClient create() {
    return new ExtendedClient(extendedApiClientProvider.get());
  }

  /**
   * Static form of the constructor, typed as Factory<ExtendedClient>.
   */
  public static Factory<ExtendedClient> create(Provider<ExtendedApiClientBinding> extendedApiClientProvider) {
    return new ExtendedClientFactory(extendedApiClientProvider);
  }

}
