/*
 * Static helpers for building requests: turning a failed JsonResult into an exception, filling
 * {name} path placeholders from a parameter map, and encoding a map as a UTF-8 query string.
 */
package com.brareno.core.internal.request;

import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.request.dto.JsonResult;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestHelper {

    private RequestHelper() {
    }

    /**
     * Reluctant match, so "{a}/{b}" yields a and b separately; empty braces are not matched.
     */
    private static final Pattern PATH_VAR_PATTERN  = Pattern.compile("\\{(.+?)\\}");



    /**
     * Always throws, so callers pass only results already known to be failures; a null result code
     * fails with NullPointerException at equals.
     */
    public static void processError(JsonResult result) {

            // 토큰이 만료되었다면 식별을 위해 TokenExpiredException 으로 변환
            if (result.getResultCode().equals(ErrorCode.API_ERR_AUTH_ACCESS_TOKEN.code)) {
                throw new TokenExpiredException(result);
            } else {
                throw new ApiFailException(result);
            }
    }

    /**
     * path variable 이 이미 사용된 것은 parameter 원본에서 삭제함
     */
    public static String setPathVariables(String endPointUrl, Map<String, ?> map, boolean removeOriginalMap) {
        StringBuffer sb = new StringBuffer(endPointUrl);
        Matcher m = PATH_VAR_PATTERN.matcher(sb.toString());
        // The matcher is reset on the rebuilt string after each replacement, so the next find
        // starts over: "/pushgroup/{app_id}/{member_id}" with app_id=7, member_id=42 becomes
        // "/pushgroup/7/{member_id}", then "/pushgroup/7/42". A missing key throws
        // NullPointerException.
        while (m.find()) {
            sb = new StringBuffer();
            String parameterName = m.group(1);
            PPLog.e("paramName:" + parameterName);
            m.appendReplacement(sb, map.get(parameterName).toString());
            m.appendTail(sb);
            m.reset(sb.toString());
            if (removeOriginalMap) {
                map.remove(parameterName);
            }
        }
        return sb.toString();
    }

    public static String appendUrlParam(Map<String, Object> params) {

        StringBuilder query = new StringBuilder();
        for (Map.Entry e : params.entrySet()) {
            // Keys are not encoded and a null value becomes empty, so {q="a b", x=null} gives
            // q=a+b&x= in map iteration order; an empty map gives "".
            query.append(e.getKey()).append("=")
                    .append(e.getValue() == null ? "" : encodeUrlUtf8(e.getValue().toString()))
                    .append("&");
        }

        // 마지막 & 지우기
        if (query.length() > 0) {
            query.deleteCharAt(query.length() - 1);
        }
        return query.toString();
    }

    public static String encodeUrlUtf8(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // On failure the raw value is returned unencoded.
            PPLog.e("UnsupportedEncodingException URLEncode value:" + value);
        }
        return value;
    }
}
