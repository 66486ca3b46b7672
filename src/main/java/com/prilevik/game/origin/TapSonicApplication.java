/*
 * Serves as the Android Application object: it loads two native libraries, builds the dependency
 * component, starts several SDKs and tracks whether the app is in the foreground. onCreate stores
 * the static instance and runs injection before initialize, because initialize passes the injected
 * retrofitManager to LaunchManager. Background state lives in isBackground: a UI-hidden trim or a
 * screen-off sets it and calls notifyBackground, and the next activity resume clears it and calls
 * notifyForeground. Those two methods inform LaunchManager and disconnect or reconnect the Play
 * Games client built at the end of initialize.
 */
package com.prilevik.game.origin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.brareno.ui.PP;
import com.brareno.ui.PPImpl;
import com.squareup.otto.Bus;

import java.io.File;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.platform.PpDelegateLogger;
import kr.tordania.android.tapsonicorigin.component.AppComponent;
import kr.tordania.android.tapsonicorigin.component.AppComponentImpl;
import kr.tordania.android.tapsonicorigin.di.factory.AppModule;
import kr.tordania.android.tapsonicorigin.di.factory.EmptyModule;
import kr.tordania.android.tapsonicorigin.di.factory.NetworkModule;
import kr.tordania.android.tapsonicorigin.model.etc.CheckEffectuate;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.holder.MainThreadBus;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.util.launch.LaunchManager;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TapSonicApplication extends MultiDexApplication implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    static {
        // Runs once when the class is loaded, before onCreate; a missing library throws
        // UnsatisfiedLinkError and the app does not start.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("wrapper");
    }

    private static final String TAG = "TapSonicApplication";
    /**
     * Set by onTrimMemory(TRIM_MEMORY_UI_HIDDEN) or screen-off and cleared on resume. All of these
     * callbacks arrive on the main thread.
     */
    public boolean isBackground = false;
    /**
     * Set in onCreate, so getTapSonicApplication returns null before then.
     */
    private static TapSonicApplication tapSonicApplication;
    private AppComponent applicationComponent;
    private String appDirectory;
    private Bus bus;
    private CheckEffectuate checkEffectuate;

    private Tracker mTracker;

    private LaunchManager launchManager;
    @Inject
    RetrofitManager retrofitManager;
    private GoogleApiClient googleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        tapSonicApplication = this;
        initializeInjector();
        initialize();
    }

    public static TapSonicApplication getTapSonicApplication() {
        return tapSonicApplication;
    }

    /**
     * Get AppComponent which provides dependencies.
     *
     * @return app component
     */
    public AppComponent getApplicationComponent() {
        return applicationComponent;
    }

    private void initializeInjector() {
        this.applicationComponent = AppComponentImpl.builder()
            .appModule(new AppModule(this))
            .emptyModule(new EmptyModule())
            .networkModule(new NetworkModule())
            .build();

        applicationComponent.injectApplication(this);
    }

    private void initialize() {
        // The private data directory path with a trailing separator, so callers can append a file
        // name directly.
        appDirectory = getApplicationInfo().dataDir + File.separator;
        bus = new MainThreadBus();

        registerPPSDK();

        // Called for its side effect of creating the Analytics tracker during startup; the
        // returned tracker is dropped.
        getDefaultTracker();

        AppEventsLogger.activateApp(this);
        ImageLoader.initFresco(getApplicationContext());

        AppsFlyerLib.getInstance().startTracking(this, getString(R.string.apps_flyer_dev_key));
        // Receives retrofitManager, which injection has already set by this point.
        launchManager = LaunchManager.getInstance(getApplicationContext(), retrofitManager);

        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Registered on the application and never unregistered, so it lives as long as the
        // process. A screen-off while in the foreground counts as going to the background.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The check keeps a screen-off that follows a UI-hidden trim from notifying a
                // second time.
                if (isBackground == false) {
                    isBackground = true;
                    notifyBackground();
                }

            }
        }, screenOffFilter);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Only the first resume after a UI-hidden trim or a screen-off notifies. Later
                // resumes see false and do nothing.
                if (isBackground == true) {
                    isBackground = false;
                    notifyForeground();
                }

			}

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Only built here; it connects when notifyForeground calls connectGoogleApi.
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Games.API)
            .addScope(Games.SCOPE_GAMES)
            .build();
    }

    public void connectGoogleApi() {
        // Calls connect only when not already connected; the outcome arrives in onConnected or
        // onConnectionFailed.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    public void disConnectGoogleApi() {
        googleApiClient.disconnect();
    }

    public void startRecord(Activity activity) {

        // 111 is the request code the calling activity receives in onActivityResult for the
        // capture overlay.
        activity.startActivityForResult(Games.Videos.getCaptureOverlayIntent(googleApiClient), 111);
    }

    @Override public void onTerminate() {
        // 이 메서드는 에뮬레이터 환경에서 앱을 완전히 종료하는 경우에만 호출됩니다.
        DebugLog.log(TAG, "onTerminate");
        super.onTerminate();
    }

    @Override public void onLowMemory() {
        DebugLog.log(TAG, "onLowMemory");
        // 다른 프로세스에 의해 메모리가 부족할 때 호출
        super.onLowMemory();
    }

    @Override public void onTrimMemory(int level) {
        DebugLog.log(TAG, "onTrimMemory");

        super.onTrimMemory(level);
        // Only the UI-hidden level counts as going to the background; other levels just log, and
        // the isBackground test avoids a second notify after a screen-off.
        if (level == TRIM_MEMORY_UI_HIDDEN && !isBackground) {
            isBackground = true;
            notifyBackground();
        }
    }

    public String appDirectory() {
        return appDirectory;
    }

    public Bus getEventBus() {
        return bus;
    }

    /**
     * Synchronized so concurrent first calls create a single tracker; later calls return that same
     * one.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    private void registerPPSDK() {
        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // here since onCreate runs there.
        Handler handler = new Handler();
        PP pp = PPImpl.initialize(getApplicationContext(), handler);
        pp.setMainDelegate(new PpDelegateLogger());

        JSONObject jsonProps = new JSONObject();
        try {
            // The app id resource must be a decimal integer; otherwise Integer.valueOf throws
            // NumberFormatException, which the JSONException catch below does not cover.
            jsonProps.put("app_id", Integer.valueOf(getString(R.string.pp_app_id)));
            jsonProps.put("app_key", getString(R.string.pp_app_key));
            jsonProps.put("app_secret", getString(R.string.pp_app_secret));
            // Same name and mode as PPDataCacheManager's KEY_SHARED_PREF, so this reads the file
            // that class writes.
            SharedPreferences prefs = getSharedPreferences("pp_shared", MODE_PRIVATE);


            // A non-empty env_dev_ip selects target_server 0 with that host, env_dev_port (80 if
            // absent) and env_dev_pfx; otherwise target_server is 2.
            if (!TextUtils.isEmpty(prefs.getString("env_dev_ip", null))) {
                jsonProps.put("target_server", 0);
                jsonProps.put("develop_env_server_host", prefs.getString("env_dev_ip", null));
                jsonProps.put("develop_env_server_port", prefs.getInt("env_dev_port", 80));
                jsonProps.put("develop_env_server_urlprefix", prefs.getString("env_dev_pfx", null));
                Log.e(TAG, "registerPPSDK: dev");

            } else {
                Log.e(TAG, "registerPPSDK: qa");
                jsonProps.put("target_server", 2);
            }


            jsonProps.put("android_screen_orientation", 2);
            jsonProps.put("android_csboard_orientation", 1);
            jsonProps.put("android_target_market", 0);
            jsonProps.put("android_gcm_sender_id", getString(R.string.pp_gcm_sender_id));
            jsonProps.put("log_level", 0);
            jsonProps.put("enable_camera_gallery_profile", true);
            jsonProps.put("share_udid", true);
            jsonProps.put("use_imei", false);
        } catch (JSONException e) {
            // On a JSONException the properties added so far are still sent by setProperties
            // below.
            e.printStackTrace();
        }

        pp.setProperties(jsonProps.toString());
        pp.getTimeZoneOffset();
    }

    private void notifyForeground() {
        launchManager.onForeground();
        connectGoogleApi();

    }

    private void notifyBackground() {
        // LaunchManager is told first, then the games client is disconnected; the next resume
        // reconnects it through notifyForeground.
        launchManager.onBackground();
        if (googleApiClient != null) {
            disConnectGoogleApi();
        }
    }

    public CheckEffectuate getCheckEffectuate() {
        return checkEffectuate;
    }

    public void setCheckEffectuate(CheckEffectuate checkEffectuate) {
        // A plain in-memory holder; the value is not persisted and is lost with the process.
        this.checkEffectuate = checkEffectuate;
    }

    //// Google ApiClient
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The connection callbacks only log, at error priority under the tag "test"; nothing else
        // reacts to them.
        Log.e("test", "connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("test", "onConnectionSuspended");
    }


    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("test", "onConnectionFailed" + connectionResult.toString());

    }

}
