/*
 * Passes a BasicApiClient back unchanged, typed as the BasicApiClientBinding it implements.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClient;
import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientBinding;

public class ClientBindingModule {
    public BasicApiClientBinding toClient(BasicApiClient basicApiClient) {
        return basicApiClient;
    }
}
