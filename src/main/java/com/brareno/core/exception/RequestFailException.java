/*
 * Checked; the HTTP status line is kept both as the message and in the public statusLine field.
 */
package com.brareno.core.exception;

/**
 * The request could not be completed at the HTTP level.
 */
public class RequestFailException extends Exception {

    public final String statusLine;

    public RequestFailException(String statusLine) {
        super(statusLine);
        this.statusLine = statusLine;
    }
}
