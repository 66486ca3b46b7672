/*
 * Builds a new AccountPreference on every get call. It takes the Context from the provider and
 * passes the instance through the members injector before returning it. The static create method
 * is a shortcut to the constructor.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccountPreferenceFactory implements Factory<AccountPreference> {
  private final MembersInjector<AccountPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public AccountPreferenceFactory(
      MembersInjector<AccountPreference> membersInjector, 
      Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled; otherwise the arguments are
    // kept as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AccountPreference(contextProvider.get()));
  }

  public static Factory<AccountPreference> create(
      MembersInjector<AccountPreference> membersInjector, 
      Provider<Context> contextProvider) {
    return new AccountPreferenceFactory(membersInjector, contextProvider);
  }
}
