/*
 * Runs a JSON API call but returns the response as a JSON string instead of a parsed object.
 * handleResponse parses the body with org.json only to check result_code. A non-OK code is turned
 * into a JsonResult that carries the server's error fields and is passed to
 * RequestHelper.processError. Sending uses the same BasicRequestHandler as the other JSON
 * requests, built from this request's method and auth type.
 */
package com.brareno.core.internal.request;

import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.request.dto.JsonResult;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 응답 JSON 문자열을 그대로 돌려주는 {@link UrlRequest}
 * @see UrlRequest
 */
public class CustomUrlRequest<T> implements UrlRequest<T, String> {
    private static final String utf8 = "utf-8";

    final String url;
    final String extraInfo;
    final RequestScheme scheme;
    final HttpMethod method;
    final ApiAuthType authType;

    @Override
    public String getRawUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T handleResponse(String respStr) throws Exception {
        PPLog.d("pplus_network", "resp body:" + respStr);

        // Throws JSONException before any result-code check if the body is not a JSON object.
        JSONObject resultObj = new JSONObject(respStr);

        // 기본 JSON 파싱
        PPLog.d("pplus_network", "handleRespose: " + resultObj.optString("result_code"));
        // optString is used for every field here, so missing fields become empty strings instead
        // of exceptions.
        if (!resultObj.optString("result_code").equals(ErrorCode.API_OK.code)) {

            JsonResult<T> jsonError = new JsonResult<T>(resultObj.optString("result_code"),
                    resultObj.optString("result_msg"), getErrorParams(resultObj),
                    resultObj.optString("error_host"),
                    resultObj.optString("error_timestamp"),
                    resultObj.optString("error_message"),
                    resultObj.optString("error_message_detail"));

            RequestHelper.processError(jsonError);
        }

        // Returns the parsed object serialized again, not the raw input. The cast is unchecked, so
        // T only works as String; any other type fails where the caller uses the value.
        return (T) resultObj.toString();
    }

    /**
     * isNull is true both for a missing key and for JSON null, and either gives an empty map.
     * Otherwise each nested value is copied in its string form, which is empty when the value is
     * absent.
     */
    private static Map<String, Object> getErrorParams(JSONObject json) throws JSONException {
        Map<String, Object> ret = new HashMap<String, Object>();

        if (json.isNull("error_params")) {
            return ret;
        }

        JSONObject params = json.getJSONObject("error_params");
        Iterator<String> it = params.keys();
        while (it.hasNext()) {
            String key = it.next();
            String value = params.optString(key);

            ret.put(key, value);
        }

        return ret;
    }

    @Override
    public ApiAuthType getAuthType() {
        return authType;
    }

    @Override
    public boolean isExternalRequest() {
        return false;
    }

    public CustomUrlRequest(RequestScheme scheme, HttpMethod method, String url, String extraInfo, ApiAuthType authType) {
        this.scheme = scheme;
        this.method = method;
        this.url = url;
        this.extraInfo = extraInfo;
        this.authType = authType;
    }

    @Override
    public RequestScheme getScheme() {
        return this.scheme;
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
                PPLog.w("pplus_network", "parameter url encode failed", e);
            }
        }

        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    @Override
    public boolean isStaticRequest() {
        return false;
    }

    @Override
    public HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public PPHandler<String> getRequestHandler() {
        return new BasicRequestHandler(getMethod().name(), getAuthType());
    }
}
