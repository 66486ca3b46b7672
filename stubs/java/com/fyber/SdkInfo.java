// Stand-in for the Fyber SDK (not served): the SDK version constant.
package com.fyber;

public final class SdkInfo {

    public static final String VERSION = "8.22.0";

    private SdkInfo() {
    }
}
