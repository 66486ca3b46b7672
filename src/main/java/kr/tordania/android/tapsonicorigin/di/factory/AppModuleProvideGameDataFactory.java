/*
 * Hands out an ActivityNavigator by calling the module's provideGameData on every get.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;

public final class AppModuleProvideGameDataFactory implements Factory<ActivityNavigator> {
  private final AppModule module;

  public AppModuleProvideGameDataFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityNavigator get() {
    // Because the module builds a new navigator per call, each get yields a separate instance.
    // checkNotNull throws if the module ever returns null.
    return Preconditions.checkNotNull(module.provideGameData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityNavigator> create(AppModule module) {
    return new AppModuleProvideGameDataFactory(module);
  }
}
