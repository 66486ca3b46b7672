/*
 * Each get call builds a new FeedbackPreference from the Context the provider returns. It runs the
 * instance through the members injector before returning it. The static create method just calls
 * the constructor.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FeedbackPreferenceFactory implements Factory<FeedbackPreference> {
  private final MembersInjector<FeedbackPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public FeedbackPreferenceFactory(
      MembersInjector<FeedbackPreference> membersInjector, 
      Provider<Context> contextProvider) {
    // The asserts reject null arguments only when Java assertions are turned on at run time;
    // otherwise the values are stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedbackPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new FeedbackPreference(contextProvider.get()));
  }

  public static Factory<FeedbackPreference> create(
      MembersInjector<FeedbackPreference> membersInjector, 
      Provider<Context> contextProvider) {
    return new FeedbackPreferenceFactory(membersInjector, contextProvider);
  }
}
