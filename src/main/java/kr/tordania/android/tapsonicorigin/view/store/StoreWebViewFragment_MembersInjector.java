/*
 * Injects StoreWebViewFragment's activity field from a Provider of Activity. create and the
 * constructor only wrap the provider, and injectMembers must be given a non-null fragment.
 */
package kr.tordania.android.tapsonicorigin.view.store;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreWebViewFragment_MembersInjector implements MembersInjector<StoreWebViewFragment> {
  private final Provider<Activity> activityProvider;

  public StoreWebViewFragment_MembersInjector(Provider<Activity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(StoreWebViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injectMembers call, so the fragment gets whatever the
    // provider returns at that moment.
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<StoreWebViewFragment> create(Provider<Activity> activityProvider) {
    return new StoreWebViewFragment_MembersInjector(activityProvider);
  }
}
