/*
 * Static-only class with a private constructor; initialize does nothing but pass the Context on to
 * PPDataCacheManager.initialize.
 */
package com.brareno.base;

import android.content.Context;

import com.brareno.base.manager.PPDataCacheManager;

/**
 * Brings up the parts of the SDK that need only a Context. PPProvider calls this before the
 * Application starts; PPImpl calls it again, which does nothing the second time.
 */
public final class PPBase {

    private PPBase() {
    }

    public static void initialize(Context context) {
        PPDataCacheManager.initialize(context);
    }
}
