/*
 * Builds the purchase and error JSON that PPImpl and the retry code hand to the game, and delivers
 * purchase items to the delegate fetched from PPImpl.getMainDelegate. makePurchaseItem shapes one
 * item, makeResult wraps any value with API_OK, and makeError builds the error object. The invoke
 * methods only join these with a delegate or callback call, and they do nothing when that target
 * is null.
 */
package com.brareno.ui.internal;

import com.brareno.core.PPCallback;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.PPImpl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON handed to the delegate and callbacks for purchases:
 * {"result_code", "value": {"product_id", "transaction_id", "product_type", "pay_id",
 * "developer_payload", "user_payload", "purchase_token", "time", "first_pay"}}.
 */
public class JSONManager {

	public static Map<String, Object> makePurchaseItem(String productId, String orderId, String productType, String payId,
			String developerPayload, String userPayload, String purchaseToken, long time, boolean firstPay) {
		// LinkedHashMap keeps the keys in insertion order; the store's orderId goes out as
		// transaction_id.
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("product_id", productId);
		item.put("transaction_id", orderId);
		item.put("product_type", productType);
		item.put("pay_id", payId);
		item.put("developer_payload", developerPayload);
		item.put("user_payload", userPayload);
		item.put("purchase_token", purchaseToken);
		item.put("time", time);
		item.put("first_pay", firstPay);
		return item;
	}

	public static void invokeOnPurchase(String productId, String orderId, String productType, String payId,
			String developerPayload, String userPayload, String purchaseToken, long time, boolean firstPay) {
		// The delegate is fetched on each call, so events follow whichever delegate is current;
		// with no SDK or no delegate the item is dropped.
		PPDelegate delegate = PPImpl.getMainDelegate();
		if (delegate != null) {
			delegate.onPurchase(makeResult(new JSONObject(makePurchaseItem(productId, orderId, productType, payId,
					developerPayload, userPayload, purchaseToken, time, firstPay))));
		}
	}

	public static void invokeOnRetryPurchase(String productId, String orderId, String productType, String payId,
			String developerPayload, String userPayload, String purchaseToken, long time, boolean firstPay) {
		PPDelegate delegate = PPImpl.getMainDelegate();
		if (delegate != null) {
			// Same JSON as onPurchase; only the delegate method differs.
			delegate.onRetryPurchase(makeResult(new JSONObject(makePurchaseItem(productId, orderId, productType, payId,
					developerPayload, userPayload, purchaseToken, time, firstPay))));
		}
	}

	/**
	 * A null list (failure, or nothing to retry) goes to onError; otherwise the items go to
	 * onSuccess as one array.
	 */
	public static void invokeOnRetryPurchase(List<Map<String, Object>> items, PPCallback callback) {
		if (callback == null) {
			return;
		}
		if (items == null) {
			callback.onError(makeError("", "no unfinished purchase retried"));
			return;
		}
		// An empty list still goes to onSuccess, as an empty array.
		JSONArray array = new JSONArray();
		for (Map<String, Object> item : items) {
			array.put(new JSONObject(item));
		}
		callback.onSuccess(makeResult(array));
	}

	public static String makeResult(Object value) {
		JSONObject json = new JSONObject();
		try {
			json.put("result_code", ErrorCode.API_OK.code);
			// value is stored as given, so a String goes in as quoted JSON text and is not parsed.
			json.put("value", value);
		} catch (JSONException e) {
			PPLog.e("pplus", "result json failed", e);
		}
		return json.toString();
	}

	/**
	 * {"response_code": the code as a number (-1 when it is not one), "result_code",
	 * "result_msg"}.
	 */
	public static String makeError(String resultCode, String resultMsg) {
		JSONObject json = new JSONObject();
		// Stays -1 when resultCode is null, empty or not a plain integer: "" gives -1, while "100"
		// gives 100.
		int responseCode = -1;
		try {
			responseCode = Integer.parseInt(resultCode);
		} catch (NumberFormatException ignored) {
		}
		try {
			json.put("response_code", responseCode);
			json.put("result_code", resultCode);
			json.put("result_msg", resultMsg);
		} catch (JSONException e) {
			PPLog.e("pplus", "error json failed", e);
		}
		return json.toString();
	}
}
