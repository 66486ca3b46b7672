/*
 * Bundles several sub-requests into one POST to /composite and splits the single reply back into
 * per-request results. Callers add CompositeReqItem objects. makeCompositeReqParam then fills in
 * each item and writes req_method and the JSON req list into the outgoing params, which
 * BasicRequestHandler sends. handleResponse maps each reply key (a req_id) to a CompositeRespItem,
 * parsing successes with the item's own response type. shouldAllRequestSuccess decides whether a
 * failed sub-request is also sent through RequestHelper.processError.
 */
package com.brareno.core.internal.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.request.dto.JsonResult;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.ErrorCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 1. /composite API 요청을 위한 객체 Service request를 한번에 묶어 요청.
 * @see UrlRequest
 */
public class CompositeUrlRequest implements UrlRequest<Map<String, CompositeRespItem>, String> {
    private static final String url = "/composite";
    /**
     * Shared by all instances. Each constructor takes the next value, so reqId runs 0, 1, 2 … in
     * creation order and tags this request's log lines.
     */
    private static final AtomicInteger REQ_COUNT = new AtomicInteger();

    private List<CompositeReqItem> reqList = null;
    private HttpMethod reqMethod = null;

    /**
     * Defaults to true, so a failed sub-request is by default passed to RequestHelper.processError
     * as well as being marked failed.
     */
    private boolean shouldAllRequestSuccess = true;
    private int reqId = -1;

    public CompositeUrlRequest(List<CompositeReqItem> reqList, HttpMethod reqMethod) {
        super();
        this.reqList = reqList;
        this.reqMethod = reqMethod;

        this.reqId = REQ_COUNT.getAndIncrement();
    }

    public CompositeUrlRequest(HttpMethod reqMethod) {
        // Starts with an empty mutable list so that addReqItem can be used.
        this(new ArrayList<CompositeReqItem>(), reqMethod);
    }

    public boolean isShouldAllRequestSuccess() {
        return shouldAllRequestSuccess;
    }

    public void setShouldAllRequestSuccess(boolean shouldAllRequestSuccess) {
        this.shouldAllRequestSuccess = shouldAllRequestSuccess;
    }

    @Override
    public String getRawUrl() {
        return url;
    }

    public List<CompositeReqItem> getReqList() {
        return reqList;
    }

    public void setReqList(List<CompositeReqItem> reqList) {
        this.reqList = reqList;
    }

