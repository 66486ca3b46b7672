/*
 * Stores a version code, a version name, a migration step and a migration-popup flag in the
 * VersionPreference store, each under its own key.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

public class VersionPreference extends BasePreference {

    public VersionPreference(Context context) {
        super(context, "VersionPreference");
    }

    public int getVersionCode() {
        // No default is passed, so an unset key gives whatever BasePreference's getInt returns.
        return getInt("KEY_PRE_VERSION_CODE");
    }

    public void setVersionCode(int versionCode) {
        putInt("KEY_PRE_VERSION_CODE", versionCode);
    }

    public void setVersionName(String versionName) {
        putString("KEY_PRE_VERSION_NAME", versionName);
    }

    public int getMigrationStep() {
        return getInt("KEY_INNER_MIGRATION_STEP");
    }

    public void setMigrationStep(int migrationStep) {
        putInt("KEY_INNER_MIGRATION_STEP", migrationStep);
    }

    public boolean isShowMigrationPopup() {
        return getBoolean("KEY_IS_SHOW_MIGRATION_POPUP");
    }

    public void setShowMigrationPopup(boolean showMigrationPopup) {
        putBoolean("KEY_IS_SHOW_MIGRATION_POPUP", showMigrationPopup);
    }
}
