/*
 * Subclass of ApiFailException, so handlers that catch ApiFailException also catch it, with the
 * same JsonResult.
 */
package com.brareno.core.exception;

import com.brareno.core.internal.request.dto.JsonResult;

/**
 * The access token sent with the request is no longer valid.
 */
public class TokenExpiredException extends ApiFailException {

    public TokenExpiredException(JsonResult result) {
        super(result);
    }
}
