/*
 * Declares the calls a game makes into the platform SDK: configuration, guest login and logout,
 * raw server requests, Google Play purchases, web pages, tracking and advertising settings.
 * setProperties comes first, because login and the web pages read the configuration it sets.
 */
package com.brareno.ui;

import android.app.Activity;

import com.brareno.core.PPCallback;

/**
 * Public face of the platform SDK. Results come back as JSON text, to the given PPCallback or,
 * for purchases, to the main PPDelegate.
 */
public interface PP {

    /**
     * The delegate gets purchase outcomes and the retry events fired after login; it may be
     * replaced or set to null at any time.
     */
    void setMainDelegate(PPDelegate delegate);

    /**
     * Configures the SDK from a JSON object: app_id, app_key, app_secret, target_server and the
     * optional settings.
     */
    void setProperties(String json);

    /**
     * Offset of the device's time zone from UTC, in minutes.
     */
    int getTimeZoneOffset();

    void loginByGamePlayIdGuest(Activity activity, PPCallback callback);

    void logoutWithGooglePlay(Activity activity, PPCallback callback);

    /**
     * Calls an API path of the platform server. Braced path segments are filled from jsonParams,
     * the rest is sent as parameters.
     */
    void request(String path, String jsonParams, String method, boolean useHttp, String extraInfo, PPCallback callback);

    /**
     * Returns at once; the outcome arrives later at the main delegate, never through a callback,
     * so set the delegate before buying.
     */
    void purchase(Activity activity, String inAppId, boolean firstPay);

    void finishPurchase(String transactionId, String payId);

    void openTermsAndPolicy(Activity activity);

    void openCustomerCenter(Activity activity);

    void logTrackingEvent(String event, String action);

    String getAdvertisingID();

    boolean isAdvertiseTerm();

    boolean isAdvertiseNightTerm();

    /**
     * Stored only on this device; isAdvertiseTerm and isAdvertiseNightTerm read these values back,
     * and both are false until first set.
     */
    void setAdvertisePolicyLocal(boolean advertise, boolean nightAdvertise);
}
