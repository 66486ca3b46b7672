/*
 * Both methods carry JSON text rather than objects, leaving parsing to the receiver.
 */
package com.brareno.core;

/**
 * Result of a PP call, as JSON text. onSuccess gets the server's reply; onError gets an object
 * with response_code, result_code and result_msg.
 */
public interface PPCallback {

    void onSuccess(String json);

    void onError(String json);
}
