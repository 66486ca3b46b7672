// Stand-in for the Fyber SDK (not served): the callback of an ad request; onAdAvailable gets the
// intent that shows the ad (start it for a result).
package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

public interface RequestCallback extends Callback {

    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdFormat adFormat);
}
