/*
 * Describes one JSON API call (scheme, HTTP method, path, auth type and target type) and turns the
 * response body into the payload the caller wants. The handler from getRequestHandler sends the
 * request and returns the body as a string. handleResponse then parses that string with Gson into
 * a JsonResult wrapper, passes any non-OK result code to RequestHelper.processError, and returns
 * the wrapped value. The fields are package-private, so CompositeReqItem can read type and method
 * directly.
 */
package com.brareno.core.internal.request;

import com.brareno.core.LogLevel;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.LoginResult;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.request.dto.JsonResult;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.ErrorCode;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

public class BasicJsonUrlRequest<T> implements UrlRequest<T, String> {
    private static final String utf8 = "utf-8";

    final String url;
    final RequestScheme scheme;
    /**
     * Must describe a JsonResult type, such as JsonResult<HashMap<String, String>>, because
     * handleResponse casts the Gson result to JsonResult. Its first type argument also selects the
     * login path.
     */
    final Type type;
    final HttpMethod method;
    final ApiAuthType authType;
    /**
     * Only the package-private constructor can set this to true; the public constructor always
     * leaves it false.
     */
    final boolean isStatic;

    public BasicJsonUrlRequest(RequestScheme scheme, HttpMethod method, String url, Type jsonType,
            ApiAuthType authType) {
        this.scheme = scheme;
        this.method = method;
        this.url = url;
        this.type = jsonType;
        this.authType = authType;
        this.isStatic = false;
    }

    BasicJsonUrlRequest(RequestScheme scheme, HttpMethod method, String url, Type jsonType, ApiAuthType authType,
            boolean isStatic) {
        this.scheme = scheme;
        this.method = method;
        this.url = url;
        this.type = jsonType;
        this.authType = authType;
        this.isStatic = isStatic;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T handleResponse(String respStr) throws Exception {
        if (PPCore.isLoggable(LogLevel.DEBUG) || PPLog.checkForcedDebugMode()) {
            PPLog.printRemovedSecureLog(respStr);
        }

        // When the wrapper's first type argument is LoginResult, the raw JSON is stored on PPCore
        // before parsing, so it is recorded whatever the result code turns out to be.
        if (type instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
            if (typeArguments[0] != null && typeArguments[0].equals(LoginResult.class)) {// login
                PPCore.getInstance().setJsonLoginResult(respStr);
            }
        }

        // The raw body is attached to the parsed result, so the exact server text travels with it.
        JsonResult<T> respJson = (JsonResult<T>) Util.getGson().fromJson(respStr, type);
        respJson.setRespBody(respStr);

        // Any result code other than API_OK's goes to RequestHelper.processError; the value below
        // is returned only if that call returns normally.
        if (!respJson.getResultCode().equals(ErrorCode.API_OK.code)) {
            RequestHelper.processError(respJson);
        }

        return respJson.getValue();
    }

    private String appendParam(String endPoint, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(endPoint);
        sb.append("?");

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {

                sb.append(entry.getKey() + "="
                        + URLEncoder.encode(entry.getValue().toString(), utf8)
                        + "&");
            } catch (UnsupportedEncodingException e) {
                PPLog.e("pplus_network", "parameter url encode failed", e);
            }
        }

        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    @Override
    public String getRawUrl() {
        return url;
    }

    @Override
    public ApiAuthType getAuthType() {
        return authType;
    }

    @Override
    public boolean isExternalRequest() {
        return false;
    }

    @Override
    public RequestScheme getScheme() {
        return scheme;
    }

    @Override
    public boolean isStaticRequest() {
        return isStatic;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    /**
     * Each call builds a new BasicRequestHandler from the method's name (for example "POST") and
     * this request's auth type.
     */
    @Override
    public PPHandler<String> getRequestHandler() {
        return new BasicRequestHandler(getMethod().name(), getAuthType());
    }
}
