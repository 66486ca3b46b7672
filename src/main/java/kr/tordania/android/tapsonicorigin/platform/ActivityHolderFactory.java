/*
 * Dagger factory that builds an ActivityHolder from a provided activity, where get simply
 * delegates to createHolder.
 */
package kr.tordania.android.tapsonicorigin.platform;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityHolderFactory implements Factory<ActivityHolder> {
    private final Provider<Activity> activityProvider;

    @Override
    public ActivityHolder get() {
        return createHolder();
    }

    public ActivityHolderFactory(Provider<Activity> activityProvider){
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public ActivityHolder createHolder() {
        // Each call asks the provider again and returns a new holder, so this factory caches
        // nothing.
        return new ActivityHolder(activityProvider.get());
    }

    public static Factory<ActivityHolder> create(Provider<Activity> activityProvider) {
        return new ActivityHolderFactory(activityProvider);
    }
}
