/*
 * Implementations such as MultiPartRequestHandler set the method and headers, write the body,
 * check the status and return the reply.
 */
package com.brareno.core.internal.request;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Sends the request on an opened, not yet connected connection and reads the reply.
 */
public interface PPHandler<R> {

    R sendAndRecv(HttpURLConnection connection, Map<String, Object> params) throws Throwable;
}
