// Stand-in for the Fyber SDK (not served): why an interstitial closed (the AD_STATUS result extra).
package com.fyber.ads.interstitials;

public enum InterstitialAdCloseReason {
    ReasonUserClickedOnAd,
    ReasonUserClosedAd,
    ReasonError,
    ReasonUnknown
}
