// Stand-in for the AdColony SDK (not served): the app options passed to AdColony.configure.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    private String appVersion;
    private String originStore;
    private String userId;

    public AdColonyAppOptions setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public AdColonyAppOptions setOriginStore(String originStore) {
        this.originStore = originStore;
        return this;
    }

    public AdColonyAppOptions setUserID(String userId) {
        this.userId = userId;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOriginStore() {
        return originStore;
    }

    public String getUserID() {
        return userId;
    }
}
