// Stand-in for the Fyber SDK (not served): the interstitial screen; it shows a placeholder and
// returns at once as closed by the user after the ad was seen (AD_STATUS = ReasonUserClosedAd).
package com.fyber.ads.interstitials;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class InterstitialActivity extends Activity {

    public static final String AD_STATUS = "AD_STATUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("AD");
        setContentView(view);
        setResult(RESULT_OK, new Intent().putExtra(AD_STATUS, InterstitialAdCloseReason.ReasonUserClosedAd));
        finish();
    }
}
