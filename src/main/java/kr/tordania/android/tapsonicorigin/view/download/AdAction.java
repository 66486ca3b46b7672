/*
 * Requests one ad from the Fyber SDK as soon as it is constructed, either a rewarded video or an
 * interstitial, and reports the outcome in two stages. The SDK's RequestCallback methods tell the
 * AdResultListener whether an ad is ready, and hand over the Intent when one is.
 * handleActivityResult takes the host activity's onActivityResult values and maps the close status
 * to the AdCompletionListener. Unavailable ads, request errors and rewarded-video close statuses
 * also go to analytics through reportEvent, tagged with the ad type, account data and trackId.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.prilevik.game.origin.TapSonicApplication;

import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class AdAction implements com.fyber.requesters.RequestCallback {

    /**
     * Codes for the constructor's type argument. Only TYPE_PLAY lets the account choose the ad
     * format. TYPE_DOWNLOAD and TYPE_POSITION differ only in the analytics category that
     * reportEvent sends.
     */
    public static int TYPE_DOWNLOAD = 0;
    public static int TYPE_PLAY = 1;
    public static int TYPE_POSITION = 2;
    /**
     * Receives the availability result of the request started in the constructor. It is null until
     * setResultListener is called, and results that arrive while it is null are not passed on.
     */
    AdResultListener resultListener;
    /**
     * Receives the reward or failure decided in handleActivityResult; each of those calls is
     * skipped while this is null.
     */
    AdCompletionListener completionListener;

    /**
     * Only read by reportEvent's label, where it shows 0 until setTrackId is called.
     */
    int trackId = 0;

    int adType = 0;

    Activity activity;
    /**
     * Decided once in the constructor and passed unchanged to every listener call, so listeners
     * can tell which ad format a result belongs to.
     */
    boolean useRewardVideo = true;

    public AdAction(Activity activity, int type) {
        this.adType = type;
        this.activity = activity;

        // For TYPE_PLAY, the logged-in account's ad type picks the format: 0 means rewarded video
        // and any other value means interstitial. Every other type uses rewarded video.
        if (adType == TYPE_PLAY) {
            if (new AccountPreference(activity).getLogin().getAdType() == 0)
                useRewardVideo = true;
            else
                useRewardVideo = false;
        } else
            useRewardVideo = true;


        if (useRewardVideo) {
            DebugLog.log("ADAction", "request RewordVideo");
            com.fyber.requesters.RewardedVideoRequester.create(this).notifyUserOnCompletion(false).request(activity);
        } else {
            DebugLog.log("ADAction", "request Interstitial");
            com.fyber.requesters.InterstitialRequester.create(this).request(activity);
        }


    }

    public void setCompletionListener(AdCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setResultListener(AdResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onAdAvailable(Intent intent) {

        // An ad is ready, so the SDK's Intent goes to the listener together with the format flag.
        // Nothing is sent to analytics in this case.
        if (resultListener != null) {
            resultListener.onAdResultWithIntent(useRewardVideo, intent);
        }
    }

    @Override
    public void onAdNotAvailable(com.fyber.ads.AdFormat ad) {

        // onAdNotAvailable and onRequestError make the same onAdResult call and differ only in the
        // analytics event. The empty description keeps reportEvent from adding a Description part.
        if (resultListener != null) {
            resultListener.onAdResult(useRewardVideo);
        }
        reportEvent("onAdNotAvailable", "");
    }


    /**
     * Invoked when the ad request fails
     */
    @Override
    public void onRequestError(com.fyber.requesters.RequestError error) {
        if (resultListener != null) {
            resultListener.onAdResult(useRewardVideo);
        }
        reportEvent("onRequestError", error.getDescription());
    }

    public void setTrackId(int id) {
        this.trackId = id;
    }

    /**
     * Handles two kinds of activity result. Anything that is not RESULT_OK, or that has another
     * request code, is ignored and triggers no callback.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {


        // Rewarded-video result: the ENGAGEMENT_STATUS extra picks the outcome. Statuses other
        // than the three below fall to default and do nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 5678) {
            String status = intent.getStringExtra("ENGAGEMENT_STATUS");

            Log.e("test", "onActivityResult: " + status);

            switch (status) {
                case "CLOSE_FINISHED":
                    if (completionListener != null)
                        completionListener.onRewarded(useRewardVideo);
                    reportEvent("REQUEST_STATUS_PARAMETER_FINISHED_VALUE", "The user watched the entire video and will be rewarded");
                    break;
                // An aborted video gets no completion callback. Instead a new rewarded video is
                // requested, and its availability reaches resultListener again through
                // onAdAvailable or onAdNotAvailable.
                case "CLOSE_ABORTED":
                    // request a new rewarded video
                    com.fyber.requesters.RewardedVideoRequester.create(this).notifyUserOnCompletion(false).request(activity);
                    reportEvent("REQUEST_STATUS_PARAMETER_ABORTED_VALUE", "The user stopped the video early and will not be rewarded");
                    break;

                // In this case and the two above, the analytics event is sent even when no
                // completion listener is set.
                case "ERROR":
                    if (completionListener != null)
                        completionListener.onFailed(useRewardVideo);
                    reportEvent("REQUEST_STATUS_PARAMETER_ERROR", "An error occurred while showing the video and the user will not be rewarded");

                    break;
                default:
                    break;

            }
        }

        // Interstitial result: a click and a close both count as rewarded, while an error or an
        // unknown reason counts as failed. This branch only writes log lines and sends nothing to
        // analytics.
        if (resultCode == Activity.RESULT_OK && requestCode == 9012) {

            com.fyber.ads.interstitials.InterstitialAdCloseReason adStatus = (com.fyber.ads.interstitials.InterstitialAdCloseReason) intent.getSerializableExtra("AD_STATUS");
            if (adStatus.equals(com.fyber.ads.interstitials.InterstitialAdCloseReason.ReasonUserClickedOnAd)) {
                if (completionListener != null)
                    completionListener.onRewarded(useRewardVideo);
                Log.d("ADAction", "The interstitial ad was dismissed because the user clicked it");
            } else if (adStatus.equals(com.fyber.ads.interstitials.InterstitialAdCloseReason.ReasonUserClosedAd)) {
                if (completionListener != null)
                    completionListener.onRewarded(useRewardVideo);
                Log.d("ADAction", "The interstitial ad was dismissed because the user closed it");
            } else if (adStatus.equals(com.fyber.ads.interstitials.InterstitialAdCloseReason.ReasonError)) {
                if (completionListener != null)
                    completionListener.onFailed(useRewardVideo);
                Log.d("ADAction", "The interstitial ad was dismissed because of an error");
            } else if (adStatus.equals(com.fyber.ads.interstitials.InterstitialAdCloseReason.ReasonUnknown)) {
                if (completionListener != null)
                    completionListener.onFailed(useRewardVideo);
                Log.d("ADAction", "The interstitial ad was dismissed for an unknown reason");
            }
        }


    }


    public interface AdCompletionListener {
        public void onRewarded(boolean isRewardVideo);

        public void onFailed(boolean isRewardVideo);

    }

    public interface AdResultListener {

        public void onAdResultWithIntent(boolean isRewardVideo, Intent intent);

        public void onAdResult(boolean isRewardVideo);

    }


    /**
     * Sends one analytics event whose category comes from adType, whose action is adResult and
     * whose label is built from the account. Any Exception, including one from the Application
     * cast, is caught and dropped, so callers see no analytics failure.
     */
    public void reportEvent(String adResult, String errorReason) {

        try {

            AnalyticsTracker tracker = new AnalyticsTracker((TapSonicApplication) activity.getApplication());


            String adType;


            // TYPE_PLAY gives "AD PLAY" and TYPE_DOWNLOAD gives "AD DOWNLOAD". Any other value,
            // not just TYPE_POSITION, gives "AD POSITION".
            if (this.adType == TYPE_PLAY)
                adType = "AD " + "PLAY";
            else if (this.adType == TYPE_DOWNLOAD)
                adType = "AD " + "DOWNLOAD";
            else
                adType = "AD " + "POSITION";

            AccountPreference user = new AccountPreference(activity);
            String label;

            // Example: user id 42, country code KR and trackId 7 give "userID = 42// countryCode =
            // KR // trackID = 7".
            label = "userID = " + user.getUserId() + "// countryCode = " + user.getPpCountryCode() + " // trackID = " + trackId;
            // The Description part is also added for a null errorReason, as " // Description =
            // null". Only the empty string leaves it out.
            if (errorReason == null || !errorReason.equals(""))
                label = label + " // Description = " + errorReason;
            tracker.sendEvent(adType, adResult, label);

        } catch (Exception e) {
        }
    }
}
