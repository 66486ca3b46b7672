/*
 * Returns the SecondaryApiClient it receives, unchanged, typed as the SecondaryApiClientBinding it
 * implements.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClient;
import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClientBinding;

public class StatsBindingModule {
    public SecondaryApiClientBinding toStats(SecondaryApiClient secondaryApiClient) {
        return secondaryApiClient;
    }
}
