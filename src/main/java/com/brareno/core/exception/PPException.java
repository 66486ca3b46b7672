/*
 * Checked, unlike ApiFailException, so callers must handle or declare it; it has a message only,
 * no cause.
 */
package com.brareno.core.exception;

/**
 * Checked failure of a PP request that is not an API result, such as a bad HTTP status or a URI
 * that cannot be built.
 */
public class PPException extends Exception {

    public PPException(String message) {
        super(message);
    }
}
