/*
 * Codes are compared as strings, as PPCore does with API_OK.code against a reply's result code.
 */
package com.brareno.core.model;

/**
 * result_code values of the PP API.
 */
public enum ErrorCode {
    API_OK("10000"),
    API_ERR_AUTH_ACCESS_TOKEN("10301"),
    API_ERR_PAY_USER_CANCEL("20000"),
    API_ERR_PAY_FAIL("20001");

    public final String code;

    ErrorCode(String code) {
        this.code = code;
    }
}
