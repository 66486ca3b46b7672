/*
 * Implements every ApiCallback method as a no-op, so subclasses override only the events they
 * need.
 */
package com.brareno.core;

public class ApiCallbackAdapter<T> implements ApiCallback<T> {

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onAlreadyRunning() {
    }

}
