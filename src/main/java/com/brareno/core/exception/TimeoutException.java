/*
 * Separate from java.util.concurrent.TimeoutException; the second constructor keeps the underlying
 * error as the cause.
 */
package com.brareno.core.exception;

/**
 * The request took longer than its timeout, or the connection timed out.
 */
public class TimeoutException extends Exception {

    public TimeoutException() {
        super("request timeout");
    }

    public TimeoutException(Throwable cause) {
        super("request timeout", cause);
    }
}
