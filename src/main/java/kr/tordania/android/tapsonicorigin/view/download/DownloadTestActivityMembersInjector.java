/*
 * Dagger members injector for DownloadTestActivity. create wraps four providers, and each
 * injectMembers call takes one value from every provider: AccountPreference goes to
 * settingsManager, LogPreference to downloadLogger, ApiService to apiService and RetrofitManager
 * to trackRepository.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import javax.inject.Provider;

import dagger.MembersInjector;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;

public final class DownloadTestActivityMembersInjector implements MembersInjector {
    private final Provider<AccountPreference> userProvider;

    private final Provider<LogPreference> settingsProvider;

    private final Provider<ApiService> networkProvider;

    private final Provider<RetrofitManager> trackServiceProvider;

    public DownloadTestActivityMembersInjector(
            Provider<AccountPreference> userProvider,
            Provider<LogPreference> settingsProvider,
            Provider<ApiService> networkProvider,
            Provider<RetrofitManager> trackServiceProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails at the first injectMembers.
        assert userProvider != null;
        this.userProvider = userProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert trackServiceProvider != null;
        this.trackServiceProvider = trackServiceProvider;
    }

    public static MembersInjector<DownloadTestActivity> create(
            Provider<AccountPreference> userProvider,
            Provider<LogPreference> settingsProvider,
            Provider<ApiService> networkProvider,
            Provider<RetrofitManager> trackServiceProvider) {
        return new DownloadTestActivityMembersInjector(
                userProvider, settingsProvider, networkProvider, trackServiceProvider);
    }


    public void injectMembers(DownloadTestActivity instance) {
        // A null instance throws before any provider's get is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on every provider for each call, so sharing between activities depends on how
        // each provider is scoped.
        instance.settingsManager = userProvider.get();
        instance.downloadLogger = settingsProvider.get();
        instance.apiService = networkProvider.get();
        instance.trackRepository = trackServiceProvider.get();
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast is unchecked: an argument that is not a DownloadTestActivity throws
        // ClassCastException.
        injectMembers((DownloadTestActivity) instance);
    }
}
