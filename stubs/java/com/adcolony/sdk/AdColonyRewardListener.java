// Stand-in for the AdColony SDK (not served): receives the reward of a watched ad.
package com.adcolony.sdk;

public interface AdColonyRewardListener {

    void onReward(AdColonyReward reward);
}
