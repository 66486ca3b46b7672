/*
 * Each get call builds a fresh PlayCountPreference from the provider's Context. It runs the
 * instance through the members injector and returns it. The static create method wraps the
 * constructor.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PlayCountPreferenceFactory implements Factory<PlayCountPreference> {
  private final MembersInjector<PlayCountPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public PlayCountPreferenceFactory(
      MembersInjector<PlayCountPreference> membersInjector, 
      Provider<Context> contextProvider) {
    // The asserts check for null only when Java assertions are on; otherwise the values are stored
    // as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayCountPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new PlayCountPreference(contextProvider.get()));
  }

  public static Factory<PlayCountPreference> create(
      MembersInjector<PlayCountPreference> membersInjector, 
      Provider<Context> contextProvider) {
    return new PlayCountPreferenceFactory(membersInjector, contextProvider);
  }
}
