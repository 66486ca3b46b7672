/*
 * Unchecked, so callers need not declare it; the message is fixed.
 */
package com.brareno.base.exception;

/**
 * Thrown when the SDK is used before PPBase.initialize has run.
 */
public class PPInitException extends RuntimeException {

    public PPInitException() {
        super("PP SDK is not initialized");
    }
}
