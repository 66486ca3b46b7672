// Stand-in for the Fyber SDK (not served): the base of a mediation adapter, with the
// configuration helpers that adapters use.
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.ads.banners.mediation.BannerAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialAdapter;
import com.fyber.ads.videos.mediation.VideoAdapter;

import java.util.Map;

public abstract class MediationAdapter {

    private String userId;

    public abstract boolean startAdapter(Activity activity, Map<String, Object> configuration);

    public abstract String getName();

    public abstract String getVersion();

    public abstract VideoAdapter getVideoAdapter();

    public abstract InterstitialAdapter getInterstitialAdapter();

    public abstract BannerAdapter getBannerAdapter();

    /**
     * The value under key when it is of the given class, else null.
     */
    protected static <T> T getConfiguration(Map<String, Object> configuration, String key, Class<T> clazz) {
        if (configuration == null) {
            return null;
        }
        Object value = configuration.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    protected static <T> T getConfigurationOrDefault(Map<String, Object> configuration, String key, T defaultValue,
                                                     Class<T> clazz) {
        T value = getConfiguration(configuration, key, clazz);
        return value != null ? value : defaultValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    protected String getUserId() {
        return userId;
    }
}
