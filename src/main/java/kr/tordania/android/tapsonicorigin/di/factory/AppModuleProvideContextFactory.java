/*
 * Supplies the module's application as a Context on every get. Dagger's Preconditions check turns
 * a null return into an error that names the non-@Nullable @Provides method.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModuleProvideContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // The module returns its stored application, so each call yields that same object.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModuleProvideContextFactory(module);
  }
}
