/*
 * Builds app-wide objects from the TapSonicApplication instance. It returns the application itself
 * as a Context, a new ActivityNavigator, and an AnalyticsTracker built around the application.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.content.Context;

import com.prilevik.game.origin.TapSonicApplication;

import javax.inject.Singleton;

import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;

public class AppModule {

    private final TapSonicApplication application;

    public AppModule(TapSonicApplication application) {
        this.application = application;
    }

    @Singleton
    Context provideContext() {
        return application;
    }

    @Singleton
    ActivityNavigator provideGameData() {
        return new ActivityNavigator();
    }

    @Singleton
    AnalyticsTracker provideSoundManager() {
        return new AnalyticsTracker(application);
    }

}
