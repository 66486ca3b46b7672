// Stand-in for the Fyber SDK (not served): Fyber's own interstitial, offered through its mediation
// adapter; an ad is always available and, once shown, is seen and closed at once.
package com.fyber.ads.interstitials.controller;

import android.app.Activity;
import android.content.Context;

import com.fyber.ads.interstitials.mediation.InterstitialAdapter;
import com.fyber.mediation.MediationAdapter;

public class InterstitialAdapterController extends InterstitialAdapter<MediationAdapter> {

    private boolean available = false;

    public InterstitialAdapterController(MediationAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void requestAd(Context context) {
        available = true;
        notifyAdAvailable();
    }

    @Override
    protected void showAd(Activity activity) {
        if (!available) {
            notifyShowError("No ad available");
            return;
        }
        available = false;
        notifyAdShown();
        notifyAdClosed();
    }
}
