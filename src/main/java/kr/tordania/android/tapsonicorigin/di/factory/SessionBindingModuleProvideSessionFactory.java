/*
 * Produces a MembershipRepository in two steps. It asks the injected provider for a
 * MembershipDataRepository, then passes it through SessionBindingModule.toSession, which returns
 * that same object under the interface type.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.net.membership.MembershipDataRepository;
import kr.tordania.android.tapsonicorigin.net.membership.MembershipRepository;

public final class SessionBindingModuleProvideSessionFactory implements Factory<MembershipRepository> {
  private final SessionBindingModule module;
  private final Provider<MembershipDataRepository> provider;

  /**
   * These asserts only run with JVM assertions enabled. Without them, a null module or provider is
   * stored silently and the failure shows up later, in get.
   */
  public SessionBindingModuleProvideSessionFactory(SessionBindingModule module, Provider<MembershipDataRepository> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public MembershipRepository get() {
    // Order matters: the provider runs first, and its result flows through toSession. A null
    // repository from the provider reaches checkNotNull and throws.
    return Preconditions.checkNotNull(module.toSession(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MembershipRepository> create(SessionBindingModule module, Provider<MembershipDataRepository> provider) {
    return new SessionBindingModuleProvideSessionFactory(module, provider);
  }
}
