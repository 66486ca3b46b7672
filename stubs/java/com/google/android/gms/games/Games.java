// Stand-in for Google Play Games services (not served): the Games API and scope constants and the
// video-capture overlay intent; nothing reaches a server.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {

    public static final Api<Object> API = new Api<Object>("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    private Games() {
    }

    public static final class Videos {

        public static final String ACTION_SHOW_CAPTURE_OVERLAY = "com.google.android.gms.games.SHOW_CAPTURE_OVERLAY";

        private Videos() {
        }

        /**
         * The intent that opens the capture overlay; no activity answers it off a device.
         */
        public static Intent getCaptureOverlayIntent(GoogleApiClient apiClient) {
            // Ignores the client; Play Games throws IllegalStateException when it isn't connected.
            return new Intent(ACTION_SHOW_CAPTURE_OVERLAY);
        }
    }
}
