/*
 * Keeps the injected activity in a final field, set once through constructor injection.
 */
package kr.tordania.android.tapsonicorigin.platform;

import android.app.Activity;

import javax.inject.Inject;

public class ActivityHolder {
    private final Activity activity;

    @Inject
    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
