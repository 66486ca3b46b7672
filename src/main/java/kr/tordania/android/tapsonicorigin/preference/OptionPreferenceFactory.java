/*
 * Every get call makes a new OptionPreference from the Context supplied by the provider. It
 * returns the instance after the members injector has run on it. The static create method simply
 * constructs the factory.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OptionPreferenceFactory implements Factory<OptionPreference> {
  private final MembersInjector<OptionPreference> membersInjector;
  private final Provider<Context> contextProvider;

  public OptionPreferenceFactory(
      MembersInjector<OptionPreference> membersInjector, 
      Provider<Context> contextProvider) {
    // These asserts take effect only with assertions enabled; otherwise the fields take whatever
    // was passed.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OptionPreference get() {
    return MembersInjectors.injectMembers(
        membersInjector, new OptionPreference(contextProvider.get()));
  }

  public static Factory<OptionPreference> create(
      MembersInjector<OptionPreference> membersInjector, 
      Provider<Context> contextProvider) {
    return new OptionPreferenceFactory(membersInjector, contextProvider);
  }
}
