/*
 * Presents the SDK's own ad network as a mediation adapter that offers interstitials only. The
 * interstitial controller is built in the constructor, so it exists before startAdapter is called.
 * startAdapter ignores its configuration and reports success. The video and banner getters return
 * null, and the reported version is the SDK version.
 */
package com.fyber.mediation.fyber;

import android.app.Activity;

import com.fyber.SdkInfo;
import com.fyber.ads.banners.mediation.BannerAdapter;
import com.fyber.ads.interstitials.controller.InterstitialAdapterController;
import com.fyber.ads.interstitials.mediation.InterstitialAdapter;
import com.fyber.ads.videos.mediation.VideoAdapter;
import com.fyber.mediation.MediationAdapter;

import java.util.Map;

/**
 * Mediation adapter for use with the Fyber SDK
 */
public final class FyberMediationAdapter extends MediationAdapter
{
	/**
	 * Holds the controller, which receives this adapter at construction and is what
	 * getInterstitialAdapter returns.
	 */
	private InterstitialAdapterController interstitialAdapter;
	
	public FyberMediationAdapter()
	{
		interstitialAdapter = new InterstitialAdapterController(this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.fyber.mediation.MediationAdapter#getBannerAdapter()
	 */
	@Override
	public BannerAdapter<FyberMediationAdapter> getBannerAdapter()
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fyber.mediation.MediationAdapter#getInterstitialAdapter()
	 */
	@Override
	public InterstitialAdapter getInterstitialAdapter()
	{
		return interstitialAdapter;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fyber.mediation.MediationAdapter#getName()
	 */
	@Override
	public String getName()
	{
		return "Fyber";
	}

	/*
	 * (non-Javadoc)
	 * @see com.fyber.mediation.MediationAdapter#getVersion()
	 */
	@Override
	public String getVersion()
	{
		return SdkInfo.VERSION;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fyber.mediation.MediationAdapter#getVideoAdapter()
	 */
	@Override
	public VideoAdapter<FyberMediationAdapter> getVideoAdapter()
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fyber.mediation.MediationAdapter#startAdapter(android.app.Activity, java.util.Map)
	 */
	@Override
	public boolean startAdapter(Activity activity, Map<String, Object> mediationConfigurations)
	{
		// The configuration map is not read, so starting this adapter cannot fail.
		return true;
	}

}
