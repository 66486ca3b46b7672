/*
 * Immutable pair of a sub-reply's value and its success flag.
 */
package com.brareno.core.internal.request.dto;

/**
 * One sub-reply of a /composite request: its value and whether it succeeded.
 */
public class CompositeRespItem<T> {

    public final T value;
    public final boolean success;

    public CompositeRespItem(T value, boolean success) {
        this.value = value;
        this.success = success;
    }

    /**
     * A null result gives a null value; success is taken as passed, not read from the result code.
     */
    public static CompositeRespItem<Object> create(JsonResult<Object> result, boolean success) {
        return new CompositeRespItem<Object>(result == null ? null : result.getValue(), success);
    }
}
