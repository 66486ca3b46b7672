/*
 * Supplies RecordPreference objects to the dependency graph. Each get() constructs a new instance
 * with the Context from its provider, which immediately loads the stored records, and then runs
 * the members injector on it. Nothing is cached, so repeated calls give separate objects with
 * separate in-memory lists.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecordPreferenceFactory implements Factory<RecordPreference> {
  private final MembersInjector<RecordPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public RecordPreferenceFactory(
      MembersInjector<RecordPreference> membersInjector, Provider<Context> contextProvider) {
    // These asserts take effect only when assertions are enabled; otherwise null arguments are
    // accepted here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new RecordPreference(contextProvider.get()));
  }

  public static Factory<RecordPreference> create(
      MembersInjector<RecordPreference> membersInjector, Provider<Context> contextProvider) {
    return new RecordPreferenceFactory(membersInjector, contextProvider);
  }
}
