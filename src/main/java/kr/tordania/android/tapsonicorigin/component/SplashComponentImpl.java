/*
 * Wires the splash screen's injection on top of an existing AppComponent. Build it with both an
 * ActivityModule and the parent component, then call inject on the activity. The activity's
 * members are filled through SplashMembersInjector, which is created from a navigator provider
 * that asks the parent for the navigator.
 */
package kr.tordania.android.tapsonicorigin.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.MembersInjector;
import dagger.internal.Factory;

import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModuleProvideActivityFactory;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.view.splash.SplashActivity;
import kr.tordania.android.tapsonicorigin.view.splash.SplashMembersInjector;

public final class SplashComponentImpl implements SplashComponent {
  private Provider<ActivityNavigator> activityProvider;

  private MembersInjector<SplashActivity> splashMembersInjector;

  private Provider<Activity> contextProvider;

  private SplashComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Not memoized: each get() goes back to the parent, and in AppComponentImpl the parent returns
    // its single cached navigator.
    this.activityProvider =
        new Factory<ActivityNavigator>() {
          // Copied when the factory is created, so it holds the component that was set on the
          // builder before build().
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ActivityNavigator get() {
            // Throws NullPointerException with this message if the parent ever returns null,
            // because the binding is not marked nullable.
            return checkNotNull(
                appComponent.getActivityNavigator(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.splashMembersInjector = SplashMembersInjector.create(activityProvider);
    // Built from the ActivityModule and cached after the first get().
    this.contextProvider =
        DoubleCheck.provider(ActivityModuleProvideActivityFactory.create(builder.activityModule));
  }

  @Override
  public void inject(SplashActivity activity) {
    splashMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    public SplashComponent build() {
      // Both the module and the parent are required; neither has a default, unlike the
      // NetworkModule in AppComponentImpl.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SplashComponentImpl(this);
    }

    public Builder module(ActivityModule activityModule) {
      this.activityModule = checkNotNull(activityModule);
      return this;
    }

    /**
     * Only records the parent component; the wiring happens later in build().
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
