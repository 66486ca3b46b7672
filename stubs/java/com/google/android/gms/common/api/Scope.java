// Stand-in for Google Play services (not served): an OAuth scope that a GoogleApiClient asks for.
package com.google.android.gms.common.api;

/**
 * Compared by identity here; Play services compares URIs.
 */
public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
