/*
 * Implements PP as a process-wide singleton built by initialize, which sets up PPBase and PPCore
 * and starts reading the advertising id in the background. Server calls go through core.execute
 * with a task name, a request definition, a parameter map and a callback. JsonCallback turns
 * failures into error JSON for PPCallback users, while purchases report to the volatile main
 * delegate instead. A purchase runs three steps in order: a payload from the server, the Google
 * Play flow, then server verification of the receipt. The install's udid and the advertising flags
 * live in PPDataCacheManager.
 */
package com.brareno.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.brareno.base.PPBase;
import com.brareno.base.manager.PPDataCacheManager;
import com.brareno.base.manager.PPLoggerManager;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.LogLevel;
import com.brareno.core.PPCallback;
import com.brareno.core.PPConfig;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.LoginResult;
import com.brareno.core.internal.request.CustomUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.RequestScheme;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.purchase.GoogleIAPRequest;
import com.brareno.core.model.purchase.GoogleIAPResult;
import com.brareno.ui.billing.googleplay.IabHelper;
import com.brareno.ui.billing.googleplay.IabResult;
import com.brareno.ui.billing.googleplay.Purchase;
import com.brareno.ui.internal.GoogleplayUtil;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.Utility;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK singleton. Every call goes to the platform server through PPCore; purchases also go
 * through Google Play (IabHelper).
 */
public class PPImpl implements PP {

    private static final String TAG = "pplus";
    /**
     * Request code that buyAtGooglePlay launches the Google Play purchase flow with.
     */
    private static final int RC_PURCHASE = 10001;

    /**
     * Keys in PPDataCacheManager; KEY_UDID_SHARE gets a copy of the udid only while share_udid is
     * on.
     */
    private static final String KEY_UDID = "pp_udid";
    private static final String KEY_UDID_SHARE = "pp_uuid_share";
    private static final String KEY_ADVERTISE_TERM = "pp_advertise_term";
    private static final String KEY_ADVERTISE_NIGHT_TERM = "pp_advertise_night_term";

    /**
     * Web paths opened by openWebPage, plus the tracking endpoint; app_id is passed among the
     * parameters for the braced {app_id} segment.
     */
    private static final String PATH_TERMS = "/eula/{app_id}/view";
    private static final String PATH_CUSTOMER_CENTER = "/csboard/{app_id}";
    private static final String PATH_TRACKING = "/analytics/tracking";

    /**
     * Set once by initialize under the class lock; getInstanceIfValid and getMainDelegate read it
     * without locking.
     */
    private static PPImpl instance;

    private final PPCore core;
    /**
     * Numbers request and tracking tasks so each call gets its own task name, unlike the fixed
     * names "login" and "purchase".
     */
    private final AtomicInteger taskSeq = new AtomicInteger();
    /**
     * Volatile because the game sets it and server and billing callbacks read it; readers copy it
     * to a local before the null check so it cannot change in between.
     */
    private volatile PPDelegate delegate;
    /**
     * Written by the loadAdvertisingId thread; volatile so other threads see the value.
     */
    private volatile String advertisingId;

    private PPImpl(PPCore core) {
        this.core = core;
    }

    /**
     * Only the first call builds the SDK; later calls return the same instance and ignore their
     * context and handler. PPBase is set up before PPCore is created from the same context.
     */
    public static synchronized PP initialize(Context context, Handler handler) {
        if (instance == null) {
            PPBase.initialize(context);
            instance = new PPImpl(PPCore.initialize(context, handler));
            // The id is read on a background thread, so getAdvertisingID may return null for a
            // while after this returns.
            instance.loadAdvertisingId();
        }
        return instance;
    }

    /**
     * The SDK, or null before initialize.
     */
    public static PP getInstanceIfValid() {
        return instance;
    }

    public static PPDelegate getMainDelegate() {
        return instance == null ? null : instance.delegate;
    }

