/*
 * Declares the application-wide dependency graph: one call that fills TapSonicApplication's
 * injected members, and accessors that hand out the Context, the navigator, four network services
 * and the analytics tracker. The @Singleton scope lets bindings marked with it be shared for the
 * life of one component instance.
 */
package kr.tordania.android.tapsonicorigin.component;

import android.content.Context;

import com.prilevik.game.origin.TapSonicApplication;

import javax.inject.Singleton;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.LogService;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.net.PpGameLogService;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;

@Singleton
public interface AppComponent {
    void injectApplication(TapSonicApplication baseApplication);

    Context getContext();

    ActivityNavigator getActivityNavigator();

    ApiService getApiService();

    LogService getLogService();

    MoreGameService getMoreGameService();

    PpGameLogService getPpGameLogService();

    AnalyticsTracker getAnalyticsTracker();
}
