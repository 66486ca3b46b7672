// Stand-in for the AdColony SDK (not served): the reward reported after a watched ad.
package com.adcolony.sdk;

public class AdColonyReward {

    private final String zoneId;
    private final boolean success;
    private final int rewardAmount;

    AdColonyReward(String zoneId, boolean success, int rewardAmount) {
        this.zoneId = zoneId;
        this.success = success;
        this.rewardAmount = rewardAmount;
    }

    public boolean success() {
        return success;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getZoneID() {
        return zoneId;
    }
}
