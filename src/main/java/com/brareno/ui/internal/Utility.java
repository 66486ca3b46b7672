/*
 * Helpers for PPImpl and the purchase retry code: ending the retry on the main delegate, and
 * building the orders array sent for receipt verification.
 */
package com.brareno.ui.internal;

import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.PPImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

	/**
	 * Does nothing when the SDK is not initialized or no delegate is set.
	 */
	public static void callDelegateOnRetryUnfinishedPurchaseEnd() {
		PPDelegate delegate = PPImpl.getMainDelegate();
		if (delegate != null) {
			delegate.onRetryUnfinishedPurchaseEnd();
		}
	}

	/**
	 * Adds one store receipt {"signedData", "signature"} to acc, creating the array when acc is
	 * null, and returns it.
	 */
	public static JSONArray getAccArrayParamsOne(JSONArray acc, String originalJson, String signature) {
		if (acc == null) {
			acc = new JSONArray();
		}
		try {
			JSONObject order = new JSONObject();
			order.put("signedData", originalJson);
			order.put("signature", signature);
			// acc is changed in place, so passing an earlier array appends to it.
			acc.put(order);
		} catch (JSONException e) {
			PPLog.e("pplus", "order param failed", e);
		}
		return acc;
	}
}
