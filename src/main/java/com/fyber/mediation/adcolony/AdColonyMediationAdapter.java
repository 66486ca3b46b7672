/*
 * Connects the mediation layer to the AdColony SDK. startAdapter reads the app id and two zone-id
 * lists from the configuration map, and it refuses to start when no zone or no app id is given. It
 * then configures AdColony on the main thread with the combined zones. It builds an interstitial
 * adapter and a rewarded-video adapter only for the lists that are non-empty. The getters return
 * those sub-adapters, so they are null until the posted setup has run and stay null for a format
 * with no zones, while banners are not offered.
 */
package com.fyber.mediation.adcolony;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.fyber.ads.banners.mediation.BannerAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialAdapter;
import com.fyber.ads.videos.mediation.VideoAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.adcolony.interstitial.AdColonyInterstitialAdapter;
import com.fyber.mediation.adcolony.video.AdColonyRewardedVideoAdapter;
import com.fyber.utils.Logger;
import com.fyber.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
@AdapterDefinition(version = "3.2.1-r1", name = "AdColony", apiVersion = 5, sdkFeatures = { "banners", "blended" })
public class AdColonyMediationAdapter extends MediationAdapter {

	private static final String TAG = AdColonyMediationAdapter.class.getSimpleName();

	private AdColonyRewardedVideoAdapter rewardedVideoAdapter;
	private AdColonyInterstitialAdapter interstitialAdapter;
	// Bound to the main looper, so SDK configuration and sub-adapter creation run on the UI thread
	// whichever thread calls startAdapter.
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<String> interstitialZoneIds;
	private List<String> rewardedZoneIds;

	@Override
	public VideoAdapter getVideoAdapter() {
		return getRewardedVideoAdapter();
	}

	@Override
	public InterstitialAdapter getInterstitialAdapter() {
		return getInterstitialAdapterInstance();
	}

	@Override
	public boolean startAdapter(final Activity activity, Map<String, Object> configuration) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Logger.warn(TAG, "AdColony requires Android Version 4.0.0\nThe mediation adapter will not be started");
			return false;
		}

		Logger.info(TAG, "Starting AdColony adapter");

		final String appId = getConfiguration(configuration, "app.id", String.class);
		interstitialZoneIds = loadZoneIds(configuration, "zone.ids.interstitial");
		rewardedZoneIds = loadZoneIds(configuration, "zone.ids.rewarded.video");

		final String clientOptions = getConfiguration(configuration, "client.options", String.class);
		boolean mediationConfiguration = getConfigurationOrDefault(configuration, "with.confirmation.dialog", false, Boolean.class);

		// Rewarded zones come first and interstitial zones follow, and this combined list is what
		// AdColony is configured with.
		final List<String> zoneIds = new ArrayList<String>();
		zoneIds.addAll(rewardedZoneIds);
		zoneIds.addAll(interstitialZoneIds);

		if (zoneIds.isEmpty()) {
			Logger.warn(TAG, "At least one Zone ID must be provided! Adapter won't start.");
			return false;
		}

		if (StringUtils.isEmpty(appId)) {
			Logger.warn(TAG, "App Id is not provided! Adapter won't start");
			return false;
		}

		// The setup is posted rather than run inline, so true is returned before configuration
		// happens, and a caller asking for a sub-adapter right after starting can still get null.
		handler.post(new Runnable() {

			@Override
			public void run() {
				AdColony.configure(activity, createAppOptions(clientOptions),
						appId, zoneIds.toArray(new String[zoneIds.size()]));
				if (!interstitialZoneIds.isEmpty()) {
					interstitialAdapter = new AdColonyInterstitialAdapter(AdColonyMediationAdapter.this, interstitialZoneIds);
				}
				if (!rewardedZoneIds.isEmpty()) {
					rewardedVideoAdapter = new AdColonyRewardedVideoAdapter(AdColonyMediationAdapter.this,
							rewardedZoneIds, mediationConfiguration);
				}
			}
		});
		return true;

	}

	private AdColonyAppOptions createAppOptions(String clientOptions) {
		// the app version sits between the first ':' and the first ',', the store after the last ':'
		AdColonyAppOptions options = new AdColonyAppOptions();
		if (clientOptions != null) {
			try {
				// For "v:1.2,store:google" the version is substring(2, 5), which is "1.2". Without
				// a ',' indexOf gives -1, substring throws, and the version is left unset.
				options.setAppVersion(clientOptions.substring(clientOptions.indexOf(':') + 1,
						clientOptions.indexOf(',')));
			} catch (IndexOutOfBoundsException e) { }
			try {
				// For the same input the store is "google". With no ':' in the string, lastIndexOf
				// gives -1, so the whole string becomes the store.
				options.setOriginStore(clientOptions.substring(clientOptions.lastIndexOf(':') + 1));
			} catch (Exception e) {}
		}
		options.setUserID(getUserId());
		return options;
	}

	@Override
	public String getName() {
		return "AdColony";
	}

	@Override
	public String getVersion() {
		return "3.2.1-r1";
	}

	@Override
	public BannerAdapter<AdColonyMediationAdapter> getBannerAdapter() {
		return null;
	}

	public AdColonyRewardedVideoAdapter getRewardedVideoAdapter() {
		return this.rewardedVideoAdapter;
	}

	public AdColonyInterstitialAdapter getInterstitialAdapterInstance() {
		return this.interstitialAdapter;
	}

	// Accepts the zones either as a String array, dropping empty entries, or as one
	// comma-separated string, where "z1,z2" gives [z1, z2] and each piece of the split is kept as
	// is. A missing key yields an empty list rather than null.
	private List<String> loadZoneIds(Map<String, Object> configuration, String zoneConf) {
		List<String> zoneIdsParam = new LinkedList<String>();
		String[] zoneIds = getConfiguration(configuration, zoneConf, String[].class);
		if (zoneIds != null) {
			for (String id : zoneIds) {
				if (StringUtils.isNotEmpty(id)) {
					zoneIdsParam.add(id);
				}
			}
		} else {
			String zoneId = getConfiguration(configuration, zoneConf, String.class);
			if (StringUtils.isNotEmpty(zoneId)) {
				zoneIdsParam = Arrays.asList(zoneId.split(","));
			}
		}
		Logger.info(getName(), "selected zone id: " + zoneConf + "; " + Arrays.toString(zoneIdsParam.toArray()));
		return zoneIdsParam;

	}

}
