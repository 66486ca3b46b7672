/*
 * Shared base for the app's activities. It keeps the window in immersive full-screen mode and
 * registers the activity on the application's Otto bus from onCreate until onDestroy. It forwards
 * permission and activity results to whichever permission requests it has started. Subclasses get
 * helpers to request phone or storage permissions, reach the application component, and finish
 * with a fade; pressing back also plays a sound effect.
 */
package kr.tordania.android.tapsonicorigin.view.base;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import kr.tordania.android.tapsonicorigin.component.AppComponent;
import kr.tordania.android.tapsonicorigin.util.permission.PermissionListener;
import kr.tordania.android.tapsonicorigin.util.permission.PermissionRequester;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Each field holds the latest request of its kind; a new request replaces the earlier one, and
     * null means none has been made.
     */
    private PermissionRequester phonePermissionRequest;
    private PermissionRequester storagePermissionRequest;

    /**
     * Bus instance filled in lazily by getEventBus and unregistered in onDestroy.
     */
    private com.squareup.otto.Bus eventBus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableImmersiveMode();
        eventBus = getEventBus();
        // this is passed to register(...) here, and to unregister(...) in onDestroy with the same eventBus.
        eventBus.register(this);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public AppComponent getAppComponent() {
        // The cast requires the Application to be a TapSonicApplication; any other type throws
        // ClassCastException.
        return ((TapSonicApplication) getApplication()).getApplicationComponent();
    }

    public com.squareup.otto.Bus getEventBus() {
        // The first call stores the application's bus, and later calls return that stored
        // instance, even calls made before onCreate.
        if (eventBus == null) eventBus = TapSonicApplication.getTapSonicApplication().getEventBus();

        return eventBus;
    }

    public void finishWithFade() {
        finish();
        // Called right after finish() so the fade replaces the default closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Asks for storage read and write plus phone state. The dialog texts come from string
     * resources and match the storage request below.
     */
    public void requestPhonePermissions(PermissionListener permissionListener) {
        phonePermissionRequest = new PermissionRequester(this);
        phonePermissionRequest.setPermissionListener(permissionListener)
                .setOverlayMessage(getString(R.string.permission_msg_text))
                .setConfirmText(getString(R.string.permission_setting))
                .setCancelText(getString(R.string.permission_no_text))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).request();
    }

    /**
     * Same flow as the phone request, without the phone-state permission.
     */
    public void requestStoragePermissions(PermissionListener permissionListener) {
        storagePermissionRequest = new PermissionRequester(this);
        storagePermissionRequest.setPermissionListener(permissionListener)
                .setOverlayMessage(getString(R.string.permission_msg_text))
                .setConfirmText(getString(R.string.permission_setting))
                .setCancelText(getString(R.string.permission_no_text))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every existing requester receives the result, whatever the request code.
        if (phonePermissionRequest != null) phonePermissionRequest.onActivityResult(requestCode, resultCode, data);
        if (storagePermissionRequest != null) storagePermissionRequest.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (phonePermissionRequest != null) phonePermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (storagePermissionRequest != null) storagePermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The effect plays after the default back handling, which may already have finished the
        // activity.
        SoundEffectManager.getInstance(getApplication()).playEffect(3);
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered before super.onDestroy, so the bus stops delivering to it
        // before teardown begins.
        if (eventBus != null) eventBus.unregister(this);

        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive flags are applied again whenever the window regains focus, for example after a
        // dialog closes or the user returns from another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void enableImmersiveMode() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            final View decorView = getWindow().getDecorView();
            // This flag set differs from the one in onWindowFocusChanged: it uses LOW_PROFILE
            // here, where that method uses LAYOUT_FULLSCREEN.
            final int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // If the full-screen flag has been cleared, for instance by the user revealing
                    // the status bar, the same flags are set again at once.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                }
            });
        }
    }
}
