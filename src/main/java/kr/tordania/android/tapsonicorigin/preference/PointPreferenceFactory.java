/*
 * Makes a new PointPreference on every get call from the Context the provider returns. It passes
 * the instance through the members injector before returning it. The static create method wraps
 * the constructor.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PointPreferenceFactory implements Factory<PointPreference> {
  private final MembersInjector<PointPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public PointPreferenceFactory(
      MembersInjector<PointPreference> membersInjector, 
      Provider<Context> contextProvider) {
    // These asserts reject null only when Java assertions are enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PointPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new PointPreference(contextProvider.get()));
  }

  public static Factory<PointPreference> create(
      MembersInjector<PointPreference> membersInjector, 
      Provider<Context> contextProvider) {
    return new PointPreferenceFactory(membersInjector, contextProvider);
  }
}
