/*
 * Each endpoint pairs with a PPHandler whose reply type is Response, so handleResponse gets
 * exactly what the handler's sendAndRecv returns; PPCore.execute takes one and runs it through
 * RequestProcessor.
 */
package com.brareno.core.internal.request;

import com.brareno.core.internal.request.dto.ApiAuthType;

/**
 * One endpoint: where it lives, how it is sent and authenticated, and how its reply becomes a
 * Result. Response is what the request handler reads off the connection.
 */
public interface UrlRequest<Result, Response> {

    String getRawUrl();

    Result handleResponse(Response response) throws Exception;

    ApiAuthType getAuthType();

    boolean isExternalRequest();

    RequestScheme getScheme();

    boolean isStaticRequest();

    HttpMethod getMethod();

    PPHandler<Response> getRequestHandler();
}
