/*
 * Creates the four network service types. Each method hands the Context it is given to the
 * matching static ServiceFactory method. No service is stored here; each call builds whatever
 * ServiceFactory returns, and the factories in this package supply the Context from a provider.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.content.Context;

import javax.inject.Singleton;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.LogService;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.net.PpGameLogService;
import kr.tordania.android.tapsonicorigin.net.ServiceFactory;

public class NetworkModule {
    @Singleton
    public ApiService provideNetService(Context context) {
        return ServiceFactory.createApiService(context);
    }

    @Singleton
    public LogService provideAuthService(Context context) {
        return ServiceFactory.createLogService(context);
    }

    @Singleton
    public MoreGameService provideSyncService(Context context) {
        return ServiceFactory.createMoreGameService(context);
    }

    @Singleton
    public PpGameLogService provideStorageService(Context context) {
        return ServiceFactory.createPpGameService(context);
    }


}
