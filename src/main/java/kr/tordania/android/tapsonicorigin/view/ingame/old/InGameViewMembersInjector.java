/*
 * Fills the two injected fields of an InGameView. Each injectFields call puts a fresh get() from
 * the LogPreference provider into appComponent and one from the RetrofitManager provider into
 * sessionManager. create and the constructor only store the providers, and the null checks on them
 * run only when Java assertions are enabled.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import javax.inject.Provider;

import dagger.MembersInjector;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;

public final class InGameViewMembersInjector implements MembersInjector<InGameView> {
  private final Provider<LogPreference> appProvider;
  private final Provider<RetrofitManager> networkProvider;

  public InGameViewMembersInjector(Provider<LogPreference> appProvider, Provider<RetrofitManager> networkProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
  }

  @Override
  public void injectMembers(InGameView instance) {
    injectFields(instance);
  }

  public static MembersInjector<InGameView> create(Provider<LogPreference> app, Provider<RetrofitManager> network) {
    return new InGameViewMembersInjector(app, network);
  }
  
  public void injectFields(InGameView instance) {
    // A null instance throws NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.appComponent = appProvider.get();
    instance.sessionManager = networkProvider.get();
  }

}
