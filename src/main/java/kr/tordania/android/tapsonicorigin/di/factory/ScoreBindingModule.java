/*
 * Returns the ExtendedApiClient it receives, unchanged, typed as the ExtendedApiClientBinding it
 * implements.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClient;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClientBinding;

public class ScoreBindingModule {
    public ExtendedApiClientBinding toScore(ExtendedApiClient client) {
        return client;
    }
}
