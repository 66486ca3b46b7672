/*
 * Process-wide singleton: initialize builds it once with an application context and a callback
 * handler, setConfig stores the configuration and picks the RequestProcessor, and execute runs
 * each request as a named background task whose result reaches an ApiCallback. Login state is the
 * raw JSON reply plus its parsed LoginResult, written by setJsonLoginResult, cleared by clearLogin
 * or notifyTokenExpired, and read under the same lock.
 */
package com.brareno.core.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.reflect.TypeToken;
import com.brareno.core.ApiCallback;
import com.brareno.core.LogLevel;
import com.brareno.core.PPConfig;
import com.brareno.core.internal.model.LoginResult;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.RequestProcessor;
import com.brareno.core.internal.request.UrlRequest;
import com.brareno.core.internal.request.dto.JsonResult;
import com.brareno.core.internal.task.SingleRunningAsyncTask;
import com.brareno.core.internal.task.TaskRunner;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.purchase.GoogleIAPResult;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Core of the SDK: holds the configuration and the login, and runs every API request in the
 * background through RequestProcessor, answering on the handler's thread.
 */
public class PPCore {

    /**
     * Passed to Util.makeUserAgentInfo for the user-agent parameter of every request.
     */
    private static final String SDK_VERSION = "4";
    /**
     * 15 * 1000 = 15000, the timeout every execute task is created with.
     */
    private static final int REQUEST_TIMEOUT = 15 * 1000;

    /**
     * Created once by initialize and shared with every caller through getInstance.
     */
    private static PPCore instance;

    private final Context ctx;
    private final Handler handler;
    private PPConfig config;
    private RequestProcessor processor;
    private String jsonLoginResult;
    private LoginResult loginResult;

    private PPCore(Context ctx, Handler handler) {
        // Prefers the application context so the singleton does not hold on to the component that
        // was passed in; falls back to ctx itself when that is null.
        this.ctx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // With no handler given, callbacks are delivered on the main thread.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public static synchronized PPCore initialize(Context ctx, Handler handler) {
        // Only the first call builds the core; later calls ignore their arguments and get the same
        // instance.
        if (instance == null) {
            instance = new PPCore(ctx, handler);
        }
        return instance;
    }

    /**
     * Null until PPImpl.initialize has run.
     */
    public static PPCore getInstance() {
        return instance;
    }

    public static boolean isLoggable(LogLevel level) {
        PPCore core = instance;
        // True when level's ordinal is at least the configured one: with logLevel ERROR,
        // isLoggable(DEBUG) tests 0 >= 1 and is false, while isLoggable(ERROR) is true. No core or
        // no config yet gives false.
        return core != null && core.config != null && level.ordinal() >= core.config.optionalConfig.logLevel.ordinal();
    }

    /**
     * DEV goes to the configured development host; every other server to its coded host.
     */
    public synchronized void setConfig(PPConfig config) {
        this.config = config;
        // Each call builds a new processor; tasks already started keep the one they captured in
        // execute.
        if (config.targetServer == PPConfig.ApiServer.DEV) {
            processor = new RequestProcessor(config.optionalConfig.developEnvServerHost,
                    config.optionalConfig.developEnvUrlPrefix, config.optionalConfig.developEnvServerPort);
        } else {
            processor = new RequestProcessor(config.targetServer);
        }
    }

    public PPConfig getConfig() {
        return config;
    }

    public Context getCtx() {
        return ctx;
    }

    public Handler getHandler() {
        return handler;
    }

