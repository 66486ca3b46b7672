/*
 * Background thread that POSTs one payload to a URL and makes up to three attempts. The body is
 * either the given string or the params joined as a form-style string. Only status 200 or 202
 * counts as success. Exceptions back off before the next attempt, while other statuses retry at
 * once, and nothing is reported to the caller.
 */
package com.brareno.core.internal.task;

import android.text.TextUtils;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ServerRequestThread extends Thread {
	private String TAG = "ServerRequestThread";
	private String serverUrl = null;
	private Map<String, Object> params = null;
	private String mResult;
	private String stringData = null;

	private int maxAttempts = 3;
	private static final int BACKOFF_MILLI_SECONDS = 1000;

	public ServerRequestThread(String serverUrl, String stringData) {
		this.serverUrl = serverUrl;
		this.stringData = stringData;
	}

	public ServerRequestThread(String serverUrl, Map<String, Object> params) {
		this.serverUrl = serverUrl;
		this.params = params;
	}

	public void run() {

		URL url = null;
		try {
			url = new URL(serverUrl);
		} catch (MalformedURLException e) {
			// A bad URL surfaces as an unchecked exception on this thread, before any attempt is
			// made.
			throw new IllegalArgumentException("invalid url: " + serverUrl);
		}

		StringBuilder bodyBuilder = new StringBuilder();

		if (params != null) {
			Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();

			// constructs the POST body using the parameters
			while (iterator.hasNext()) {
				Entry<String, Object> param = iterator.next();
				// Values go in through toString with no encoding, for example {a=1, b=x} becomes
				// "a=1&b=x".
				bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
				if (iterator.hasNext()) {
					bodyBuilder.append('&');
				}
			}

		}

		// Setting this system property changes keep-alive handling for the whole process, not just
		// this connection.
		System.setProperty("http.keepAlive", "false");
		// A non-empty stringData takes priority and params are then ignored; getBytes uses the
		// platform default charset.
		byte[] bytes;
		// get stringData (json) or use param
		if (TextUtils.isEmpty(stringData)) 
			bytes = bodyBuilder.toString().getBytes();
		else
			bytes = stringData.getBytes();
		
		HttpURLConnection conn = null;
		// The delay doubles after each failed attempt that threw, so with three attempts the waits
		// are 1000 ms and then 2000 ms.
		long backoff = BACKOFF_MILLI_SECONDS;
		for (int i = 1; i <= maxAttempts; i++) {
			try {
				Log.d(TAG, "(Trying attempt " + i + "/" + maxAttempts + ") request to : " + serverUrl + "?" + bodyBuilder.toString());
				conn = (HttpURLConnection) url.openConnection();

				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(5 * 1000);
				// The declared length must match bytes exactly, or the write fails.
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				// post the request
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
	
				// handle the response
				int status = conn.getResponseCode();
				// If response is not success
				if (status != 200 && status != 202) { // 202 (accepted) also counts as success
					switch (status) {
					case HttpURLConnection.HTTP_NOT_FOUND:
						Log.e(TAG, "Server reponse error : HTTP_NOT_FOUND " + status);
						break;
					case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
						Log.e(TAG, "Server reponse error : HTTP_GATEWAY_TIMEOUT " + status);
						break;
					default:
						Log.e(TAG, "Server reponse error : HTTP_SERVER_ERROR " + status);
						break;
					}

					// Before the last attempt, a non-success status goes straight on to the next
					// try without sleeping.
					if (i == maxAttempts)
						return;
				} else {
					// success
					return;
				}

			} catch (Exception e) {
				Log.e(TAG, "ServerRequestThread exception : " + e.toString());
				if (i == maxAttempts) {
					String errorMessage = e.toString();
					if (errorMessage.indexOf(":") > -1)
						errorMessage = errorMessage.substring(0, errorMessage.indexOf(":"));
					return;
				}
				// If the sleep is interrupted, the loop still goes on to the next attempt.
				try {
					Thread.sleep(backoff);
				} catch (InterruptedException ie) {
					Log.e(TAG, "Thread interrupted: abort remaining retries!");
				}
				// increase backoff exponentially
				backoff *= 2;
			} finally {
				// Each attempt's connection is released whether it succeeded, failed or threw.
				if (conn != null)
					conn.disconnect();
			}
		}
	}
}
