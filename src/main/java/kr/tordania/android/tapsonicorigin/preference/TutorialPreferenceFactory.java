/*
 * Supplies TutorialPreference objects to the dependency graph. Each get() constructs a new
 * instance with the Context from its provider, then runs the members injector on it before
 * returning it. Nothing is cached, so every request yields a separate object over the same named
 * store.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TutorialPreferenceFactory implements Factory<TutorialPreference> {
  private final MembersInjector<TutorialPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public TutorialPreferenceFactory(
      MembersInjector<TutorialPreference> membersInjector, Provider<Context> contextProvider) {
    // These asserts take effect only when assertions are enabled; otherwise null arguments are
    // accepted here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TutorialPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new TutorialPreference(contextProvider.get()));
  }

  public static Factory<TutorialPreference> create(
      MembersInjector<TutorialPreference> membersInjector, Provider<Context> contextProvider) {
    return new TutorialPreferenceFactory(membersInjector, contextProvider);
  }
}
