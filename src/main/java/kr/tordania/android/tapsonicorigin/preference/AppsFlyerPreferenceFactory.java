/*
 * Supplies AppsFlyerPreference instances: get creates a fresh one from the provided Context on
 * each call and hands it to the members injector, which returns it for use. The static create
 * method only wraps the constructor.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppsFlyerPreferenceFactory implements Factory<AppsFlyerPreference> {
  private final MembersInjector<AppsFlyerPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public AppsFlyerPreferenceFactory(
      MembersInjector<AppsFlyerPreference> membersInjector,
      Provider<Context> contextProvider) {
    // The asserts check the arguments only when assertions are enabled. With them off, a null
    // provider fails only later, when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AppsFlyerPreference(contextProvider.get()));
  }

  public static Factory<AppsFlyerPreference> create(
      MembersInjector<AppsFlyerPreference> membersInjector,
      Provider<Context> contextProvider) {
    return new AppsFlyerPreferenceFactory(membersInjector, contextProvider);
  }
}
