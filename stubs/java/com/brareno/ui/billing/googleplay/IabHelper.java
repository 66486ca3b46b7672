// Stand-in for the Google Play in-app billing helper (not served): it reaches no store. It answers
// unpaid: no purchase is owned and a purchase flow ends unpaid. Only a test's own call to
// setPaysForTest(true) makes purchase flows pay; a paid purchase is then owned until consumed.
// Listeners are called at once, on the calling thread.
package com.brareno.ui.billing.googleplay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";

    private static boolean paysForTest = false;
    private static int orderCount = 0;
    private static final List<Purchase> owned = new ArrayList<Purchase>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * The real helper also takes the app's public key to verify purchase signatures; this one
     * takes none, and its purchases carry an empty signature.
     */
    public IabHelper(Context context) {
    }

    /**
     * For tests only: true makes later purchase flows pay.
     */
    public static synchronized void setPaysForTest(boolean pays) {
        paysForTest = pays;
        if (!pays) {
            owned.clear();
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful (stand-in)."));
    }

    /**
     * No setup check is made here, unlike the real helper, which throws IllegalStateException when
     * it is called before setup has finished.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        Purchase purchase = null;
        synchronized (IabHelper.class) {
            if (paysForTest) {
                try {
                    orderCount++;
                    JSONObject json = new JSONObject();
                    json.put("orderId", "STANDIN." + orderCount);
                    json.put("packageName", activity.getPackageName());
                    json.put("productId", sku);
                    json.put("purchaseTime", System.currentTimeMillis());
                    json.put("purchaseState", 0);
                    json.put("developerPayload", extraData);
                    json.put("purchaseToken", "standin-token-" + orderCount);
                    purchase = new Purchase(ITEM_TYPE_INAPP, json.toString(), "");
                    owned.add(purchase);
                } catch (JSONException e) {
                    purchase = null;
                }
            }
        }
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Purchase not paid (stand-in)."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success (stand-in)."), purchase);
        }
    }

    /**
     * querySkuDetails is ignored, so the inventory lists owned purchases but no SKU details,
     * unlike the real helper, which fetches them when it is true.
     */
    public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
        Inventory inventory;
        synchronized (IabHelper.class) {
            inventory = new Inventory(owned);
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful (stand-in)."), inventory);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean removed;
        synchronized (IabHelper.class) {
            removed = owned.remove(purchase);
        }
        listener.onConsumeFinished(purchase, removed
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Item not owned: " + purchase.getSku()));
    }
}
