/*
 * Two static helpers for the permission code: a check that every listed permission is held, and an
 * emptiness test for several value types.
 */
package kr.tordania.android.tapsonicorigin.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.Map;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class PermissionUtils {
    /**
     * Below Android M it returns true without checking. Otherwise it stops at the first missing
     * permission, testing the overlay permission through Settings.canDrawOverlays. An empty list
     * gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                DebugLog.log("ShinPermissionUtil", "permission 체크 = " + permission);
                if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    if (!Settings.canDrawOverlays(context)) {
                        DebugLog.log("ShinPermissionUtil", permission + " 없음");
                        return false;
                    } else {
                        DebugLog.log("ShinPermissionUtil", permission + " 있음");
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        DebugLog.log("ShinPermissionUtil", permission + " 없음");
                        return false;
                    } else {
                        DebugLog.log("ShinPermissionUtil", permission + " 있음");
                    }
                }
            }
        }
        return true;
    }

    /**
     * Null is empty, and a String is empty when it holds only whitespace, so a string of two
     * spaces gives true. Maps, Lists and object arrays are judged by size. Any other type, such as
     * an int[] or a Set, gives false even when empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj != null) {
            if (obj instanceof String) {
                return ((String)obj).trim().length() == 0;
            } else if (obj instanceof Map) {
                return ((Map) obj).isEmpty();
            } else if (obj instanceof List) {
                return ((List) obj).isEmpty();
            } else if (obj instanceof Object[]) {
                return (((Object[]) obj)).length == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
