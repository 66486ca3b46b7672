// Stand-in for the Fyber SDK (not served): the ad formats that a requester asks for.
package com.fyber.ads;

public enum AdFormat {
    /**
     * Fyber's enum also has offer wall and banner formats.
     */
    REWARDED_VIDEO,
    INTERSTITIAL
}
