// Stand-in for the Facebook SDK (not served): routes activity results to registered callbacks.
// The stand-in login answers without an activity, so no result is ever claimed here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false, while the Facebook SDK forwards results to registered
                    // callbacks.
                    return false;
                }
            };
        }
    }
}