    public TelephonyManager getTeleponyManager() {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public synchronized String getAccessToken() {
        // Null before any accepted login, and again after clearLogin or notifyTokenExpired.
        return loginResult == null ? null : loginResult.getAccessToken();
    }

    public synchronized LoginResult.Member getLoginMember() {
        return loginResult == null ? null : loginResult.getMember();
    }

    public synchronized String getJsonLoginResult() {
        return jsonLoginResult;
    }

    /**
     * Keeps the raw login reply; the login itself is taken only from an API_OK reply.
     */
    public synchronized void setJsonLoginResult(String json) {
        try {
            // The anonymous TypeToken keeps the generic type, so Gson binds value as LoginResult.
            JsonResult<LoginResult> result = Util.getGson().fromJson(json, new TypeToken<JsonResult<LoginResult>>() {
            }.getType());
            // A non-OK, empty or unparsable reply leaves the previous login untouched; parse
            // errors are logged, never thrown.
            if (result != null && ErrorCode.API_OK.code.equals(result.getResultCode()) && result.getValue() != null) {
                jsonLoginResult = json;
                loginResult = result.getValue();
            }
        } catch (Exception e) {
            PPLog.e("pplus", "login result parse failed", e);
        }
    }

    public synchronized void clearLogin() {
        jsonLoginResult = null;
        loginResult = null;
    }

    public void notifyTokenExpired() {
        PPLog.w("pplus", "access token expired");
        // Afterwards getAccessToken returns null until a new login is stored.
        clearLogin();
    }

    public void finishPurchase(String payId, ApiCallback<Boolean> callback) {
        // The pay id is part of the task name, so two different purchases can be finished side by
        // side, while finishing the same one twice is refused as already running.
        execute("finishPurchase:" + payId, RequestFactory.FINISH_PURCHASE2, Util.newMap("pay_id", payId), callback);
    }

    /**
     * ordersJson is {"orders":[{"signedData","signature"}...]}; the server answers one result per
     * order.
     */
    public void registerProductOfGooglePlayMarketV3(String ordersJson, ApiCallback<List<GoogleIAPResult>> callback) {
        // jsonToParams sends the orders array as one parameter holding its JSON text.
        execute("registerProductOfGooglePlayMarketV3", RequestFactory.GOOG_IAP_VERIFY_PURCHASE_V3, jsonToParams(ordersJson), callback);
    }

    /**
     * Runs the request in the background. Only one task per name runs at a time; a second one
     * gets onAlreadyRunning.
     */
    public <T> void execute(String taskName, final UrlRequest<T, ?> request, Map<String, Object> params, ApiCallback<T> callback) {
        // A null map becomes a fresh one; a map that is passed in is changed in place by the
        // user-agent entry.
        if (params == null) {
            params = Util.newMap();
        }
        params.put(RequestProcessor.PARAM_USER_AGENT, Util.makeUserAgentInfo(SDK_VERSION));
        // Read once here, so a setConfig made while the task runs does not switch its processor.
        final RequestProcessor requestProcessor = processor;
        TaskRunner.requestAndExec(handler, new SingleRunningAsyncTask<T, Map<String, Object>>(taskName, callback, REQUEST_TIMEOUT) {
            @Override
            protected T doWork(Map<String, Object> params) throws Throwable {
                // Runs in the background; the outcome reaches callback through the task.
                return requestProcessor.execV2(request, params);
            }
        }, params);
    }

    /**
     * The address a request would go to, for pages opened outside the SDK.
     */
    public Uri buildUri(UrlRequest request, Map<String, Object> params) {
        // Call only after setConfig, since both processor and config are read here.
        return processor.generateApiUri(RequestProcessor.ApiHost.getHostByApiServer(config.targetServer), request, params);
    }

    /**
     * Top-level keys of a JSON object as request parameters; nested objects and arrays are sent
     * as their JSON text.
     */
    public static Map<String, Object> jsonToParams(String json) {
        Map<String, Object> params = Util.newMap();
        if (json == null) {
            return params;
        }
        try {
            // Example: {"a":1,"b":{"c":2},"d":null} gives a="1", b="{\"c\":2}" and d=null.
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.get(key);
                params.put(key, value == JSONObject.NULL ? null : value.toString());
            }
        } catch (Exception e) {
            // Unparsable text is logged and yields the empty map, since the parse fails before any
            // key is put.
            PPLog.e("pplus", "invalid json params: " + json, e);
        }
        return params;
    }
}
