/*
 * Gson fills it from each reply. The type of value comes from the caller's TypeToken, as in
 * PPCore's login parse, and respBody is set separately with the raw text.
 */
package com.brareno.core.internal.request.dto;

import com.brareno.core.internal.util.JsonExclude;

import java.util.Map;

/**
 * Envelope of every PP API reply: result_code, result_msg and value, plus the error_* fields of a
 * failed call. Field names map to the JSON keys through the lower-case-with-underscores policy.
 */
public class JsonResult<T> {

    /**
     * Compared as a string against ErrorCode codes such as API_OK.code.
     */
    private String resultCode;
    private String resultMsg;
    private T value;
    private Map<String, Object> errorParams;
    private String errorHost;
    private String errorTimestamp;
    private String errorMessage;
    /**
     * Read from error_message_detail, by the naming policy.
     */
    private String errorMessageDetail;

    @JsonExclude
    private String respBody;

    public JsonResult() {
    }

    /**
     * Builds a failure result locally; value stays null.
     */
    public JsonResult(String resultCode, String resultMsg, Map<String, Object> errorParams, String errorHost,
            String errorTimestamp, String errorMessage, String errorMessageDetail) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.errorParams = errorParams;
        this.errorHost = errorHost;
        this.errorTimestamp = errorTimestamp;
        this.errorMessage = errorMessage;
        this.errorMessageDetail = errorMessageDetail;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getValue() {
        return value;
    }

    public String getRespBody() {
        return respBody;
    }

    public void setRespBody(String respBody) {
        this.respBody = respBody;
    }
}
