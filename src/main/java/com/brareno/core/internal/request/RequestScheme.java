/*
 * Returned by UrlRequest.getScheme for each endpoint; only these two schemes exist.
 */
package com.brareno.core.internal.request;

/**
 * URI scheme of a request; name() is used as the scheme.
 */
public enum RequestScheme {
    HTTP, HTTPS
}