    /** 4. composite 요청 목록에 요청을 추가 **/
    public void addReqItem(CompositeReqItem item) {
        this.reqList.add(item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, CompositeRespItem> handleResponse(String respBody) throws Exception {
        PPLog.d("pplus_network", "[" + reqId + "]respBody Str:" + respBody);

        // 등록된 서비스들 중 일부가 에러가 날 수 있으므로, json 부터 확인하고 직접 구현한다.
        JsonObject respJson = new JsonParser().parse(respBody).getAsJsonObject();

        Gson gson = Util.getGson();

        // 서비스요청 자체의 에러. 모든 요청의 parameter가 에러가 나거나 composite 요청 자체가 에러인 경우를 말함.
        if (respJson.has("error_params")) {
            JsonResult<Object> jsonResult = gson.fromJson(respBody,
                    new TypeToken<JsonResult<Object>>() {
                    }.getType());

            Map<String, CompositeRespItem> errorItemMap = Util.newMap();
            for (CompositeReqItem reqItem : reqList) {
                errorItemMap.put(reqItem.getRequestId(), CompositeRespItem.create(jsonResult, false));
            }
            return errorItemMap;
        }

        // Indexes response types by req_id, so each reply entry, keyed by the same id, can be
        // parsed into its own type.
        Map<String, Type> requestTypeMap = Util.newMap();
        for (CompositeReqItem reqItem : reqList) {
            requestTypeMap.put(reqItem.getRequestId(), reqItem.getRespType());
        }

        Map<String, CompositeRespItem> respItemMap = Util.newMap();

        for (Map.Entry<String, JsonElement> e : respJson.entrySet()) {
            String callId = e.getKey();

            try {
                Type jsonType = requestTypeMap.get(callId);

                JsonObject respK = e.getValue().getAsJsonObject();

                String resultCode = respK.get("result_code").getAsString();

                CompositeRespItem output = null;
                // Only API_OK entries are deserialized; the others get a failed item with no
                // result.
                if (resultCode.equals(ErrorCode.API_OK.code)) {
                    JsonResult<Object> jsonResult = gson.fromJson(e.getValue(),
                            jsonType);

                    output = CompositeRespItem.create(jsonResult, true);
                } else {
                    output = CompositeRespItem.create(null, false);

                    if (shouldAllRequestSuccess) {
                        // These fields are read with get(...).getAsString(), so a missing field
                        // throws and the catch below records the entry as failed.
                        String errHost = respK.get("error_host").getAsString();
                        String errTimestamp = respK.get("error_timestamp").getAsString();
                        String errMsg = respK.get("error_message").getAsString();
                        String errMsgDetail = respK.get("error_message_detail").getAsString();

                        JsonResult<Object> jsonError = new JsonResult<Object>(resultCode,
                                respK.get("result_msg").getAsString(), getErrorParamMap(respK), errHost,
                                errTimestamp, errMsg, errMsgDetail);

                        // This call sits inside the try, so any Exception it throws is caught
                        // below and the entry is still stored as a failed item.
                        RequestHelper.processError(jsonError);
                    }

                }
                respItemMap.put(callId, output);

            } catch (Exception ex) {
                PPLog.e("pplus_network", "[" + callId + "]exception in composite req ", ex);
                respItemMap.put(callId, new CompositeRespItem<Object>(null, false));
            }
        }

        PPLog.i("pplus_network", "[" + reqId + "]composite json request success");

        return respItemMap;
    }

    @Override
    public ApiAuthType getAuthType() {
        return ApiAuthType.TOKEN_AUTH;
    }

    @Override
    public boolean isExternalRequest() {
        return false;
    }

    @Override
    public String toString() {
        return "CompositeUrlRequest [reqList=" + reqList + ", reqMethod=" + reqMethod
                + ", shouldAllRequestSuccess=" + shouldAllRequestSuccess + ", reqId=" + reqId + "]";
    }

    @Override
    public RequestScheme getScheme() {
        return RequestScheme.HTTPS;
    }

    public int getReqId() {
        return reqId;
    }

    @Override
    public boolean isStaticRequest() {
        return false;
    }

    /**
     * Always POST, whatever reqMethod is; reqMethod travels only inside the body as req_method.
     */
    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * Must run after all items are added and before sending. Example: if params holds local_cd
     * "ko_KR", every item gets local_cd=ko_KR and device_cd=ANDROID and then has its path
     * generated. params then gains req_method and req, which is the item list as JSON.
     */
    public void makeCompositeReqParam(Map<String, Object> params) {
        String localCd = (String) params.get(BasicRequestHandler.PARAM_LOCAL_CD);

        for (CompositeReqItem reqItem : reqList) {
            reqItem.getParams().put(BasicRequestHandler.PARAM_LOCAL_CD, localCd);
            reqItem.getParams().put(BasicRequestHandler.PARAM_DEVICE_CD,
                    BasicRequestHandler.PARAM_DEVICE_CD_VAL);
            reqItem.generateReqPath();
        }

        params.put("req_method", reqMethod.name());

        String reqListStr = Util.getGson().toJson(reqList);
        params.put("req", reqListStr);
    }

    private Map<String, Object> getErrorParamMap(JsonObject respK) {
        Map<String, Object> errorParamMap = Util.newMap();
        // A JSON null error_params gives an empty map; otherwise each value is stored in its
        // string form.
        if (!respK.get("error_params").isJsonNull()) {
            for (Map.Entry<String, JsonElement> e : respK.get("error_params").getAsJsonObject().entrySet()) {
                errorParamMap.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return errorParamMap;
    }

    @Override
    public PPHandler<String> getRequestHandler() {
        return new BasicRequestHandler(getMethod().name(), getAuthType());
    }
}
