/*
 * Request verb chosen per endpoint through UrlRequest.getMethod.
 */
package com.brareno.core.internal.request;

public enum HttpMethod {
    GET, POST
}
