// Stand-in for the AdColony SDK (not served): a filled ad; show() opens it, reports it watched to
// the end (a successful reward) and closes it, on the main thread.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    /**
     * Every reward has this fixed amount, while the AdColony SDK reports the amount set for the
     * zone.
     */
    private static final int REWARD_AMOUNT = 1;

    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean expired = false;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        // An ad is shown once.
        expired = true;
        AdColony.getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                AdColonyRewardListener rewardListener = AdColony.getRewardListener();
                if (rewardListener != null) {
                    rewardListener.onReward(new AdColonyReward(zoneId, true, REWARD_AMOUNT));
                }
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }

    public boolean cancel() {
        expired = true;
        return true;
    }
}
