/*
 * Creates a fresh LogPreference on each get call using the provider's Context. It passes the
 * instance through the members injector and returns it. The static create method wraps the
 * constructor.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LogPreferenceFactory implements Factory<LogPreference> {
  private final MembersInjector<LogPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public LogPreferenceFactory(
      MembersInjector<LogPreference> membersInjector, 
      Provider<Context> contextProvider) {
    // Both asserts run only when assertions are enabled; otherwise null arguments pass through.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LogPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new LogPreference(contextProvider.get()));
  }

  public static Factory<LogPreference> create(
      MembersInjector<LogPreference> membersInjector, 
      Provider<Context> contextProvider) {
    return new LogPreferenceFactory(membersInjector, contextProvider);
  }
}
