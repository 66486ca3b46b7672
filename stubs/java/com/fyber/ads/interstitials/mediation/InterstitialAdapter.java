// Stand-in for the Fyber SDK (not served): the interstitial side of a mediation adapter; the
// notify calls record the ad's state and log it.
package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class InterstitialAdapter<V extends MediationAdapter> {

    public enum State {
        IDLE, AVAILABLE, NOT_AVAILABLE, REQUEST_ERROR, SHOWN, CLICKED, CLOSED, SHOW_ERROR
    }

    protected final V adapter;
    private final Map<String, String> contextData = new HashMap<String, String>();
    private State state = State.IDLE;

    protected InterstitialAdapter(V adapter) {
        this.adapter = adapter;
    }

    protected abstract void showAd(Activity activity);

    protected abstract void requestAd(Context context);

    public Map<String, String> getContextData() {
        return contextData;
    }

    public State getState() {
        return state;
    }

    /**
     * In this stub each notify call only stores the new state and logs it, whereas the Fyber SDK
     * passes these ad events on to its own interstitial flow.
     */
    private void report(State newState, String message) {
        state = newState;
        Logger.debug(getClass().getSimpleName(), newState + (message != null ? ": " + message : ""));
    }

    protected void notifyAdAvailable() {
        report(State.AVAILABLE, null);
    }

    protected void notifyAdNotAvailable() {
        report(State.NOT_AVAILABLE, null);
    }

    protected void notifyRequestError(String message) {
        report(State.REQUEST_ERROR, message);
    }

    protected void notifyAdShown() {
        report(State.SHOWN, null);
    }

    protected void notifyAdClicked() {
        report(State.CLICKED, null);
    }

    protected void notifyAdClosed() {
        report(State.CLOSED, null);
    }

    protected void notifyShowError(String message) {
        report(State.SHOW_ERROR, message);
    }
}
