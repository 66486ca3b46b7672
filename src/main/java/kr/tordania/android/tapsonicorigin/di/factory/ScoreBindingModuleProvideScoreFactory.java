/*
 * Produces an ExtendedApiClientBinding in two steps. It asks the injected provider for an
 * ExtendedApiClient, then passes it through ScoreBindingModule.toScore, which hands back that same
 * object.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClient;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClientBinding;

public final class ScoreBindingModuleProvideScoreFactory implements Factory<ExtendedApiClientBinding> {
  private final ScoreBindingModule module;
  private final Provider<ExtendedApiClient> provider;

  /**
   * The asserts check the arguments only when JVM assertions are enabled. Otherwise a null module
   * or provider is kept and first fails when get runs.
   */
  public ScoreBindingModuleProvideScoreFactory(ScoreBindingModule module, Provider<ExtendedApiClient> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ExtendedApiClientBinding get() {
    // A null client from the provider is returned unchanged by toScore and then stopped by
    // checkNotNull.
    return Preconditions.checkNotNull(module.toScore(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExtendedApiClientBinding> create(ScoreBindingModule module, Provider<ExtendedApiClient> provider) {
    return new ScoreBindingModuleProvideScoreFactory(module, provider);
  }
}
