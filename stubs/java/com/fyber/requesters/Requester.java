// Stand-in for the Fyber SDK (not served): an ad request answered on this device, on the main
// thread: an ad is always available (its intent opens a stand-in ad screen that reports the ad
// watched to the end); a test may make requests fail (setStandInFails).
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class Requester<R extends Requester<R>> {

    private static volatile boolean standInFails = false;

    protected final RequestCallback callback;

    protected Requester(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Stand-in only: when set, each request ends in onRequestError.
     */
    public static void setStandInFails(boolean fails) {
        standInFails = fails;
    }

    protected abstract Intent adIntent(Context context);

    public void request(Context context) {
        if (context == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onRequestError(RequestError.NULL_CONTEXT_REFERENCE);
                }
            });
            return;
        }
        final Intent intent = adIntent(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (standInFails) {
                    callback.onRequestError(RequestError.UNKNOWN_ERROR);
                } else {
                    callback.onAdAvailable(intent);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
