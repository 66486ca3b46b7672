/*
 * Sends one HTTP exchange over a prepared HttpURLConnection and returns the response body as text.
 * sendAndRecv sets the method and adds the locale, timestamp, signature and version headers. For
 * POST it also writes the parameters as the body. It then checks the status and reads the input
 * stream through readStreamToString. Headers and body must be set before the first getResponseCode
 * call, because that call sends the request.
 */
package com.brareno.core.internal.request;

import com.brareno.core.exception.PPException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.util.EncryptUtil;
import com.brareno.core.internal.util.PPLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;

public class BasicRequestHandler implements PPHandler<String> {

    private String method;
    private ApiAuthType authType;
    /**
     * Sent in the ver header with every request.
     */
    private static final String API_VERSION = "4";
    public static final String PARAM_PACKET_TS = "ts";
    public static final String PARAM_PACKET_VER = "ver";
    public static final String PARAM_PACKET_FP = "fp";
    public static final String PARAM_LOCALE = "locale";
    public static final String PARAM_ACCESS_TOKEN = "access_token";

    public static final String PARAM_SECURE_ID = "cp-ud";
    public static final String PARAM_IMEI = "pp-imei";
    public static final String PARAM_LOCAL_CD = "local_cd";
    public static final String PARAM_DEVICE_CD = "device_cd";

    public static final String PARAM_DEVICE_CD_VAL = "ANDROID";

    public static final String PARAM_USER_AGENT = "User-Agent";

    public BasicRequestHandler(String method, ApiAuthType authType) {
        this.method = method;
        this.authType = authType;
    }

    @Override
    public String sendAndRecv(HttpURLConnection connection, Map<String, Object> params) throws Throwable {

        connection.setRequestMethod(method);

        /* add the header field */
        // add secure packets
        connection.setRequestProperty(BasicRequestHandler.PARAM_LOCALE, Locale.getDefault().toString());

        // One timestamp feeds both the fp hash, computed with the configured app secret, and the
        // ts header, so the two always describe the same instant.
        long timestamp = System.currentTimeMillis();
        connection.setRequestProperty(BasicRequestHandler.PARAM_PACKET_FP,
                EncryptUtil.generateTimestampHash(timestamp, PPCore.getInstance().getConfig().appSecret));
        connection.setRequestProperty(BasicRequestHandler.PARAM_PACKET_TS, Long.toString(timestamp));
        connection.setRequestProperty(BasicRequestHandler.PARAM_PACKET_VER, API_VERSION);

        /* write post body */
        if (method.equalsIgnoreCase(HttpMethod.POST.name())) {
            connection.setDoOutput(true);
            connection.setChunkedStreamingMode(0);

            OutputStream os;

            String postBody = RequestHelper.appendUrlParam(params);

            os = connection.getOutputStream();
            os.write(postBody.getBytes("UTF-8"));
        }

        PPLog.d("pplus_network", "requset v2 url:" + connection.getURL());
        PPLog.d("pplus_network", "requset v2 header:" + connection.getHeaderFields());

        // This first getResponseCode call sends the request and waits for the reply; headers and
        // body can no longer be changed after it.
        PPLog.d("pplus_network", "response v2 code:" + connection.getResponseCode());
        PPLog.d("pplus_network", "response v2 message:" + connection.getResponseMessage());

        // Any status of 400 or more becomes a PPException, so only replies below 400 reach the
        // body reader.
        if (connection.getResponseCode() >= 400) {
            throw new PPException("http bad request! response code: " + connection.getResponseCode());
        }

        String respStr = readStreamToString(connection.getInputStream());

        PPLog.d("pplus_network", "response body:" + respStr);

        return respStr;
    }

    /**
     * Reads the stream to its end in 8192-char chunks and closes both wrappers afterwards. The
     * reader is built without a charset, so it decodes with the platform default.
     */
    public String readStreamToString(InputStream inputStream) throws IOException {
        BufferedInputStream stream = null;
        BufferedReader reader = null;

        try {
            stream = new BufferedInputStream(inputStream);
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();

            char[] chars = new char[8192];
            while (true) {
                int read = reader.read(chars);
                if (read == -1) {
                    break;
                }
                sb.append(chars, 0, read);
            }
            return sb.toString();
        } finally {
            stream.close();
            reader.close();
        }
    }
}
