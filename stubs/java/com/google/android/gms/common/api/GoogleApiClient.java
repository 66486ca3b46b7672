// Stand-in for Google Play services (not served): a GoogleApiClient that connects at once, on the
// main thread, without reaching a server; a test may make connecting fail (setStandInFails).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private static volatile boolean standInFails = false;

    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected = false;

    GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks, List<OnConnectionFailedListener> failedListeners) {
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    /**
     * Stand-in only: when set, connect() reports SIGN_IN_REQUIRED to the failed listeners.
     */
    public static void setStandInFails(boolean fails) {
        standInFails = fails;
    }

    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (standInFails) {
                    connected = false;
                    for (OnConnectionFailedListener listener : failedListeners) {
                        listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                    }
                } else if (!connected) {
                    connected = true;
                    for (ConnectionCallbacks callbacks : connectionCallbacks) {
                        callbacks.onConnected(null);
                    }
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
        private final List<Api<?>> apis = new ArrayList<Api<?>>();
        private final List<Scope> scopes = new ArrayList<Scope>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        /**
         * Context, APIs and scopes are dropped and no API is required, whereas Play services
         * throws IllegalArgumentException when build() runs with no API added.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, failedListeners);
        }
    }
}
