package kr.tordania.android.tapsonicorigin.util.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.prilevik.game.origin.TapSonicApplication;

/**
 * Sends hits through the application's default Google Analytics tracker.
 */
public class AnalyticsTracker {

    private TapSonicApplication app;
    private Tracker tracker;

    public AnalyticsTracker(TapSonicApplication application) {
        this.app = application;
        this.tracker = app.getDefaultTracker();
    }

    /**
     * 화면의 이름을 전송한다.
     *
     * @param screenName 화면 이름
     */
    public void sendScreenView(String screenName) {
        // The screen name stays set on the shared tracker, so later hits from any caller carry it
        // too.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * 이벤트의 정보를 전송한다.
     *
     * @param category 이벤트 카테고리
     * @param action 이벤트 액션
     * @param label 이벤트 라벨
     */
    public void sendEvent(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
