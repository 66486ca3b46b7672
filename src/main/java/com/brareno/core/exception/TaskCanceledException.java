/*
 * Checked exception with a fixed message and no cause.
 */
package com.brareno.core.exception;

/**
 * The task was cancelled before it delivered a result.
 */
public class TaskCanceledException extends Exception {

    public TaskCanceledException() {
        super("task canceled");
    }
}
