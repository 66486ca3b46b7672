/*
 * Chosen per endpoint by UrlRequest.getAuthType and passed to the request handlers.
 */
package com.brareno.core.internal.request.dto;

/**
 * How a request authenticates: app credentials, the member's access token, or nothing.
 */
public enum ApiAuthType {
    APP_AUTH, TOKEN_AUTH, NO_AUTH
}
