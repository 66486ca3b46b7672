/*
 * Builds CheckResourcesTask instances for Dagger. Each get() makes a new task with the Activity
 * the provider gives at that moment, then runs the members injector on it before returning it.
 */
package kr.tordania.android.tapsonicorigin.file;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CheckResourcesTaskFactory implements Factory {
    private final MembersInjector<CheckResourcesTask> membersInjector;
    private final Provider<Activity> activityProvider;

    public CheckResourcesTaskFactory(
            MembersInjector<CheckResourcesTask> membersInjector, Provider<Activity> activityProvider) {
        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // stored without any check.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public CheckResourcesTask get() {
        return MembersInjectors.injectMembers(
                membersInjector, new CheckResourcesTask(activityProvider.get()));
    }

    /**
     * Static entry point that returns a new factory typed as Factory<CheckResourcesTask>.
     */
    public static Factory<CheckResourcesTask> create(
            MembersInjector<CheckResourcesTask> membersInjector, Provider<Activity> activityProvider) {
        return new CheckResourcesTaskFactory(membersInjector, activityProvider);
    }
}
