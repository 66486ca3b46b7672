/*
 * Creates a new ConfigClient on every get or create call and fetches the binding from the provider
 * each time. Unlike the API client factories, it runs no member injection on the result.
 */
package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClientBinding;

public final class ConfigClientFactory implements Factory {
  private final Provider<SecondaryApiClientBinding> secondaryApiClientProvider;

  public ConfigClientFactory(Provider<SecondaryApiClientBinding> secondaryApiClientProvider) {
    // Checked only when assertions are enabled; otherwise null is stored and fails inside create.
    assert secondaryApiClientProvider != null;
    this.secondaryApiClientProvider = secondaryApiClientProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  public ConfigClient create() {
    return new ConfigClient(secondaryApiClientProvider.get());
  }

  /**
   * Static form of the constructor, returned typed as Factory<ConfigClient>.
   */
  public static Factory<ConfigClient> create(Provider<SecondaryApiClientBinding> secondaryApiClientProvider) {
    return new ConfigClientFactory(secondaryApiClientProvider);
  }

}
