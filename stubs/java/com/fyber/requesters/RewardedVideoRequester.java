// Stand-in for the Fyber SDK (not served): requests a rewarded video; the offered intent opens
// RewardedVideoActivity, which ends with ENGAGEMENT_STATUS = CLOSE_FINISHED.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.ads.videos.RewardedVideoActivity;

public class RewardedVideoRequester extends Requester<RewardedVideoRequester> {

    private boolean notifyUserOnCompletion = true;

    private RewardedVideoRequester(RequestCallback callback) {
        super(callback);
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester notifyUserOnCompletion(boolean notifyUserOnCompletion) {
        this.notifyUserOnCompletion = notifyUserOnCompletion;
        return this;
    }

    @Override
    protected Intent adIntent(Context context) {
        return new Intent(context, RewardedVideoActivity.class)
                .putExtra(RewardedVideoActivity.EXTRA_NOTIFY_USER_ON_COMPLETION, notifyUserOnCompletion);
    }
}
