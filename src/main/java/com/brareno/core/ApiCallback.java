/*
 * Generic over the result type, so each request's callback gets its already converted reply value
 * in onSuccess.
 */
package com.brareno.core;

/**
 * Callback of one background API task. onPrepare comes first, then exactly one of onSuccess and
 * onError; onAlreadyRunning instead when a task of the same name is still running.
 */
public interface ApiCallback<T> {

    void onPrepare();

    void onSuccess(T result);

    void onError(Throwable e);

    void onAlreadyRunning();
}
