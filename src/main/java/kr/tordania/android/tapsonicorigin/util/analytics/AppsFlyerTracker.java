/*
 * Counts user actions in AppsFlyerPreference and reports an AppsFlyer event when a count reaches a
 * set milestone. recordAction increments the stored count keyed by the action's name. trackCount
 * then reads the count back, and on an exact milestone match sendAppsFlyerEvent sends an event
 * named after the action, with the milestone name as its only value. Counts between milestones
 * send nothing.
 */
package kr.tordania.android.tapsonicorigin.util.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import kr.tordania.android.tapsonicorigin.preference.AppsFlyerPreference;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class AppsFlyerTracker {

    /**
     * Each constant's name is both the preference key for its counter and the AppsFlyer event
     * name. Renaming one therefore starts a new count and changes the reported event.
     */
    public enum ActionType {
        to_view_video,
        to_view_interstitial,
        to_download,
        to_play_game,
    }

    /**
     * Video and interstitial views share the count_view milestones. The two are told apart by the
     * event name, not by this value.
     */
    public enum CountEvent {
        count_view_1,
        count_view_5,
        count_view_10,
        count_view_20,
        count_download_1,
        count_download_3,
        count_download_5,
        count_download_10,
        count_download_15,
        count_download_20,
        count_play_1,
        count_play_10,
        count_play_20,
        count_play_30,
    }

    /**
     * The increment must happen before trackCount reads the count. For example, the third download
     * stores 3 and sends count_download_3.
     */
    public static void recordAction(Context context, ActionType action) {
        AppsFlyerPreference preference = new AppsFlyerPreference(context);
        preference.incrementCount(action.name());

        trackCount(context, action);
    }

    /**
     * Only exact counts match, so each milestone fires once as the counter passes it. Counts such
     * as 2 downloads or 25 plays send nothing, and nothing is sent past the highest milestone.
     */
    private static void trackCount(Context context, ActionType action) {
        AppsFlyerPreference preference = new AppsFlyerPreference(context);
        long count = preference.getCount(action.name());

        DebugLog.log("AppsFlyerManager", action + " count = " + count);

        if (action == ActionType.to_view_video) {
            if (count == 1) {
                sendAppsFlyerEvent(context, action, CountEvent.count_view_1);
            }
            else if (count == 5) {
                sendAppsFlyerEvent(context, action, CountEvent.count_view_5);
            }
            else if (count == 10) {
                sendAppsFlyerEvent(context, action, CountEvent.count_view_10);
            }
            else if (count == 20) {
                sendAppsFlyerEvent(context, action, CountEvent.count_view_20);
            }
        }
        else if (action == ActionType.to_view_interstitial) {
            if (count == 1) {
                sendAppsFlyerEvent(context, action, CountEvent.count_view_1);
            }
            else if (count == 5) {
                sendAppsFlyerEvent(context, action, CountEvent.count_view_5);
            }
            else if (count == 10) {
                sendAppsFlyerEvent(context, action, CountEvent.count_view_10);
            }
            else if (count == 20) {
                sendAppsFlyerEvent(context, action, CountEvent.count_view_20);
            }
        }
        else if (action == ActionType.to_download) {
            if (count == 1) {
                sendAppsFlyerEvent(context, action, CountEvent.count_download_1);
            }
            else if (count == 3) {
                sendAppsFlyerEvent(context, action, CountEvent.count_download_3);
            }
            else if(count == 5) {
                sendAppsFlyerEvent(context, action, CountEvent.count_download_5);
            }
            else if(count == 10) {
                sendAppsFlyerEvent(context, action, CountEvent.count_download_10);
            }
            else if(count == 15) {
                sendAppsFlyerEvent(context, action, CountEvent.count_download_15);
            }
            else if(count == 20) {
                sendAppsFlyerEvent(context, action, CountEvent.count_download_20);
            }
        }
        else if (action == ActionType.to_play_game) {
            if (count == 1) {
                sendAppsFlyerEvent(context, action, CountEvent.count_play_1);
            }
            else if (count == 10) {
                sendAppsFlyerEvent(context, action, CountEvent.count_play_10);
            }
            else if(count == 20) {
                sendAppsFlyerEvent(context, action, CountEvent.count_play_20);
            }
            else if(count == 30) {
                sendAppsFlyerEvent(context, action, CountEvent.count_play_30);
            }
        }
    }

    private static void sendAppsFlyerEvent(Context context, ActionType action, CountEvent countEvent) {
        DebugLog.log("AppsFlyerManager", "requestAppsFlyEvent");
        Map<String, Object> eventValue = new HashMap<>();
        // For example, the fifth interstitial sends the event to_view_interstitial with the value
        // map {count_view_5: 1}.
        eventValue.put(countEvent.name(), 1);

        AppsFlyerLib.getInstance().trackEvent(context, action.name(), eventValue);
    }

}
