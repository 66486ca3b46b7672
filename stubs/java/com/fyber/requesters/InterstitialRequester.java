// Stand-in for the Fyber SDK (not served): requests an interstitial; the offered intent opens
// InterstitialActivity, which ends with AD_STATUS = ReasonUserClosedAd.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.ads.interstitials.InterstitialActivity;

public class InterstitialRequester extends Requester<InterstitialRequester> {

    private InterstitialRequester(RequestCallback callback) {
        super(callback);
    }

    public static InterstitialRequester create(RequestCallback callback) {
        return new InterstitialRequester(callback);
    }

    @Override
    protected Intent adIntent(Context context) {
        return new Intent(context, InterstitialActivity.class);
    }
}
