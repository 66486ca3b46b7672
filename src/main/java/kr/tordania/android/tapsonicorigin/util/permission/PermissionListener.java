package kr.tordania.android.tapsonicorigin.util.permission;

import java.util.ArrayList;

/**
 * PermissionRequester passes only non-empty lists to onDenied. Below Android M only onGranted is
 * called.
 */
public interface PermissionListener {

    /**
     * 권한 허용시 호출
     */
    public void onGranted();

    /**
     * 권한 거부시 호출
     * :: deniedPermissions exists -> 거부된 권한
     * @param deniedPermissions 거부한 권한 목록
     */
    public void onDenied(ArrayList<String> deniedPermissions);
}
