/*
 * Counts events per caller-chosen key in the "AppsFlyerPreference" file. A key never incremented
 * reads as 0, so the first incrementCount stores 1.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Inject;

public class AppsFlyerPreference extends BasePreference {

    @Inject
    public AppsFlyerPreference(Context context) {
        super(context, "AppsFlyerPreference");
    }

    public void incrementCount(String key) {
        putLong(key, getLong(key) + 1);
    }

    public long getCount(String key) {
        return getLong(key);
    }
}
