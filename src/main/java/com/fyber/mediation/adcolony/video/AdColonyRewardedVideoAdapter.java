/*
 * Requests and shows rewarded AdColony videos, rotating through the configured zones like the
 * interstitial path but with no show timeout. requestAd installs a reward listener on the SDK,
 * then requestNextZone asks for the first zone not yet marked failed. One flag turns the
 * confirmation and results dialogs on or off. VideoListener keeps the filled ad for showAd and
 * records failed zones. RewardListener reports a reward only when AdColony says the view
 * succeeded.
 */
package com.fyber.mediation.adcolony.video;

import android.app.Activity;
import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.fyber.ads.videos.mediation.VideoAdapter;
import com.fyber.ads.videos.mediation.VideoAdapterResult;
import com.fyber.mediation.adcolony.AdColonyMediationAdapter;
import com.fyber.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoAdapter created to start and populate network SDK with mediation-specific data in order to request videos.
 *
 */
public class AdColonyRewardedVideoAdapter extends VideoAdapter<AdColonyMediationAdapter> {

	private static String TAG = AdColonyRewardedVideoAdapter.class.getSimpleName();

	private List<String> zoneIds;
	private List<String> failedZoneIds;
	private Boolean confirmationEnabled;
	private AdColonyInterstitial adColonyInterstitial;
	private AdColonyInterstitialListener listener;

	public AdColonyRewardedVideoAdapter(AdColonyMediationAdapter adapter, List<String> ids, boolean isConfirmationDialog) {
		super(adapter);
		zoneIds = ids;
		failedZoneIds = new ArrayList<String>();
		confirmationEnabled = isConfirmationDialog;
	}

	@Override
	public void requestAd(Context context) {
		// A new listener is registered with the SDK on every request, in place of the earlier one.
		AdColony.setRewardListener(new RewardListener());
		requestNextZone();
	}

	@Override
	public void showAd(Activity activity) {
		if (adColonyInterstitial == null) {
			Logger.warn(TAG, "Ad is null, you have to request it first");
			notifyVideoError();
		} else {
			if (adColonyInterstitial.isExpired()) {
				Logger.warn(TAG, "Ad has expired. You have to request for an ad again");
				notifyVideoError();
			} else {
				adColonyInterstitial.show();
			}
		}
	}
	
	private AdColonyInterstitialListener getListener() {
		if (listener == null) {
			listener = new VideoListener();
		}
		return listener;
	}

	private void requestNextZone() {
		// reset failed zones
		if (failedZoneIds.size() == zoneIds.size()) {
			failedZoneIds.clear();
		}
		// Only one zone is requested per call, and the next zone is tried on a later requestAd
		// after a no-fill.
		for (String id : zoneIds) {
			if (!failedZoneIds.contains(id)) {
				requestZone(id);
				break;
			}
		}

	}

	private void requestZone(String zoneId) {
		Logger.debug(TAG, "Got zone id for rewarded video: " + zoneId);
		AdColonyAdOptions options = new AdColonyAdOptions();
		// The same flag drives both dialogs, so they are shown or hidden together.
		options.enableConfirmationDialog(confirmationEnabled).enableResultsDialog(confirmationEnabled);
		AdColony.requestInterstitial(zoneId, getListener(), options);
	}

	/**
	 * Listener for AdColonyInterstitialListener callbacks
	 *
	 */
	class VideoListener extends AdColonyInterstitialListener {

		@Override
		public void onRequestFilled(AdColonyInterstitial ad) {
			adColonyInterstitial = ad;
			notifyVideoResult(VideoAdapterResult.Success);
		}

		@Override
		public void onRequestNotFilled(AdColonyZone zone) {
			notifyVideoResult(VideoAdapterResult.NoVideoAvailable);
			// Clearing the ad makes a later showAd report a video error until a new request is
			// filled.
			adColonyInterstitial = null;
			failedZoneIds.add(zone.getZoneID());
		}

		@Override
		public void onClosed(AdColonyInterstitial ad) {
			Logger.debug(TAG, "VIDEO CLOSED");
			notifyVideoClosed();
			adColonyInterstitial = null;
		}

		@Override
		public void onOpened(AdColonyInterstitial ad) {
			Logger.debug(TAG, "VIDEO STARTED");
			notifyVideoStarted();
		}

		@Override
		public void onClicked(AdColonyInterstitial ad) {
			// No-op
		}

		@Override
		public void onExpiring(AdColonyInterstitial ad) {
			// No-op

		}

		@Override
		public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
			// No-op

		}

		@Override
		public void onLeftApplication(AdColonyInterstitial ad) {
			// No-op

		}
	}

	/**
	 * Listener for AdColonyRewardListener callbacks
	 * 
	 */
	class RewardListener implements AdColonyRewardListener {

		@Override
		public void onReward(AdColonyReward reward) {
			// A reward is notified only on success, while the log line below records every
			// callback with its amount.
			if (reward.success()) {
				notifyReward();
			}
			Logger.debug(TAG, "Reward callback from AdColony:\nsuccess: " + reward.success() + " amount: "
					+ reward.getRewardAmount());
		}
	}

}
