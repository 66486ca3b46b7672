/*
 * Chainable callback for success, error and failure events, where each instance may hold the next
 * one so an event travels along the chain.
 */
package com.brareno.core;

import com.brareno.core.exception.PPException;

/**
 * Forwards each event to the wrapped callback, if one is set.
 */
public class PPCallbackAdapter<T> {
    /**
     * Null after the no-arg constructor, in which case every event does nothing unless a subclass
     * overrides it.
     */
    protected PPCallbackAdapter<T> mCallback;
    
    public PPCallbackAdapter() {
    }
    
    public PPCallbackAdapter(PPCallbackAdapter<T> callback) {
        mCallback = callback;
    }
    
    /**
     * onError carries a value of type T, like onSuccess; exceptions go through onFail instead.
     */
    public void onError(T t) {
        if(mCallback != null) {
            mCallback.onError(t);
        }
    }

    public void onSuccess(T t) {
        if(mCallback != null) {
            mCallback.onSuccess(t);
        }
    }

    public void onFail(PPException e) {
        if(mCallback != null) {
            mCallback.onFail(e);
        }
    }
}
