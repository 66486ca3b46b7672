/*
 * Runs a runtime-permission request with optional explanation dialogs and a detour through system
 * settings, reporting the outcome to a PermissionListener. A caller chains the setters and calls
 * request(). The caller must also forward the Activity's onRequestPermissionsResult and
 * onActivityResult here, because the system answers come back through those. request() sends the
 * overlay permission to its settings screen and other permissions through checkPermissions, which
 * may show a rationale dialog before the system prompt. Denials from the prompt go to
 * handleDenied, which can send the user to the app's settings page; on return,
 * checkPermissions(true) reports the final state without asking again.
 */
package kr.tordania.android.tapsonicorigin.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

import java.util.ArrayList;

public class PermissionRequester {
    /** 설정 화면으로 이동 요청 코드 */
    private static final int REQ_CODE_REQUEST_SETTING = 20;
    /** system alert window 권한 요청 코드 */
    public static final int REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST = 30;
    /**
     * Used for the second visit to the overlay screen offered by showOverlayRationale; its return
     * goes straight to checkPermissions with no further dialog. The runtime prompt itself uses
     * code 10, and onRequestPermissionsResult does not check it.
     */
    public static final int REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_SETTING = 31;

    /**
     * Message for the settings-redirect dialog after a denial and for the overlay follow-up
     * dialog. When it is empty, denials go straight to the listener.
     */
    public String overlayMessage;
    public Activity activity;
    public Context appContext;
    public PermissionListener listener;
    public int accentColor;
    public String[] permissions;
    /**
     * Has no setter here. When set on the field, it is shown before the overlay screen or, if no
     * rationale has appeared yet, before the system prompt.
     */
    public String rationaleMessage;
    public String confirmText;
    public String cancelText;

    /**
     * Button texts and the accent color come from resources. The application context is used for
     * lookups, and the Activity for dialogs and for starting screens.
     */
    public PermissionRequester(Activity appContext) {
        this.activity = appContext;
        this.appContext = appContext.getApplicationContext();
        this.accentColor = ContextCompat.getColor(this.appContext, R.color.colorPrimaryDark);
        this.cancelText = this.appContext.getString(R.string.permission_close);
        this.confirmText = this.appContext.getString(R.string.permission_confirm);
    }

    public PermissionRequester setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequester setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester setOverlayMessage(String overlayMessage) {
        this.overlayMessage = overlayMessage;
        return this;
    }

    public PermissionRequester setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public PermissionRequester setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Throws if the listener or the permissions are missing, and an empty array counts as missing.
     * Below Android M everything is reported granted at once, since permissions there are granted
     * at install.
     */
    public void request() {
        if (listener == null) {
            throw new NullPointerException("You must setPermissionListener() on ShinPermission");
        } else if (PermissionUtils.isEmpty(permissions)) {
            throw new NullPointerException("You must setPermissions() on ShinPermission");
        }
        else if(PermissionUtils.isEmpty(permissions)) {
            throw new NullPointerException("You must set permission");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyGranted();
        } else {
            // The overlay permission cannot go through the system prompt. When it is requested and
            // not yet held, the flow starts at its settings screen and continues from
            // onActivityResult.
            if (needsOverlayPermission()) {
                requestOverlayPermission();
            } else {
                checkPermissions(false);
            }
        }
    }

    private void notifyGranted() {
        listener.onGranted();
    }

    private void notifyDenied(ArrayList<String> deniedPermissions) {
        listener.onDenied(deniedPermissions);
    }

    /**
     * Set by whichever rationale dialog appears first. After that, checkPermissions skips the
     * dialog and asks the system directly; nothing in this class clears it.
     */
    boolean rationaleShown = false;

