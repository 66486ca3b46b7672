/*
 * Handles Google Play purchases that the app's server knows about. It confirms a purchase's
 * completion with the server and consumes it in the store, and it re-registers purchases still
 * held in the store inventory. Each public method builds its own IabHelper on the core context and
 * chains three asynchronous steps: setup, an inventory query, then either consumption or a server
 * registration call. The static purchaseTokenMap links the two paths: the retry methods store each
 * accepted pay id's token, and finishPurchase reads it to find the purchase and removes it once
 * matched.
 */
package com.brareno.ui.internal;

import android.text.TextUtils;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.PPCallback;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.purchase.GoogleIAPResult;
import com.brareno.ui.billing.googleplay.IabHelper;
import com.brareno.ui.billing.googleplay.IabResult;
import com.brareno.ui.billing.googleplay.Inventory;
import com.brareno.ui.billing.googleplay.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleplayUtil {

	private static final String TAG_FINISH = "pplus_gg_finish";
	/**
	 * Entries are added per pay id only when a retry registration is accepted, and removed only
	 * when finishPurchase matches that pay id's purchase. A pay id that is never finished keeps
	 * its entry for the life of the process.
	 */
	public static final Map<String, String> purchaseTokenMap = new HashMap<String, String>();

	/**
	 * Sends the server completion for payId and, separately, finds and consumes the matching
	 * in-app purchase in the store. Neither step waits for the other. A purchase matches when its
	 * order id equals purchaseId or its token equals the token stored for payId, so a purchase can
	 * still be found by token when the order ids differ.
	 */
	public static void finishPurchase(final String purchaseId, final String payId) {
		PPLog.d(TAG_FINISH, "[finishPurchase] purchaseId:" + purchaseId + ",payId:" + payId);
		final PPCore ppCore = PPCore.getInstance();
		// Returns silently when the core is not created; the caller gets no signal.
		if (ppCore == null) {
			PPLog.e(TAG_FINISH, "ppCore is null");
			return;
		}

		// A null payId skips only the server notice; the store lookup below still runs.
		if (payId != null) {
			PPCore.getInstance().finishPurchase(payId, new ApiCallbackAdapter<Boolean>() {
				@Override
				public void onError(Throwable t) {
					super.onError(t);
					PPLog.d(TAG_FINISH, "finishPurchase error! pay_id:" + payId);
				}

				@Override
				public void onSuccess(Boolean arg0) {
					super.onSuccess(arg0);
					PPLog.d(TAG_FINISH, "finishPurchase success! pay_id:" + payId);
				}
			});
		}

		// A new helper is created on every call, so setup and the inventory query repeat for each
		// finish.
		final IabHelper mHelperUtil = new IabHelper(ppCore.getCtx());
		PPLog.d(TAG_FINISH, "IabHelper :::::::::: " + mHelperUtil);
		mHelperUtil.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(final IabResult result) {
				PPLog.d(TAG_FINISH, "startSetup onIabSetupFinished : " + result);
				if (!result.isSuccess()) {
					PPLog.e(TAG_FINISH, "startSetup error : " + result);
					return;
				}

				mHelperUtil.queryInventoryAsync(false, new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
						if (!result.isSuccess()) {
							PPLog.e(TAG_FINISH, "queryInventoryAsync error : " + result);
							return;
						}

						PPLog.d(TAG_FINISH, "queryInventoryAsync size : " + inventory.getAllPurchases().size());
						boolean isConsume = false;
						for (Purchase purchase : (List<Purchase>) inventory.getAllPurchases()) {
							// Purchases of any item type other than inapp are skipped and never
							// consumed here.
							if (!purchase.getItemType().equals("inapp")) {
								continue;
							}

							// Example: the inventory holds in-app purchases with order ids X and
							// Y, and purchaseId is Y. X is skipped, Y is consumed, and the payId
							// entry is removed. The break means at most one purchase is consumed
							// per call.
							String purchaseToken = purchaseTokenMap.get(payId);
							if (purchase.getOrderId().equals(purchaseId)
									|| (!TextUtils.isEmpty(purchaseToken) && purchaseToken.equals(purchase.getToken()))) {
								// The entry is removed before consumption reports back. If
								// consumption then fails, a later call can match only by order id.
								purchaseTokenMap.remove(payId);
								isConsume = true;
								mHelperUtil.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
									@Override
									public void onConsumeFinished(Purchase purchase, IabResult result) {
										if (!result.isSuccess()) {
											PPLog.d(TAG_FINISH, "consumeAsync error : " + result);
										} else {
											PPLog.d(TAG_FINISH, "consumeAsync success. purchase process termination.");
										}
									}
								});
								break;
							}
						}

						// A miss is only logged; nothing reports it to the caller.
						if (!isConsume) {
							PPLog.d(TAG_FINISH, "queryInventoryAsync not find.");
						}
					}
				});
			}
		});
	}

	private static final String TAG_RETRY = "pplus_gg_retry";
	/**
	 * Sends every purchase in the store inventory, of any item type, to the server for
	 * registration. For each one the server newly accepts, it records the token and notifies the
	 * retry listener. Each path below, including every early failure, ends with one call to
	 * Utility.callDelegateOnRetryUnfinishedPurchaseEnd.
	 */
	public static void retryUnfinishedTransaction() {
		PPLog.d(TAG_RETRY, "[retryUnfinishedTransaction]");
		final PPCore ppCore = PPCore.getInstance();
		if (ppCore == null) {
			PPLog.e(TAG_RETRY, "ppCore or ppImpl is null");
			Utility.callDelegateOnRetryUnfinishedPurchaseEnd();
			return;
		}

		final IabHelper mHelperUtil = new IabHelper(ppCore.getCtx());
		mHelperUtil.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(final IabResult result) {
				PPLog.d(TAG_RETRY, "startSetup onIabSetupFinished : " + result);
				if (!result.isSuccess()) {
					PPLog.e(TAG_RETRY, "startSetup error : " + result);
					Utility.callDelegateOnRetryUnfinishedPurchaseEnd();
					return;
				}

				mHelperUtil.queryInventoryAsync(false, new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
						if (!result.isSuccess()) {
							PPLog.e(TAG_RETRY, "queryInventoryAsync error : " + result);
							Utility.callDelegateOnRetryUnfinishedPurchaseEnd();
							return;
						}

						List<Purchase> purchaseList = inventory.getAllPurchases();
						PPLog.d(TAG_RETRY, "Purchase count : " + purchaseList.size());
						if (purchaseList.isEmpty()) {
							Utility.callDelegateOnRetryUnfinishedPurchaseEnd();
							return;
						}

						// Starts null. For each purchase, the running array, the purchase's
						// original JSON and its signature are passed in, and the returned array
						// replaces the running one.
						JSONArray ordersArray = null;
						for (Purchase purchase : purchaseList) {
							PPLog.d("google purchase order id:" + purchase.getOrderId() + ", item type:" + purchase.getItemType());
							ordersArray = Utility.getAccArrayParamsOne(ordersArray, purchase.getOriginalJson(), purchase.getSignature());
						}

						// The request body is an object whose single key, orders, holds the
						// accumulated array.
						JSONObject orders = new JSONObject();
						try {
							orders.put("orders", ordersArray);
						} catch (JSONException e) {
							PPLog.e(TAG_RETRY, "JSONException error : " + e.toString());
							Utility.callDelegateOnRetryUnfinishedPurchaseEnd();
							return;
						}

						String params = orders.toString();
						PPCore.getInstance().registerProductOfGooglePlayMarketV3(params, new ApiCallbackAdapter<List<GoogleIAPResult>>() {
							@Override
							public void onError(Throwable t) {
								super.onError(t);
								if (t instanceof TimeoutException) {
								} else if (t instanceof RequestFailException) {
								}
								// Any error, whatever its type, ends the retry with no purchase
								// notified.
								Utility.callDelegateOnRetryUnfinishedPurchaseEnd();
							}

							@Override
							public void onSuccess(List<GoogleIAPResult> result) {
								super.onSuccess(result);
								for (GoogleIAPResult purchaseResult : result) {
									PPLog.d(TAG_RETRY, "pp registerMarketV3 result:" + purchaseResult.toString());
									// Results marked effected are skipped silently. Results the
									// server rejects are only logged.
									if (purchaseResult.getIsEffected()) {
										continue;
									}
									if (purchaseResult.getResult()) {
										// Kept under the pay id so that a later finishPurchase can
										// match the store purchase by this token.
										purchaseTokenMap.put(purchaseResult.getPayId(), purchaseResult.getGooglePurchaseToken());
										JSONManager.invokeOnRetryPurchase(purchaseResult.getProductId(), purchaseResult.getOrderId(), purchaseResult.getProductType(),
												purchaseResult.getPayId(), purchaseResult.getDeveloperPayload(), purchaseResult.getUserPayload(),
												purchaseResult.getPurchaseToken(), purchaseResult.getTime(), false);
									} else {
										PPLog.d(TAG_RETRY, "pp registerMarketV3 result error! productId:" + purchaseResult.getProductId());
									}
								}

								// Sent after all per-purchase notices, so the end signal follows
								// them.
								Utility.callDelegateOnRetryUnfinishedPurchaseEnd();
							}

						});
					}
				});
			}
		});
	}

	/**
	 * Follows the same flow as the no-argument version, but collects accepted results into a list
	 * of item maps and delivers them once through the given callback. Every failure path, and an
	 * empty inventory, delivers null. A successful registration delivers a list, which is empty
	 * when nothing was accepted.
	 */
	public static void retryUnfinishedTransaction(final PPCallback retryUnfinishedCallback) {
		PPLog.d(TAG_RETRY, "[retryUnfinishedTransaction]");
		final PPCore ppCore = PPCore.getInstance();
		if (ppCore == null) {
			PPLog.e(TAG_RETRY, "ppCore or ppImpl is null");
			JSONManager.invokeOnRetryPurchase(null, retryUnfinishedCallback);
			return;
		}

		final IabHelper mHelperUtil = new IabHelper(ppCore.getCtx());
		mHelperUtil.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(final IabResult result) {
				PPLog.d(TAG_RETRY, "startSetup onIabSetupFinished : " + result);
				if (!result.isSuccess()) {
					PPLog.e(TAG_RETRY, "startSetup error : " + result);
					JSONManager.invokeOnRetryPurchase(null, retryUnfinishedCallback);
					return;
				}

				mHelperUtil.queryInventoryAsync(false, new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
						if (!result.isSuccess()) {
							PPLog.e(TAG_RETRY, "queryInventoryAsync error : " + result);
							JSONManager.invokeOnRetryPurchase(null, retryUnfinishedCallback);
							return;
						}

						List<Purchase> purchaseList = inventory.getAllPurchases();
						PPLog.d(TAG_RETRY, "Purchase count : " + purchaseList.size());
						if (purchaseList.isEmpty()) {
							JSONManager.invokeOnRetryPurchase(null, retryUnfinishedCallback);
							return;
						}

						JSONArray ordersArray = null;
						for (Purchase purchase : purchaseList) {
							PPLog.d("google purchase order id:" + purchase.getOrderId() + ", item type:" + purchase.getItemType());
							ordersArray = Utility.getAccArrayParamsOne(ordersArray, purchase.getOriginalJson(), purchase.getSignature());
						}

						JSONObject orders = new JSONObject();
						try {
							orders.put("orders", ordersArray);
						} catch (JSONException e) {
							PPLog.e(TAG_RETRY, "JSONException error : " + e.toString());
							JSONManager.invokeOnRetryPurchase(null, retryUnfinishedCallback);
							return;
						}

						String params = orders.toString();
						PPCore.getInstance().registerProductOfGooglePlayMarketV3(params, new ApiCallbackAdapter<List<GoogleIAPResult>>() {
							@Override
							public void onError(Throwable t) {
								super.onError(t);
								if (t instanceof TimeoutException) {
								} else if (t instanceof RequestFailException) {
								}
								JSONManager.invokeOnRetryPurchase(null, retryUnfinishedCallback);
							}

							@Override
							public void onSuccess(List<GoogleIAPResult> result) {
								super.onSuccess(result);
								// Holds only results that are not effected and were accepted. It
								// stays empty if every result was skipped or rejected.
								List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
								for (GoogleIAPResult purchaseResult : result) {
									PPLog.d(TAG_RETRY, "pp registerMarketV3 result:" + purchaseResult.toString());
									if (purchaseResult.getIsEffected()) {
										continue;
									}
									if (purchaseResult.getResult()) {
										purchaseTokenMap.put(purchaseResult.getPayId(), purchaseResult.getGooglePurchaseToken());
										items.add(JSONManager.makePurchaseItem(purchaseResult.getProductId(), purchaseResult.getOrderId(),
												purchaseResult.getProductType(), purchaseResult.getPayId(), purchaseResult.getDeveloperPayload(),
												purchaseResult.getUserPayload(), purchaseResult.getPurchaseToken(), purchaseResult.getTime(), false));
									} else {
										PPLog.d(TAG_RETRY, "pp registerMarketV3 result error! productId:" + purchaseResult.getProductId());
									}
								}
								JSONManager.invokeOnRetryPurchase(items, retryUnfinishedCallback);
							}

						});
					}
				});
			}
		});
	}

}
