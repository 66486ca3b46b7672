/*
 * Builds and sends HTTP requests for UrlRequest objects, then turns the raw response into the
 * request's result type. execV2 fills in the standard parameters, builds the URI with
 * generateApiUri, sorts values into headers and parameters, and passes everything to PPHttpClient.
 * execExteranl does the same for a bare path, with a JSON content type and no auth headers. The
 * ApiHost chosen at construction decides the authority, and a DEV ApiHost also forces http and an
 * explicit port.
 */
package com.brareno.core.internal.request;

import android.net.Uri;
import android.text.TextUtils;

import com.brareno.core.PPConfig;
import com.brareno.core.exception.PPException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Map.Entry;

public class RequestProcessor {
	/**
	 * Enum constants are process-wide singletons with public mutable fields, so any change to one
	 * is seen by every RequestProcessor that holds it.
	 */
	public enum ApiHost {
		DEV("dev.service.example", "dev.service.example", "", 80),
		QA("qa.service.example", "qa.static.service.example", "", 80),
		REAL("service.example", "static.service.example", "", 80),
		NEON_QA("qa-www.partner.example/api", "qa.www.partner.example/api", "", 80);
		public String host;
		public String staticHost;
		public String urlPrefix;
		public int port;

		/**
		 * staticHost falls back to host; this form also fixes the port at 80.
		 */
		ApiHost(String host, String urlPrefix) {
			this.host = host;
			this.staticHost = host;
			this.urlPrefix = urlPrefix;
			this.port = 80;
		}

		ApiHost(String host, String urlPrefix, int port) {
			this.host = host;
			this.staticHost = host;
			this.urlPrefix = urlPrefix;
			this.port = port;
		}
		ApiHost(String host, String staticHost, String urlPrefix, int port) {
			this.host = host;
			this.staticHost = staticHost;
			this.urlPrefix = urlPrefix;
			this.port = port;
		}

		/**
		 * Any ApiServer value without a case maps to REAL.
		 */
		public static ApiHost getHostByApiServer(PPConfig.ApiServer server) {
			ApiHost host;
			switch (server) {
			case DEV:
				host = DEV;
				break;
			case QA:
				host = QA;
				break;
			case REAL:
				host = REAL;
				break;
			case NEON_QA:
				host = NEON_QA;
				break;
			default:
				host = REAL;
				break;
			}
			return host;
		}
		
		/**
		 * Does nothing unless server is DEV, so only the dev endpoint can be redirected at
		 * runtime.
		 */
		public void setApiHost(PPConfig.ApiServer server, String host, String urlPrefix, int port) {
			if (server == PPConfig.ApiServer.DEV ){
				this.host = host;
				this.staticHost = host;
				this.urlPrefix = urlPrefix;
				this.port = port;
			}
		}
	}

	private static final String API_VERSION = "4";

	public static final String PARAM_APP_ID = "app_id";
	public static final String PARAM_APP_KEY = "app_key";
	public static final String PARAM_LOCALE = "locale";
	public static final String PARAM_LOCAL_CD = "local_cd";
	public static final String PARAM_DEVICE_CD = "device_cd";
	public static final String PARAM_DEVICE_CD_VAL = "ANDROID";
	public static final String PARAM_APP_SECRET = "app_secret";
	public static final String PARAM_ACCESS_TOKEN = "access_token";
	public static final String PARAM_USER_AGENT = "User-Agent";
	
	public static final String PARAM_PACKET_UD 	= "pp-ud";
	public static final String PARAM_IMEI 		= "pp-imei";	
	public static final String PARAM_SECURE_ID 	= "cp-ud";
	public static final String PARAM_PACKET_TS 	= "ts";
	public static final String PARAM_PACKET_VER = "ver";
	public static final String PARAM_PACKET_FP 	= "fp";
	
	private final ApiHost hostInfo;

	public RequestProcessor(PPConfig.ApiServer server) {
		hostInfo = ApiHost.getHostByApiServer(server);
	}

	/**
	 * Overwrites the shared DEV constant itself, so every other processor built for DEV also
	 * starts using devHost, urlPrefix and port.
	 */
	public RequestProcessor(String devHost, String urlPrefix, int port) {
		hostInfo = ApiHost.getHostByApiServer(PPConfig.ApiServer.DEV);
		hostInfo.setApiHost(PPConfig.ApiServer.DEV, devHost, urlPrefix, port);
	}