    /**
     * Looks only at the first SYSTEM_ALERT_WINDOW entry, and is true only if overlays cannot yet
     * be drawn.
     */
    private boolean needsOverlayPermission() {
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                return !canDrawOverlays();
            }
        }
        return false;
    }

    private void requestOverlayPermission() {
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", appContext.getPackageName(), null));

        // With a rationale, the settings screen opens only after the dialog's single button is
        // pressed. The dialog is non-cancelable with its negative button hidden, so that button is
        // the only way on.
        if (!TextUtils.isEmpty(rationaleMessage)) {
            new AlertDialogWrapper.Builder(activity)
                    .setMessage(rationaleMessage).setCancelable(false)
                    .setPositiveText(confirmText)
                    .setPositiveColor(accentColor).setPositiveListener(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivityForResult(intent, REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST);
                        }
                    }
            ).setHideNegative(true)
                    .build();
            rationaleShown = true;
        } else {
            activity.startActivityForResult(intent, REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST);
        }
    }

    /**
     * Below Android M the overlay permission is treated as held.
     */
    private boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(appContext);
        } else {
            return true;
        }
    }

    /**
     * Chooses between a two-button dialog that offers the app settings screen and a one-button
     * dialog that only reports the denial. It starts true.
     */
    boolean settingsEnabled = true;

    /**
     * 권한을 획득하기 전에 권한 상태를 체크합니다.
     */
    private void checkPermissions(boolean fromSettings) {
        // Collects every permission not held. The overlay permission is tested with
        // canDrawOverlays, because it is granted through settings rather than the runtime prompt.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // system alert window 권한은 특별하게 처리합니다.
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!canDrawOverlays()) {
                    deniedPermissions.add(permission);
                }
            } else if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        if (deniedPermissions.isEmpty()) {
            notifyGranted();
        } else {
            // Back from the app settings screen, any denial is final and is reported without
            // another prompt.
            if (fromSettings) {
                notifyDenied(deniedPermissions);
            } else if (deniedPermissions.size() == 1 && deniedPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                notifyDenied(deniedPermissions);
            } else if (!rationaleShown && !TextUtils.isEmpty(rationaleMessage)) {
                final ArrayList<String> finalDeniedPermissions = deniedPermissions;
                showRationale(finalDeniedPermissions);
            } else {
                final ArrayList<String> finalDeniedPermissions = deniedPermissions;
                requestPermissions(finalDeniedPermissions);
            }
        }
    }

    /**
     * The system prompt follows only after the user presses this dialog's single button.
     */
    private void showRationale(final ArrayList<String> deniedPermissions) {
        new AlertDialogWrapper.Builder(activity)
                .setMessage(rationaleMessage).setCancelable(false)
                .setPositiveText(confirmText)
                .setPositiveColor(accentColor).setPositiveListener(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 권한 요청을 합니다. : 권한 설명이 필요하다면 show 아니면 request permission을 해줄수 있습니다.
                        requestPermissions(deniedPermissions);
                    }
                }
        ).setHideNegative(true)
                .build();
        rationaleShown = true;
    }

    /**
     * Results arrive in the Activity and must be passed to onRequestPermissionsResult.
     */
    private void requestPermissions(final ArrayList<String> deniedPermissions) {
        // 나머지 권한을 가져옵니다. permission 요청
        ActivityCompat.requestPermissions(activity,
                deniedPermissions.toArray(new String[deniedPermissions.size()]), 10);
    }

    /**
     * Receives the permissions the user refused in the system prompt. With overlayMessage set and
     * settings enabled, confirm opens this app's details page under REQ_CODE_REQUEST_SETTING,
     * whose return rechecks and reports; cancel reports the denial.
     */
    private void handleDenied(final ArrayList<String> deniedPermissions) {
        if (TextUtils.isEmpty(overlayMessage)) {
            notifyDenied(deniedPermissions);
        } else {
            if (settingsEnabled) {
                // Only an empty confirm text falls back to the settings label, since the
                // constructor already fills it.
                if (TextUtils.isEmpty(confirmText))
                    confirmText = appContext.getString(R.string.permission_setting);

                new AlertDialogWrapper.Builder(activity)
                        .setMessage(overlayMessage).setCancelable(false)
                        .setPositiveText(confirmText)
                        .setPositiveColor(accentColor).setPositiveListener(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            .setData(Uri.parse("package:" + appContext.getPackageName()));
                                    activity.startActivityForResult(intent, REQ_CODE_REQUEST_SETTING);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    DebugLog.log("ShinPermission", "e.toString()");
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    activity.startActivityForResult(intent, REQ_CODE_REQUEST_SETTING);
                                }
                            }
                        }
                ).setNegativeText(cancelText)
                        .setNegativeColor(accentColor)
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                notifyDenied(deniedPermissions);
                            }
                        })
                        .build();
            } else {
                new AlertDialogWrapper.Builder(activity)
                        .setMessage(overlayMessage).setCancelable(false)
                        .setPositiveText(cancelText)
                        .setPositiveColor(accentColor).setPositiveListener(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                notifyDenied(deniedPermissions);
                            }
                        }
                ).setHideNegative(true)
                        .build();
            }
        }
    }

    /**
     * Shown when the user came back from the overlay screen without granting it. Confirm reopens
     * that screen under code 31, whose return rechecks without this dialog again. Cancel, or the
     * button of the single-button variant, rechecks at once, so a lone overlay denial is then
     * reported.
     */
    private void showOverlayRationale() {
        if (settingsEnabled) {
            if (TextUtils.isEmpty(confirmText)) {
                confirmText = appContext.getString(R.string.permission_setting);
            }

            new AlertDialogWrapper.Builder(activity)
                    .setMessage(overlayMessage).setCancelable(false)
                    .setPositiveText(confirmText)
                    .setPositiveColor(accentColor).setPositiveListener(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.fromParts("package", appContext.getPackageName(), null));
                            activity.startActivityForResult(intent, REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_SETTING);
                        }
                    }
            ).setNegativeText(cancelText).setNegativeColor(accentColor)
                    .setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 다음 권한을 확인하고 결과를 notify합니다.
                            checkPermissions(false);
                        }
                    })
                    .build();
        } else {
            new AlertDialogWrapper.Builder(activity)
                    .setMessage(overlayMessage).setCancelable(false)
                    .setPositiveText(cancelText).setPositiveColor(accentColor).setPositiveListener(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 다음 권한을 확인하고 결과를 notify합니다.
                            checkPermissions(false);
                        }
                    }
            ).setHideNegative(true).build();
        }
    }

    /**
     * 퍼미션 결과를 판단하여 알려줍니다.
     * @param requestCode 퍼미션 요청 코드
     * @param permissions 요청한 권한 목록
     * @param grantResults 요청 권한에 대한 결과
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores requestCode and pairs each permission with the grantResults entry at the same
        // index. Empty arrays produce no denials and so report granted.
        final ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i=0; i<permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }

        if (deniedPermissions.isEmpty()) {
            notifyGranted();
        } else {
            handleDenied(deniedPermissions);
        }
    }

    /**
     * 설정화면에 다녀온 후 다시 권한 확인을 하도록 합니다.
     * @param requestCode 설정 종료 후 받은 요청 코드 값
     * @param resultCode 결과 코드
     * @param data 데이터
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are unused; each case re-reads the actual permission state instead.
        switch (requestCode) {
            case REQ_CODE_REQUEST_SETTING:
                DebugLog.log("ShinPermission", "REQ_CODE_REQUEST_SETTING");
                this.checkPermissions(true);
                break;
            case REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST:
                DebugLog.log("ShinPermission", "REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST");
                // Without the overlay permission and with a follow-up message set, the user gets
                // one more chance through showOverlayRationale. Otherwise the remaining
                // permissions are checked.
                if (!canDrawOverlays() && !TextUtils.isEmpty(overlayMessage)) {
                    showOverlayRationale();
                } else {
                    checkPermissions(false);
                }
                break;
            case REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_SETTING:
                DebugLog.log("ShinPermission", "REQ_CODE_SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_SETTING");
                checkPermissions(false);
                break;
            default:
                break;
        }
    }
}
