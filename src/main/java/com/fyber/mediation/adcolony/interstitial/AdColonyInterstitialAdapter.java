/*
 * Requests and shows AdColony interstitials for one mediation adapter, rotating through the
 * configured zones. requestAd picks a zone, and a placement id from context data wins over the
 * configured list. The shared InterstitialListener stores a filled ad, or marks the zone failed so
 * the next request moves on to the next zone. showAd plays the stored ad and arms a timeout that
 * only onOpened cancels. A close or a no-fill clears the stored ad, so each show needs a fresh
 * request.
 */
package com.fyber.mediation.adcolony.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.fyber.ads.interstitials.mediation.InterstitialAdapter;
import com.fyber.mediation.adcolony.AdColonyMediationAdapter;
import com.fyber.utils.Logger;
import com.fyber.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdColonyInterstitialAdapter extends InterstitialAdapter<AdColonyMediationAdapter> {

	private static String TAG = AdColonyInterstitialAdapter.class.getSimpleName();
	private AdColonyInterstitial adColonyInterstitial;

	private List<String> zoneIds;
	private List<String> failedZoneIds;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Shared by all instances: a show that is not opened within this many milliseconds is
	 * cancelled and reported as a show error.
	 */
	private static long timeoutMs = 3000;
	private AdColonyInterstitialListener listener;

	public AdColonyInterstitialAdapter(AdColonyMediationAdapter adapter, List<String> ids) {
		super(adapter);
		zoneIds = ids;
		failedZoneIds = new ArrayList<String>();
	}

	@Override
	protected void showAd(final Activity activity) {
		if (adColonyInterstitial == null) {
			Logger.warn(TAG, "Ad is null, you have to request it first");
			notifyShowError("No Video Available");
		} else {
			if (adColonyInterstitial.isExpired()) {
				Logger.warn(TAG, "Ad has expired. You have to request for an ad again");
				notifyShowError("No Video Available");
			} else {
				adColonyInterstitial.show();
				handler.postDelayed(new TimeoutRunnable(), timeoutMs);
			}
		}
	}

	@Override
	protected void requestAd(Context c) {
		// reset failed zones
		if (nextZoneId() == null) {
			failedZoneIds.clear();
		}
		final String zoneId = getPlacementId();
		if (zoneId != null) {
			Logger.info(getClass().getSimpleName(), "Got zone id for interstitials: " + zoneId);
			AdColony.requestInterstitial(zoneId, getListener());
		}
	}

	private String getPlacementId() {
		String zoneId = (String) getContextData().get("tpn_placement_id");
		if (StringUtils.isEmpty(zoneId)) {
			zoneId = nextZoneId();
			if (StringUtils.isNotEmpty(zoneId)) {
				Logger.debug(TAG, "No placement id found in context data, falling back to configs.");
			} else {
				notifyRequestError("no_placement_id");
				Logger.warn(TAG, "Ad request failed because there is no placement id to use in the ad request.");
				return null;
			}
		}
		return zoneId;
	}

	/**
	 * Returns the first zone in configured order that has not failed, or null when all have failed
	 * or none are configured.
	 */
	private String nextZoneId() {
		String zoneId = null;
		for (String id : zoneIds) {
			if (!failedZoneIds.contains(id)) {
				zoneId = id;
				break;
			}
		}
		return zoneId;
	}

	/**
	 * Created once and reused, so every request reports back to the same listener and the same
	 * adapter fields.
	 */
	private AdColonyInterstitialListener getListener() {
		if (listener == null) {
			listener = new InterstitialListener();
		}
		return listener;
	}

	private class TimeoutRunnable implements Runnable {

		@Override
		public void run() {

			adColonyInterstitial.cancel();
			String message = "Displaying the ad was cancelled after waiting " + timeoutMs + "ms for the ad to open.";
			notifyShowError(message);
			Logger.warn(TAG, message);
		}
	}

	private class InterstitialListener extends AdColonyInterstitialListener {

		@Override
		public void onOpened(AdColonyInterstitial ad) {
			// Removes everything this adapter's handler still holds, including the pending timeout
			// armed in showAd.
			handler.removeCallbacksAndMessages(null);
			notifyAdShown();
		}

		@Override
		public void onRequestFilled(AdColonyInterstitial ad) {
			adColonyInterstitial = ad;
			notifyAdAvailable();
		}

		@Override
		public void onRequestNotFilled(AdColonyZone zone) {
			notifyAdNotAvailable();
			adColonyInterstitial = null;
			// Recording the zone makes nextZoneId skip it on the next request.
			failedZoneIds.add(zone.getZoneID());
		}

		@Override
		public void onExpiring(AdColonyInterstitial ad) {
			// no-op
		}

		@Override
		public void onClosed(AdColonyInterstitial ad) {
			notifyAdClosed();
			adColonyInterstitial = null;
		}

		@Override
		public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
			// No-op
		}

		@Override
		public void onLeftApplication(AdColonyInterstitial ad) {
			// No-op
		}

		@Override
		public void onClicked(AdColonyInterstitial ad) {
			notifyAdClicked();
		}

	}

}
