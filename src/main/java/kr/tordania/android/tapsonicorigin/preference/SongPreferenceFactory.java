/*
 * Supplies SongPreference objects to the dependency graph. Each get() builds a fresh instance with
 * the Context from its provider and then runs the members injector on it. Nothing is cached
 * between calls, and the songs are not read until a method on the instance asks for them.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SongPreferenceFactory implements Factory<SongPreference> {
  private final MembersInjector<SongPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public SongPreferenceFactory(
      MembersInjector<SongPreference> membersInjector, Provider<Context> contextProvider) {
    // These asserts take effect only when assertions are enabled; otherwise null arguments are
    // accepted here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SongPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new SongPreference(contextProvider.get()));
  }

  public static Factory<SongPreference> create(
      MembersInjector<SongPreference> membersInjector, Provider<Context> contextProvider) {
    return new SongPreferenceFactory(membersInjector, contextProvider);
  }
}
