/*
 * Drives AdColonyMediationAdapter through its public steps under Robolectric: start it with a
 * config map, take its rewarded video adapter, request, then show. The main looper is idled after
 * each step so that posted work runs. The two tests share startAndRequest and differ only in
 * whether AdColony is set to have no video.
 */
package com.fyber.mediation.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.fyber.ads.videos.mediation.VideoAdapter;
import com.fyber.mediation.adcolony.video.AdColonyRewardedVideoAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The AdColony adapter started and asked for a rewarded video as the Fyber mediation does. */
@RunWith(RobolectricTestRunner.class)
public class AdColonyMediationAdapterTest {

    @After
    public void adsServed() {
        // The no-video setting is static and would otherwise carry into the next test, whichever
        // order JUnit picks.
        AdColony.setStandInFails(false);
    }

    private AdColonyRewardedVideoAdapter startAndRequest(Activity activity) {
        Map<String, Object> config = new HashMap<>();
        config.put("app.id", "app-1");
        config.put("zone.ids.rewarded.video", "zone-v");
        config.put("client.options", "version:1.0,store:google");
        AdColonyMediationAdapter mediation = new AdColonyMediationAdapter();
        // A false here fails the test before any request is made.
        assertTrue(mediation.startAdapter(activity, config));
        ShadowLooper.idleMainLooper();
        AdColonyRewardedVideoAdapter video = mediation.getRewardedVideoAdapter();
        // requestAd answers through the main looper, so the state is only final after the idle
        // that follows.
        video.requestAd(activity);
        ShadowLooper.idleMainLooper();
        return video;
    }

    @Test
    public void aRewardedVideoIsOfferedAndWatchedToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdColonyRewardedVideoAdapter video = startAndRequest(activity);
        video.showAd(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(video.isRewarded());
        assertEquals(VideoAdapter.State.CLOSED, video.getState());
    }

    @Test
    public void noVideoIsOfferedWhenAdColonyHasNone() {
        AdColony.setStandInFails(true);
        AdColonyRewardedVideoAdapter video = startAndRequest(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(VideoAdapter.State.NOT_AVAILABLE, video.getState());
    }
}
