/*
 * Dagger members injector for DownloadActivity. create builds it from four providers, and each
 * injectMembers call takes one value from every provider and writes it into the activity. The
 * Object overload casts and forwards to the typed one.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import javax.inject.Provider;

import dagger.MembersInjector;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;

/**
 * Fills DownloadActivity's injected fields from four providers. The field names differ from the
 * provider names: AccountPreference goes to accountPreference, LogPreference to logPreference, ApiService
 * to apiService and RetrofitManager to downloadReporter.
 */
public final class DownloadActivityMembersInjector implements MembersInjector {
    private final Provider<AccountPreference> userProvider;

    private final Provider<LogPreference> settingsProvider;

    private final Provider<ApiService> networkProvider;

    private final Provider<RetrofitManager> trackServiceProvider;

    public DownloadActivityMembersInjector(
            Provider<AccountPreference> userProvider,
            Provider<LogPreference> settingsProvider,
            Provider<ApiService> networkProvider,
            Provider<RetrofitManager> trackServiceProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails with a NullPointerException at the first injectMembers.
        assert userProvider != null;
        this.userProvider = userProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert trackServiceProvider != null;
        this.trackServiceProvider = trackServiceProvider;
    }

    public static MembersInjector<DownloadActivity> create(
            Provider<AccountPreference> userProvider,
            Provider<LogPreference> settingsProvider,
            Provider<ApiService> networkProvider,
            Provider<RetrofitManager> trackServiceProvider) {
        return new DownloadActivityMembersInjector(
                userProvider, settingsProvider, networkProvider, trackServiceProvider);
    }


    public void injectMembers(DownloadActivity instance) {
        // A null instance throws before any provider's get is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on every provider for each call, so whether two activities share an object
        // depends on how each provider is scoped.
        instance.accountPreference = userProvider.get();
        instance.logPreference = settingsProvider.get();
        instance.apiService = networkProvider.get();
        instance.downloadReporter = trackServiceProvider.get();
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast is unchecked: an argument that is not a DownloadActivity throws
        // ClassCastException.
        injectMembers((DownloadActivity) instance);
    }
}
