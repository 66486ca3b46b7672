/*
 * Single static method; MultiPartRequestHandler sends its result as the fingerprint header next to
 * the same timestamp.
 */
package com.brareno.core.internal.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request fingerprint: HMAC-SHA256 of the timestamp, keyed with the app secret, as lower-case
 * hex. The server recomputes it from the "ts" header to check the "fp" header.
 */
public class EncryptUtil {

	public static String generateTimestampHash(long timestamp, String appSecret) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec((appSecret == null ? "" : appSecret).getBytes(Charset.forName("UTF-8")), "HmacSHA256"));
			byte[] digest = mac.doFinal(Long.toString(timestamp).getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Adding 0x100 forces three hex digits, so dropping the first one keeps two with a
				// leading zero: byte 0x0a gives 266, "10a", "0a", and byte -1 gives 511, "1ff",
				// "ff".
				sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			PPLog.e("pplus", "timestamp hash failed", e);
			return "";
		}
	}
}
