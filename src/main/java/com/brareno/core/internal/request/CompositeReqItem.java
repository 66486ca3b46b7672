/*
 * Holds one sub-request of a /composite call: the id its reply will be keyed by, the path, the
 * parameters as strings, and the response type and HTTP method used on the client side. Items are
 * serialized with Gson into the composite body. Before that,
 * CompositeUrlRequest.makeCompositeReqParam adds locale and device codes to each item and calls
 * generateReqPath.
 */
package com.brareno.core.internal.request;

import com.google.gson.annotations.SerializedName;
import com.brareno.core.internal.util.JsonExclude;
import com.brareno.core.internal.util.Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 2. /composite API 요청을 위한 객체
 */
public class CompositeReqItem {

    @SerializedName("req_id")
    private String requestId = null;

    @SerializedName("req_path")
    private String reqPath = null;

    /**
     * CompositeUrlRequest uses this to parse this item's reply once it finds it by request id.
     */
    @JsonExclude
    private Type respType = null;

    @JsonExclude
    private HttpMethod method = null;

    // request parameter
    private Map<String, String> params = null;

    /**
     * Copies params into a new String map, so the caller's map is neither shared nor modified.
     * Each value becomes its toString(), and null values stay null.
     */
    public CompositeReqItem(String requestId, String rawReqPath, Map<String, ? super Object> params, Type respType,
            HttpMethod method) {
        this.requestId = requestId;
        this.params = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, ? super Object> parEntry : params.entrySet()) {
                String paramVal = null;
                Object parVal = parEntry.getValue();
                if (parVal != null) {
                    paramVal = parVal.toString();
                }
                this.params.put(parEntry.getKey(), paramVal);
            }
        }

        this.method = method;
        this.respType = respType;
        this.reqPath = rawReqPath;
    }

    /** 3. /composite 요청 객체에 포함된 req_path, req_id, req param 등을 세팅*/
    public CompositeReqItem(String requestId, BasicJsonUrlRequest urlReq, Map<String, ? super Object> params) {
        // Reads the request's package-private type and method fields directly.
        this(requestId, urlReq.getRawUrl(), params, urlReq.type, urlReq.method);
    }

    /**
     * Replaces reqPath with Util.applyPathParam applied over the current params, so it should run
     * once, after every param is in place. A second run would work on the already rewritten path.
     */
    public void generateReqPath() {
        String reqPath = Util.applyPathParam(this.reqPath, params, true);
        this.reqPath = reqPath;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getReqPath() {
        return reqPath;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Type getRespType() {
        return respType;
    }

    public void setReqPath(String reqPath) {
        this.reqPath = reqPath;
    }

    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return "CompositeReqItem [requestId=" + requestId + ", reqPath=" + reqPath + ", respType=" + respType
                + ", method=" + method + ", params=" + toStringParams(params) + "]";
    }

    /**
     * Values under secure attribute keys are printed as *** so logs never show them.
     */
    private String toStringParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> parEntry : params.entrySet()) {
            sb.append(parEntry.getKey()).append("=")
                    .append(Util.isSecureAttribute(parEntry.getKey()) ? "***" : parEntry.getValue());
        }
        sb.append("}");

        return sb.toString();
    }

}
