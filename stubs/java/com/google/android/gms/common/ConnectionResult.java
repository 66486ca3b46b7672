// Stand-in for Google Play services (not served): the result handed to
// GoogleApiClient.OnConnectionFailedListener.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    @Override
    public String toString() {
        // Prints only the number; Play services names the code.
        return "ConnectionResult{statusCode=" + errorCode + "}";
    }
}
