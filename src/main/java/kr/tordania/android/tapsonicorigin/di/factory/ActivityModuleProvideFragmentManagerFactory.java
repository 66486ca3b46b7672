/*
 * Supplies the support FragmentManager of the activity held by an ActivityModule each time get is
 * called.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModuleProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  public ActivityModuleProvideFragmentManagerFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    // The manager is not stored; each get asks the activity for it again through the module. A
    // null result fails Dagger's Preconditions check with the @Provides message.
    return Preconditions.checkNotNull(module.getFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentManager> create(ActivityModule module) {
    return new ActivityModuleProvideFragmentManagerFactory(module);
  }
}
