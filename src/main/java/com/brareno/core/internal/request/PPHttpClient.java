/*
 * Opens an HttpURLConnection for a Uri, sets 5-second connect and read timeouts, copies the header
 * map onto it, then hands the connection and content map to a PPHandler that does the sending and
 * receiving. For https Uris it first installs a socket factory from a TLS SSLContext whose one
 * trust manager passes server checks to the platform's default X509 trust manager. The connection
 * is disconnected once the handler returns or throws, so the handler must finish reading the
 * response inside sendAndRecv.
 */
package com.brareno.core.internal.request;

import android.net.Uri;

import com.brareno.core.internal.util.PPLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PPHttpClient {

    /**
     * Built once when the class loads, so the trust manager lookup in the constructor runs a
     * single time and every https connection shares its result.
     */
    private static final TrustManager[] SIMPLE_TRUST_MANAGERS = new TrustManager[] {new SimpleX509TrustManager(null)};

    public static PPHttpClient getClient() {
        return new PPHttpClient();
    }

    public <Response> Response execute(Uri uri, Map<String, Object> headers, Map<String, Object> content,
                                       PPHandler<Response> handler) throws Throwable {

        HttpURLConnection con = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {

            if ("https".equalsIgnoreCase(uri.getScheme())) {
                 // Returns the same connection object with its socket factory replaced; this has
                 // to happen before the handler connects.
                 con = this.openSSLConnection(con);
            }
            con.setConnectTimeout(5 * 1000);
            con.setReadTimeout(5 * 1000);

            for (String key : headers.keySet()) {
                // Each header value is cast to String, so a non-String value throws
                // ClassCastException before anything is sent, and the finally block still
                // disconnects.
                con.setRequestProperty(key, (String) headers.get(key));
            }

            return handler.sendAndRecv(con, content);

        } finally {

            if (con != null) {
                con.disconnect();
            }
        }
    }

    private HttpURLConnection openSSLConnection(HttpURLConnection con) throws Throwable {
        HttpsURLConnection sslCon = (HttpsURLConnection) con;

        SSLContext sc = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered.
        sc.init(null, SIMPLE_TRUST_MANAGERS, new SecureRandom());
        sslCon.setSSLSocketFactory(sc.getSocketFactory());

        PPLog.d("pplus_network", "set ssl setting!");

        return con;
    }

    private static final class SimpleX509TrustManager implements X509TrustManager {
        private X509TrustManager standardTrustManager;

        private SimpleX509TrustManager(KeyStore keyStore) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
                // A null KeyStore makes the factory use the platform's default trust store.
                factory.init(keyStore);
                TrustManager[] trustManagers = factory.getTrustManagers();
                if (trustManagers == null || trustManagers.length == 0) {
                    throw new NoSuchAlgorithmException("no trust manager found.");
                }
                this.standardTrustManager = (X509TrustManager) trustManagers[0];
            } catch (Exception e) {
                PPLog.d("failed to initialize the standard trust manager: " + e.getMessage());
                // After any failure the field stays null, and checkServerTrusted then rejects
                // every server chain with a CertificateException instead of accepting it.
                this.standardTrustManager = null;
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            if (certificates == null) {
                // A null chain raises an unchecked IllegalArgumentException rather than a
                // CertificateException.
                throw new IllegalArgumentException("there were no certificates.");
            }
            if (this.standardTrustManager == null) {
                throw new CertificateException(
                        "there were one more certificates but no trust manager found.");
            }
            this.standardTrustManager.checkServerTrusted(certificates, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // do nothing
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
