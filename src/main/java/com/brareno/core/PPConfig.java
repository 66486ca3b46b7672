/*
 * Holds the app id, key, secret, target server and adult-auth flag as final fields, plus a private
 * OptionalConfig for tunable settings. The constructor fills in a default OptionalConfig when none
 * is given, keeps its own copy of it, and then builds the read-only credential map that toMap
 * hands out. After construction no field of this object changes.
 */
package com.brareno.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PPConfig {

    public enum ApiServer {
        DEV, QA, REAL, REAL_GLOBAL, TQ, NEON_QA,
    }

    /**
     * Screen orientation
     */
    public enum ScreenOrientation {
        LANDSCAPE(2),
        PORTRAIT(1),
        SENSOR_LANDSCAPE(3);

        public final int configOrientation;

        private ScreenOrientation(int configOrientation) {
            this.configOrientation = configOrientation;
        }
    }

    public enum PG {
        NONE, ONESTORE, TSTORE, GOOGLEPLAY, NSTORE
    }

    public final long appId;
    public final String appKey;
    public final String appSecret;
    public final ApiServer targetServer;
    public final boolean adultAuthRequired;

    public final OptionalConfig optionalConfig;

    public PPConfig(long appId, String appKey, String appSecret, ApiServer targetServer,
        boolean adultAuthRequired, OptionalConfig optionalConfig) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.targetServer = targetServer;
        this.adultAuthRequired = adultAuthRequired;

        // Null means all defaults, e.g. LANDSCAPE orientation, requireLogin true and
        // LogLevel.ERROR.
        if (optionalConfig == null) {
            optionalConfig = new OptionalConfig();
        }

        // Storing a clone means edits the caller makes to its OptionalConfig after this call don't
        // reach this config.
        this.optionalConfig = optionalConfig.clone();

        buildMap();
    }

    /**
     * Assigned only in buildMap, which runs once from the constructor, so toMap returns the same
     * map on every call.
     */
    Map<String, String> map;

    private void buildMap() {
        map = new HashMap<String, String>();
        // appId becomes its decimal text, e.g. 12345 gives "12345"; a null appKey or appSecret is
        // stored as a null value.
        map.put("app_id", Long.toString(appId));
        map.put("app_key", appKey);
        map.put("app_secret", appSecret);

        // Callers of toMap get UnsupportedOperationException if they try to put or remove entries.
        map = Collections.unmodifiableMap(map);
    }

    public Map<String, String> toMap() {
        return map;
    }

    /**
     * Mutable settings with public fields and defaults, read through PPConfig only after the
     * constructor has cloned them.
     */
    public static class OptionalConfig implements Cloneable {
        /**
         * Screen orientation setting of Platform Activities
         */
        public ScreenOrientation screenOrientation = ScreenOrientation.LANDSCAPE;

        /**
         * Screen orientation setting of Platform CsActivity
         */
        public ScreenOrientation csboardOrientation = ScreenOrientation.LANDSCAPE;

        public boolean requireLogin = true;

        public PG pg = PG.NONE;

        public LogLevel logLevel = LogLevel.ERROR;

        /**
         * Cache directory path. Default is null.
         */
        public String cacheDirPath = null;

        /**
         * Null by default; nothing here supplies a value.
         */
        public String gcmSenderId = null;

        /**
         * To turn off check for crack tools, set false. Default is true;
         */
        public boolean checkCrackTools = true;

        /**
         * To turn off retry pre-purchasing processes in data on device when login, set false.
         * Default is true;
         */
        public boolean useRetryUnfinishedPurchaseOnlogin = true;

        /**
         * Whether running on an emulator is allowed. Default is true
         */
        public boolean allowVm = true;

        /**
         * To turn off sharing udid between apps, set false. Default is true
         */
        public boolean shareUdid = true;

        /**
         * To turn off tracking usage flow, set false. Default is true
         */
        public boolean useAnalytics = true;

        /**
         * To turn off collecting IMEI, set false. Default is true
         */
        public boolean useImei = true;

        /**
         * Default host, port and empty URL prefix, copied like every other field by clone.
         */
        public String developEnvServerHost = "dev.brareno.com";

        public int developEnvServerPort = 80;

        public String developEnvUrlPrefix = "";

        /**
         * Builds a fresh instance field by field instead of calling Object.clone, so it can't
         * throw CloneNotSupportedException; any new field must be copied here too, or clones fall
         * back to that field's default. Enum and String values are shared, which is fine since
         * both are immutable.
         */
        @Override
        public final OptionalConfig clone() {
            OptionalConfig clone = new OptionalConfig();
            clone.screenOrientation = this.screenOrientation;
            clone.csboardOrientation = this.csboardOrientation;
            clone.requireLogin = this.requireLogin;
            clone.pg = this.pg;
            clone.logLevel = this.logLevel;
            clone.cacheDirPath = this.cacheDirPath;
            clone.gcmSenderId = this.gcmSenderId;
            clone.checkCrackTools = this.checkCrackTools;
            clone.useRetryUnfinishedPurchaseOnlogin = this.useRetryUnfinishedPurchaseOnlogin;
            clone.allowVm = this.allowVm;
            clone.shareUdid = this.shareUdid;
            clone.useAnalytics = this.useAnalytics;
            clone.useImei = this.useImei;
            clone.developEnvServerHost = this.developEnvServerHost;
            clone.developEnvServerPort = this.developEnvServerPort;
            clone.developEnvUrlPrefix = this.developEnvUrlPrefix;
            return clone;
        }
    }
}
