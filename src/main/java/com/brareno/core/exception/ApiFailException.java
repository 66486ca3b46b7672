/*
 * Carries the failed JsonResult, with its code and message copied into public fields; the
 * exception message joins them, so code 20001 with message fail reads 20001:fail. The result is
 * read at once, so it must not be null.
 */
package com.brareno.core.exception;

import com.brareno.core.internal.request.dto.JsonResult;

/**
 * The server answered, but with a result code other than API_OK. Unchecked, so reply handlers can
 * throw it without declaring it.
 */
public class ApiFailException extends RuntimeException {

    public final String resultCode;
    public final String resultMsg;
    public final JsonResult result;

    public ApiFailException(JsonResult result) {
        super(result.getResultCode() + ":" + result.getResultMsg());
        this.result = result;
        this.resultCode = result.getResultCode();
        this.resultMsg = result.getResultMsg();
    }
}
