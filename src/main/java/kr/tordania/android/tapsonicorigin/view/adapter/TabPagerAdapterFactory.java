package kr.tordania.android.tapsonicorigin.view.adapter;

import android.support.v4.app.FragmentManager;

import javax.inject.Provider;

public final class TabPagerAdapterFactory implements dagger.internal.Factory<TabPagerAdapter> {
  private final dagger.MembersInjector<TabPagerAdapter> membersInjector;

  private final Provider<FragmentManager> fragmentManagerProvider;

  public TabPagerAdapterFactory(
      dagger.MembersInjector<TabPagerAdapter> membersInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public TabPagerAdapter get() {
    // Each call builds a new, empty adapter, so fragments added to one instance do not appear in
    // another.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new TabPagerAdapter(fragmentManagerProvider.get()));
  }

  public static dagger.internal.Factory<TabPagerAdapter> create(
      dagger.MembersInjector<TabPagerAdapter> membersInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    return new TabPagerAdapterFactory(membersInjector, fragmentManagerProvider);
  }
}
