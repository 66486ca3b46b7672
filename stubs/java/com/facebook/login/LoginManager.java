// Stand-in for the Facebook SDK login (not served): a login signs in at once, without a server,
// with a token that it makes, and reports to the registered callback on the main thread; a test
// may make it fail (setStandInFails).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {

    private static LoginManager instance;
    private static volatile boolean standInFails = false;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Stand-in only: when set, a login ends in FacebookCallback.onError.
     */
    public static void setStandInFails(boolean fails) {
        standInFails = fails;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callback manager is ignored and only the last callback is kept, while the Facebook
        // SDK registers the callback with the manager, which delivers it from onActivityResult.
        this.callback = callback;
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        this.callback = null;
    }

    /**
     * Answers later on the main thread, so a callback registered right after this call gets it.
     */
    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        // The activity is ignored and no login screen opens.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (standInFails) {
                    callback.onError(new FacebookException("stand-in login set to fail"));
                    return;
                }
                String userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000L));
                String token = "standin-" + UUID.randomUUID().toString().replace("-", "");
                callback.onSuccess(new LoginResult(new AccessToken(token, userId, new HashSet<String>(permissions))));
            }
        });
    }
}
