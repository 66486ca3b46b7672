/*
 * Fills the two @Inject fields of RestoreDialogActivity from the providers given to the
 * constructor or to create. Each injectMembers call asks both providers for a value, so whether
 * instances are shared depends on those providers.
 */
package kr.tordania.android.tapsonicorigin.view.restore;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.net.ApiService;

public final class RestoreDialogActivityMembersInjector implements MembersInjector<RestoreDialogActivity> {
    private final Provider<AccountPreference> appPreferencesProvider;
    private final Provider<ApiService> apiServiceProvider;

    public RestoreDialogActivityMembersInjector(Provider<AccountPreference> appPreferencesProvider, Provider<ApiService> apiServiceProvider) {
        // Assertions run only when enabled; otherwise a null provider is stored and fails only
        // later, inside injectMembers.
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<RestoreDialogActivity> create(Provider<AccountPreference> appPreferencesProvider, Provider<ApiService> apiServiceProvider) {
        return new RestoreDialogActivityMembersInjector(appPreferencesProvider, apiServiceProvider);
    }

    @Override
    public void injectMembers(RestoreDialogActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The fields are package-private, which is why this class sits in the same package and
            // assigns them directly.
            instance.appPreferences = this.appPreferencesProvider.get();
            instance.apiService = this.apiServiceProvider.get();
        }
    }
}
