/*
 * Sends a multipart body over an HttpURLConnection: sendAndRecv sets the method and the locale,
 * fingerprint, timestamp and version headers, streams each parameter as a form part, then checks
 * the status and reads the reply through BasicRequestHandler. PPCore must be initialized with a
 * config before the first call, since the fingerprint is keyed with its appSecret.
 */
package com.brareno.core.internal.request;

import com.brareno.core.exception.PPException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.util.EncryptUtil;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;

/**
 * Like BasicRequestHandler, but the body is multipart/form-data: a File value is sent as a file
 * part, every other value as a text field.
 */
public class MultiPartRequestHandler implements PPHandler<String> {

    /**
     * Sent as the packet version header on every multipart request.
     */
    private static final String API_VERSION = "4";
    private static final String CRLF = "\r\n";

    private final String charset;
    private final String method;
    private final ApiAuthType authType;

    public MultiPartRequestHandler(String charset, String method, ApiAuthType authType) {
        this.charset = charset;
        this.method = method;
        this.authType = authType;
    }

    @Override
    public String sendAndRecv(HttpURLConnection connection, Map<String, Object> params) throws Throwable {
        // The boundary is "pp" plus the millisecond clock; every part and the closing line reuse
        // this same string.
        String boundary = "pp" + System.currentTimeMillis();

        connection.setRequestMethod(method);
        connection.setRequestProperty(BasicRequestHandler.PARAM_LOCALE, Locale.getDefault().toString());
        // One timestamp feeds both the fingerprint and the ts header, so the server can recompute
        // the hash from what it receives.
        long timestamp = System.currentTimeMillis();
        connection.setRequestProperty(BasicRequestHandler.PARAM_PACKET_FP,
                EncryptUtil.generateTimestampHash(timestamp, PPCore.getInstance().getConfig().appSecret));
        connection.setRequestProperty(BasicRequestHandler.PARAM_PACKET_TS, Long.toString(timestamp));
        connection.setRequestProperty(BasicRequestHandler.PARAM_PACKET_VER, API_VERSION);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setDoOutput(true);
        // Chunked mode with the default chunk size streams the body instead of buffering it whole,
        // so large files need no Content-Length; it must be set before getOutputStream.
        connection.setChunkedStreamingMode(0);

        OutputStream os = connection.getOutputStream();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Each part is the dashes and boundary, its headers, a blank line, the content,
                // then CRLF; the field a=1 becomes --boundary, a Content-Disposition line with
                // name="a", a blank line, then 1.
                os.write(("--" + boundary + CRLF).getBytes(charset));
                if (value instanceof File) {
                    File file = (File) value;
                    os.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + file.getName() + "\"" + CRLF).getBytes(charset));
                    os.write(("Content-Type: application/octet-stream" + CRLF + CRLF).getBytes(charset));
                    // File bytes are copied raw in 4096-byte chunks, not converted through
                    // charset; the input is closed even if a read fails.
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                    } finally {
                        Util.closeQuietly(in);
                    }
                } else {
                    os.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF + CRLF)
                            .getBytes(charset));
                    // A null value is sent as an empty field.
                    os.write((value == null ? "" : value.toString()).getBytes(charset));
                }
                os.write(CRLF.getBytes(charset));
            }
            // The two trailing dashes mark the end of the multipart body.
            os.write(("--" + boundary + "--" + CRLF).getBytes(charset));
        } finally {
            Util.closeQuietly(os);
        }

        PPLog.d("pplus_network", "multipart response code:" + connection.getResponseCode());
        // Any status of 400 or above fails with PPException; lower codes go on to read the body.
        if (connection.getResponseCode() >= 400) {
            throw new PPException("http bad request! response code: " + connection.getResponseCode());
        }

        return new BasicRequestHandler(method, authType).readStreamToString(connection.getInputStream());
    }
}
