/*
 * Produces a BasicApiClientBinding in two steps. It asks the injected provider for a
 * BasicApiClient, then passes it through the module's toClient, which returns that same object.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClient;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientBinding;

public final class ClientBindingModuleProvideClientFactory implements Factory<BasicApiClientBinding> {
  private final ClientBindingModule module;
  private final Provider<BasicApiClient> provider;

  /**
   * The asserts only run when the JVM has assertions enabled. Without them, a null argument is
   * stored here and fails later, inside get.
   */
  public ClientBindingModuleProvideClientFactory(ClientBindingModule module, Provider<BasicApiClient> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public BasicApiClientBinding get() {
    // The provider is called before the module. A null client passes straight through toClient and
    // is then rejected by checkNotNull.
    return Preconditions.checkNotNull(module.toClient(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BasicApiClientBinding> create(ClientBindingModule module, Provider<BasicApiClient> provider) {
    return new ClientBindingModuleProvideClientFactory(module, provider);
  }
}
