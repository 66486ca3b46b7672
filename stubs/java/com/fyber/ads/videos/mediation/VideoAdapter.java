// Stand-in for the Fyber SDK (not served): the rewarded video side of a mediation adapter; the
// notify calls record the video's state and log it.
package com.fyber.ads.videos.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.Logger;

public abstract class VideoAdapter<V extends MediationAdapter> {

    public enum State {
        IDLE, AVAILABLE, NOT_AVAILABLE, ERROR, STARTED, REWARDED, CLOSED
    }

    protected final V adapter;
    private State state = State.IDLE;
    private boolean rewarded = false;

    protected VideoAdapter(V adapter) {
        this.adapter = adapter;
    }

    public abstract void requestAd(Context context);

    public abstract void showAd(Activity activity);

    public State getState() {
        return state;
    }

    /**
     * True once the last shown video was watched to its reward.
     */
    public boolean isRewarded() {
        return rewarded;
    }

    private void report(State newState) {
        state = newState;
        Logger.debug(getClass().getSimpleName(), String.valueOf(newState));
    }

    protected void notifyVideoResult(VideoAdapterResult result) {
        report(result == VideoAdapterResult.Success ? State.AVAILABLE
                : result == VideoAdapterResult.NoVideoAvailable ? State.NOT_AVAILABLE : State.ERROR);
    }

    protected void notifyVideoError() {
        report(State.ERROR);
    }

    protected void notifyVideoStarted() {
        rewarded = false;
        report(State.STARTED);
    }

    protected void notifyReward() {
        rewarded = true;
        report(State.REWARDED);
    }

    protected void notifyVideoClosed() {
        report(State.CLOSED);
    }
}