    @Override
    public void setMainDelegate(PPDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setProperties(String json) {
        // Missing optional keys keep OptionalConfig's defaults. app_id, app_key and app_secret are
        // required. If one of them is missing, or the text is not JSON, the JSONException is only
        // logged, setConfig is not called and core keeps its previous config.
        try {
            JSONObject props = new JSONObject(json);
            PPConfig.OptionalConfig opt = new PPConfig.OptionalConfig();
            // The orientation keys hold a configOrientation number. 0, the value used when the key
            // is missing, matches only if some orientation carries 0; otherwise the default stays.
            opt.screenOrientation = orientationOf(props.optInt("android_screen_orientation", 0), opt.screenOrientation);
            opt.csboardOrientation = orientationOf(props.optInt("android_csboard_orientation", 0), opt.csboardOrientation);
            // Enum settings come as ordinals clamped by indexIn, so an out-of-range number picks
            // the last constant rather than failing.
            opt.pg = PPConfig.PG.values()[indexIn(props.optInt("android_target_market", opt.pg.ordinal()), PPConfig.PG.values().length)];
            opt.gcmSenderId = props.optString("android_gcm_sender_id", opt.gcmSenderId);
            opt.logLevel = LogLevel.values()[indexIn(props.optInt("log_level", opt.logLevel.ordinal()), LogLevel.values().length)];
            opt.shareUdid = props.optBoolean("share_udid", opt.shareUdid);
            opt.useImei = props.optBoolean("use_imei", opt.useImei);
            opt.developEnvServerHost = props.optString("develop_env_server_host", opt.developEnvServerHost);
            opt.developEnvServerPort = props.optInt("develop_env_server_port", opt.developEnvServerPort);
            opt.developEnvUrlPrefix = props.optString("develop_env_server_urlprefix", opt.developEnvUrlPrefix);

            // target_server defaults to REAL when absent, but a number out of range selects the
            // last ApiServer constant; with three constants, 7 and -1 both give index 2.
            PPConfig.ApiServer server = PPConfig.ApiServer.values()[indexIn(
                    props.optInt("target_server", PPConfig.ApiServer.REAL.ordinal()), PPConfig.ApiServer.values().length)];
            core.setConfig(new PPConfig(props.getLong("app_id"), props.getString("app_key"), props.getString("app_secret"),
                    server, props.optBoolean("adult_auth_required", false), opt));

            // Only DEBUG changes the logger level here; other levels leave PPLoggerManager as it
            // was.
            if (opt.logLevel == LogLevel.DEBUG) {
                PPLoggerManager.setLogLevel(Log.DEBUG);
            }
        } catch (JSONException e) {
            PPLog.e(TAG, "setProperties: invalid properties", e);
        }
    }

    @Override
    public int getTimeZoneOffset() {
        // getOffset includes daylight saving at the current moment, and the milliseconds divide
        // into minutes: UTC+9 gives 32400000 / 60000 = 540, and UTC-3:30 gives -210.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 1000);
    }

    /**
     * Signs in as a guest by this device's udid. onSuccess gets the raw login reply; after it the
     * purchases still open at Google Play are retried when the config asks for it.
     */
    @Override
    public void loginByGamePlayIdGuest(Activity activity, final PPCallback callback) {
        Map<String, Object> params = Util.newMap("udid", getUdid());
        // The TQ target server uses its own login request, and every other server shares
        // LOGIN_BY_GAME_PLAY_ID. getConfig() is read without a null check, so setProperties must
        // have run.
        core.execute("login", core.getConfig().targetServer == PPConfig.ApiServer.TQ
                ? RequestFactory.LOGIN_BY_GAME_PLAY_ID_TQ : RequestFactory.LOGIN_BY_GAME_PLAY_ID, params,
                new JsonCallback<LoginResult>(callback) {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // The callback receives core's stored JSON login reply, not the parsed
                        // LoginResult, and it runs before the retry starts.
                        callback.onSuccess(core.getJsonLoginResult());
                        if (core.getConfig().optionalConfig.useRetryUnfinishedPurchaseOnlogin) {
                            // onRetryUnfinishedPurchaseStart fires before GoogleplayUtil starts
                            // the retry; with no delegate the retry still runs.
                            PPDelegate d = delegate;
                            if (d != null) {
                                d.onRetryUnfinishedPurchaseStart();
                            }
                            GoogleplayUtil.retryUnfinishedTransaction();
                        }
                    }
                });
    }