	/**
	 * The result comes from apiReq.handleResponse, applied to whatever PPHttpClient returns
	 * through the request's handler; any failure propagates as a Throwable.
	 */
	public <Result, Response> Result execV2(UrlRequest<Result, Response> apiReq, Map<String, Object> params) throws Throwable {
		HttpURLConnection urlConn = null;
		try {
			if (params == null) {
				params = Util.<Object> newMap();
			} else {
				// copy given params
				params = Util.copyMap(params);
			}

			// External requests are sent without the device and locale codes, which only the
			// service's own API receives.
			if (!apiReq.isExternalRequest()) {
				params.put(PARAM_DEVICE_CD, PARAM_DEVICE_CD_VAL);
				params.put(PARAM_LOCAL_CD, Util.getLocaleCode().name());
			}

			// A caller-supplied app_id wins; the configured one is only a default.
			if (apiReq.getAuthType() == ApiAuthType.APP_AUTH) {
				if (!params.containsKey(PARAM_APP_ID)) {
					params.put(PARAM_APP_ID, PPCore.getInstance().getConfig().appId);
				}
			}

			Uri apiUri;
			// File downloads use their raw URL as-is, bypassing hostInfo, path variables and query
			// building.
			if (apiReq instanceof UrlFileGetRequest) {
				apiUri = Uri.parse(apiReq.getRawUrl());
			} else {
				apiUri = generateApiUri(hostInfo, apiReq, params);
			}

			if (apiUri == null) {
				PPLog.e("pplus_network", "fail to generate uri! req:" + apiReq);
				throw new PPException("fail to generate request uri!");
			}

			Map<String, Object> httpHeaderVals = Util.newMap();
			// move the user agent from the params to the headers
			if (params != null && params.containsKey(PARAM_USER_AGENT)) {
				// Taking the entry out of params keeps it from being passed to execute as a
				// request parameter, while it still goes out as a header.
				String uaString = (String) params.get(PARAM_USER_AGENT);
				params.remove(PARAM_USER_AGENT);
				httpHeaderVals.put(PARAM_USER_AGENT, uaString);
			}

			// The auth type picks the headers: a TOKEN_AUTH request sends the current access
			// token, and an APP_AUTH request sends the config map.
			if (apiReq.getAuthType() == ApiAuthType.TOKEN_AUTH) {
				httpHeaderVals.put(PARAM_ACCESS_TOKEN, PPCore.getInstance().getAccessToken());
			} else if(apiReq.getAuthType() == ApiAuthType.APP_AUTH) {
				// Every config entry except app_key becomes a header, along with an empty pp-imei
				// value.
				httpHeaderVals.put(PARAM_IMEI, "");
				Map<String, String> appValMap = PPCore.getInstance().getConfig().toMap();
				for(Entry<String, String> entry : appValMap.entrySet()){
					if(!entry.getKey().equals(PARAM_APP_KEY)){
						httpHeaderVals.put(entry.getKey(), entry.getValue());
					}
				}
			}
			// CustomUrlRequest also carries a salted secure id derived from the app context.
			if(apiReq instanceof CustomUrlRequest){
				httpHeaderVals.put(PARAM_SECURE_ID, Util.getSaltSecureId(PPCore.getInstance().getCtx()));
			}
			
			return apiReq.handleResponse(PPHttpClient.getClient().execute(apiUri, httpHeaderVals, params, apiReq.getRequestHandler()));
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
	}

	/**
	 * For a GET request that isn't composite, each param becomes a query parameter, so params
	 * should hold only strings or objects whose toString is meant for the URL.
	 */
	public Uri generateApiUri(ApiHost hostInfo, UrlRequest req, Map<String, ? super Object> params) {
		Uri.Builder uriBuilder = new Uri.Builder();

		// This compares the processor's own field, not the hostInfo argument, so the dev branch
		// depends on how this processor was built.
		if (ApiHost.DEV == RequestProcessor.this.hostInfo) {
			uriBuilder.scheme(RequestScheme.HTTP.name());
			// In the dev branch the port is always written out, for example
			// "dev.service.example:80", and the request's own scheme is ignored.
			uriBuilder.encodedAuthority((req.isStaticRequest() ? hostInfo.staticHost : hostInfo.host) + ":"+ hostInfo.port);
		}else {
			uriBuilder.scheme(req.getScheme().name());
			uriBuilder.encodedAuthority(req.isStaticRequest() ? hostInfo.staticHost : hostInfo.host);
		}
		// If the origin.server system property is set, its scheme and authority replace the ones
		// chosen above; path and query still come from the request.
		if (System.getProperty("origin.server") != null) { Uri origin = Uri.parse(System.getProperty("origin.server")); uriBuilder.scheme(origin.getScheme()).encodedAuthority(origin.getEncodedAuthority()); }
		
		// urlPrefix is glued directly in front of the substituted raw URL, so the raw URL must
		// supply its own leading separator when a prefix is set.
		uriBuilder.encodedPath(hostInfo.urlPrefix + RequestHelper.setPathVariables(req.getRawUrl(), params, true));

		// Composite requests take the params through makeCompositeReqParam and add nothing to the
		// query string here.
		if(req instanceof CompositeUrlRequest){
			((CompositeUrlRequest)req).makeCompositeReqParam((Map) params);
		}else{
			if (params != null && req.getMethod() == HttpMethod.GET) {
				String key, valStr;
				for (Entry<String, ?> entry : params.entrySet()) {
					key = entry.getKey();
					// A null value still yields the key, so {page=2, q=null} becomes ?page=2&q= in
					// map iteration order.
					valStr = entry.getValue() == null ? "" : entry.getValue().toString();
					uriBuilder.appendQueryParameter(key, valStr);
				}
			}
		}
		
		PPLog.w(uriBuilder.build().toString());
		return uriBuilder.build();
	}
	
	/**
	 * Unlike execV2, this adds no device, locale or auth values and sets no scheme or authority;
	 * the URI holds only the substituted path and query.
	 */
	public <Result, Response> Result execExteranl(UrlRequest<Result, Response> apiReq, Map<String, Object> params) throws Throwable {
		HttpURLConnection urlConn = null;
		try {
			if (params == null) {
				params = Util.<Object> newMap();
			} else {
				// copy given params
				params = Util.copyMap(params);
			}

			Uri externalUri;

			Uri.Builder uriBuilder = new Uri.Builder();
			// The raw URL is the whole target; path variables in it are filled from params.
			uriBuilder.encodedPath(RequestHelper.setPathVariables(apiReq.getRawUrl(), params, true));

			if(apiReq instanceof CompositeUrlRequest){
				((CompositeUrlRequest)apiReq).makeCompositeReqParam(params);
			}else{
				if (params != null && apiReq.getMethod() == HttpMethod.GET) {
					String key, valStr;
					for (Entry<String, ?> entry : params.entrySet()) {
						key = entry.getKey();
						valStr = entry.getValue() == null ? "" : entry.getValue().toString();
						uriBuilder.appendQueryParameter(key, valStr);
					}
				}
			}

			externalUri = uriBuilder.build();

			if (externalUri == null) {
				PPLog.e("pplus_network", "fail to generate uri! ");
				throw new PPException("fail to generate request uri!");
			}

			Map<String, Object> httpHeaderVals = Util.newMap();
			// move the user agent from the params to the headers
			if (params != null && params.containsKey(PARAM_USER_AGENT)) {
				String uaString = (String) params.get(PARAM_USER_AGENT);
				params.remove(PARAM_USER_AGENT);
				httpHeaderVals.put(PARAM_USER_AGENT, uaString);
			}

			// Every external request declares a JSON body type, whatever its method.
			httpHeaderVals.put("Content-Type", "application/json");

			Object response = PPHttpClient.getClient().execute(externalUri, httpHeaderVals, params, apiReq.getRequestHandler());

			Result result = null;
			
			// A null response, or one whose text is empty, yields a null result without calling
			// handleResponse.
			if(null == response || TextUtils.isEmpty(response.toString()))
				return result;
			
			result = apiReq.handleResponse((Response) response);

			return result;
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
	}	
}
