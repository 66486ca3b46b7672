/*
 * Supplies SyncPreference objects to the dependency graph. Each get() constructs a new instance
 * with the Context from its provider, which loads all three failure lists, and then runs the
 * members injector on it. No instance is cached, so callers that hold different objects keep
 * separate in-memory lists.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SyncPreferenceFactory implements Factory<SyncPreference> {
  private final MembersInjector<SyncPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public SyncPreferenceFactory(
      MembersInjector<SyncPreference> membersInjector, Provider<Context> contextProvider) {
    // These asserts take effect only when assertions are enabled; otherwise null arguments are
    // accepted here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new SyncPreference(contextProvider.get()));
  }

  public static Factory<SyncPreference> create(
      MembersInjector<SyncPreference> membersInjector, Provider<Context> contextProvider) {
    return new SyncPreferenceFactory(membersInjector, contextProvider);
  }
}