    @Override
    public void logoutWithGooglePlay(Activity activity, final PPCallback callback) {
        core.execute("logout", RequestFactory.LOGOUT_WITH_GOOGLEPLAY, null, new JsonCallback<Boolean>(callback) {
            @Override
            public void onSuccess(Boolean result) {
                // Local login state is cleared only when the server call succeeds, and before the
                // callback runs; the callback then gets {"result_code", "value": result}.
                core.clearLogin();
                callback.onSuccess(JSONManager.makeResult(result));
            }
        });
    }

    @Override
    public void request(String path, String jsonParams, String method, boolean useHttp, String extraInfo, final PPCallback callback) {
        // Locale.US keeps upper-casing independent of the device language. An unknown method name
        // makes HttpMethod.valueOf throw IllegalArgumentException before anything is sent. These
        // requests use token auth.
        CustomUrlRequest<String> request = new CustomUrlRequest<String>(useHttp ? RequestScheme.HTTP : RequestScheme.HTTPS,
                HttpMethod.valueOf(method.toUpperCase(Locale.US)), path, extraInfo, ApiAuthType.TOKEN_AUTH);
        // jsonParams becomes the parameter map, and the reply text goes to the callback unchanged.
        core.execute("request:" + taskSeq.incrementAndGet(), request, PPCore.jsonToParams(jsonParams), new JsonCallback<String>(callback) {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Opens a payment at the server (payload), buys the item at Google Play with that payload,
     * and has the server verify the receipt. The outcome goes to the delegate: onPurchase with
     * the purchase, or onPurchaseFail with its result_code.
     */
    @Override
    public void purchase(final Activity activity, final String inAppId, final boolean firstPay) {
        // first_pay is sent to the server here and carried through to the purchase JSON given to
        // onPurchase.
        Map<String, Object> params = Util.newMap("inapp_id", inAppId, "first_pay", firstPay);
        core.execute("purchase", RequestFactory.GOOG_IAP_GENERATE_PAYLOAD_V4, params, new ApiCallbackAdapter<GoogleIAPRequest>() {
            @Override
            public void onSuccess(GoogleIAPRequest payload) {
                buyAtGooglePlay(activity, inAppId, firstPay, payload);
            }

            @Override
            public void onError(Throwable e) {
                // An ApiFailException keeps the server's result_code; any other error reports
                // API_ERR_PAY_FAIL.
                notifyPurchaseFail(resultCodeOf(e, ErrorCode.API_ERR_PAY_FAIL.code), String.valueOf(e));
            }

            @Override
            public void onAlreadyRunning() {
                // Only logged: a purchase that overlaps one still running gets no delegate event
                // at all.
                PPLog.w(TAG, "purchase already running");
            }
        });
    }

    private void buyAtGooglePlay(final Activity activity, final String inAppId, final boolean firstPay, final GoogleIAPRequest payload) {
        // A new IabHelper is made for each purchase; its setup must succeed before the purchase
        // flow can be launched.
        final IabHelper helper = new IabHelper(activity);
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    notifyPurchaseFail(ErrorCode.API_ERR_PAY_FAIL.code, result.toString());
                    return;
                }
                helper.launchPurchaseFlow(activity, inAppId, RC_PURCHASE, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                        // A user cancel maps to API_ERR_PAY_USER_CANCEL so the game can tell it
                        // apart from other failures, which all become API_ERR_PAY_FAIL.
                        if (result.isFailure()) {
                            notifyPurchaseFail(result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED
                                    ? ErrorCode.API_ERR_PAY_USER_CANCEL.code : ErrorCode.API_ERR_PAY_FAIL.code, result.toString());
                            return;
                        }
                        // The pay_id from the payload step ties this receipt to the payment the
                        // server opened.
                        verifyPurchase(purchase, payload.getPayId(), firstPay);
                    }
                }, payload.getDeveloperPayload());
            }
        });
    }

    private void verifyPurchase(Purchase purchase, String payId, final boolean firstPay) {
        // orders is the text of a one-element JSON array [{"signedData": the purchase's original
        // JSON, "signature"}].
        Map<String, Object> params = Util.newMap("pay_id", payId,
                "orders", Utility.getAccArrayParamsOne(null, purchase.getOriginalJson(), purchase.getSignature()).toString());
        // The task name carries payId, so verifications of different payments are named apart.
        core.execute("verify:" + payId, RequestFactory.GOOG_IAP_VERIFY_PURCHASE_V4, params, new ApiCallbackAdapter<List<GoogleIAPResult>>() {
            @Override
            public void onSuccess(List<GoogleIAPResult> results) {
                // Only the first result with getResult() true and getIsEffected() false is
                // reported, and later matches are ignored. An empty list, or one with no such
                // entry, becomes API_ERR_PAY_FAIL "purchase not verified".
                for (GoogleIAPResult r : results) {
                    if (r.getResult() && !r.getIsEffected()) {
                        JSONManager.invokeOnPurchase(r.getProductId(), r.getOrderId(), r.getProductType(), r.getPayId(),
                                r.getDeveloperPayload(), r.getUserPayload(), r.getPurchaseToken(), r.getTime(), firstPay);
                        return;
                    }
                }
                notifyPurchaseFail(ErrorCode.API_ERR_PAY_FAIL.code, "purchase not verified");
            }

            @Override
            public void onError(Throwable e) {
                notifyPurchaseFail(resultCodeOf(e, ErrorCode.API_ERR_PAY_FAIL.code), String.valueOf(e));
            }
        });
    }

    private void notifyPurchaseFail(String resultCode, String resultMsg) {
        // With no delegate set, the failure is dropped.
        PPDelegate d = delegate;
        if (d != null) {
            // The makeError object is wrapped as {"value": {...}}, e.g.
            // {"value":{"response_code":-1,"result_code":"","result_msg":"..."}}.
            d.onPurchaseFail("{\"value\":" + JSONManager.makeError(resultCode, resultMsg) + "}");
        }
    }

    @Override
    public void finishPurchase(String transactionId, String payId) {
        GoogleplayUtil.finishPurchase(transactionId, payId);
    }

    @Override
    public void openTermsAndPolicy(Activity activity) {
        openWebPage(activity, PATH_TERMS);
    }

    @Override
    public void openCustomerCenter(Activity activity) {
        openWebPage(activity, PATH_CUSTOMER_CENTER);
    }

    private void openWebPage(Activity activity, String path) {
        // Pages open without auth, and app_id and udid go to core.buildUri. getConfig() is read
        // unchecked here, so setProperties must have run.
        CustomUrlRequest<String> page = new CustomUrlRequest<String>(RequestScheme.HTTPS, HttpMethod.GET, path, null, ApiAuthType.NO_AUTH);
        Map<String, Object> params = Util.newMap("app_id", core.getConfig().appId, "udid", getUdid());
        try {
            // Without an app that can view the URI, the page is not shown and only a log entry
            // remains.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, core.buildUri(page, params)));
        } catch (ActivityNotFoundException e) {
            PPLog.e(TAG, "no activity to open " + path, e);
        }
    }

    /**
     * Sends the event to the server's tracking log, unless analytics is turned off.
     */
    @Override
    public void logTrackingEvent(String event, String action) {
        // Before setProperties there is no config, so nothing is sent.
        if (core.getConfig() == null || !core.getConfig().optionalConfig.useAnalytics) {
            return;
        }
        CustomUrlRequest<String> request = new CustomUrlRequest<String>(RequestScheme.HTTPS, HttpMethod.POST, PATH_TRACKING, null, ApiAuthType.APP_AUTH);
        // Success is ignored and failures are only logged, so tracking results never reach the
        // game.
        core.execute("tracking:" + taskSeq.incrementAndGet(), request, Util.newMap("event", event, "action", action, "udid", getUdid()),
                new ApiCallbackAdapter<String>() {
                    @Override
                    public void onError(Throwable e) {
                        PPLog.w(TAG, "tracking event not sent: " + e);
                    }
                });
    }

    /**
     * The advertising id read at start-up; null until it has been read.
     */
    @Override
    public String getAdvertisingID() {
        return advertisingId;
    }

    private void loadAdvertisingId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // AdvertisingIdClient blocks and may not be called on the main thread, hence
                    // the separate thread; on any exception the field stays null.
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(core.getCtx()).getId();
                } catch (Exception e) {
                    PPLog.w(TAG, "advertising id not available", e);
                }
            }
        }).start();
    }

    @Override
    public boolean isAdvertiseTerm() {
        // Local flags only, false until setAdvertisePolicyLocal has stored a value.
        return PPDataCacheManager.getBoolean(KEY_ADVERTISE_TERM, false);
    }

    @Override
    public boolean isAdvertiseNightTerm() {
        return PPDataCacheManager.getBoolean(KEY_ADVERTISE_NIGHT_TERM, false);
    }

    @Override
    public void setAdvertisePolicyLocal(boolean advertise, boolean nightAdvertise) {
        PPDataCacheManager.putBoolean(KEY_ADVERTISE_TERM, advertise);
        PPDataCacheManager.putBoolean(KEY_ADVERTISE_NIGHT_TERM, nightAdvertise);
    }

    /**
     * This install's id, made once and kept; offered to other apps through PPProvider when
     * share_udid is on.
     */
    private String getUdid() {
        // The first call creates a random UUID and stores it, so later calls return the same id.
        String udid = PPDataCacheManager.getString(KEY_UDID, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            PPDataCacheManager.putString(KEY_UDID, udid);
        }
        // The shared copy is rewritten on every call while share_udid is on. Before setProperties
        // there is no config, and nothing is shared.
        if (core.getConfig() != null && core.getConfig().optionalConfig.shareUdid) {
            PPDataCacheManager.putString(KEY_UDID_SHARE, udid);
        }
        return udid;
    }

    /**
     * Linear search by configOrientation; an unmatched number returns def.
     */
    private static PPConfig.ScreenOrientation orientationOf(int configOrientation, PPConfig.ScreenOrientation def) {
        for (PPConfig.ScreenOrientation orientation : PPConfig.ScreenOrientation.values()) {
            if (orientation.configOrientation == configOrientation) {
                return orientation;
            }
        }
        return def;
    }

    /**
     * Clamps an ordinal: a value in range stays, and anything else becomes the last index, so
     * length 4 maps both 9 and -2 to 3.
     */
    private static int indexIn(int index, int length) {
        return index >= 0 && index < length ? index : length - 1;
    }

    private static String resultCodeOf(Throwable e, String def) {
        return e instanceof ApiFailException ? ((ApiFailException) e).resultCode : def;
    }

    /**
     * Hands errors to a PPCallback as {"response_code", "result_code", "result_msg"}.
     */
    private abstract static class JsonCallback<T> extends ApiCallbackAdapter<T> {
        /**
         * The game's callback; subclasses call its onSuccess themselves with the JSON they build.
         */
        private final PPCallback callback;

        JsonCallback(PPCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(Throwable e) {
            // A server failure keeps its result_code and result_msg. Any other throwable gets an
            // empty result_code, which makeError turns into response_code -1.
            if (e instanceof ApiFailException) {
                callback.onError(JSONManager.makeError(((ApiFailException) e).resultCode, ((ApiFailException) e).resultMsg));
            } else {
                callback.onError(JSONManager.makeError("", String.valueOf(e)));
            }
        }

        @Override
        public void onAlreadyRunning() {
            // The game learns of the skipped call as an ordinary error, with response_code -1.
            callback.onError(JSONManager.makeError("", "already running"));
        }
    }
}
