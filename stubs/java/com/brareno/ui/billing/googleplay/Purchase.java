// Stand-in for the Google Play in-app billing helper (not served): one owned purchase, read from
// its purchase JSON.
package com.brareno.ui.billing.googleplay;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String sku;
    private final String token;
    private final String developerPayload;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // Unlike the Play billing sample helper's Purchase, no package name, purchase time,
        // purchase state or auto-renew flag is read, and the token comes only from purchaseToken.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.token = o.optString("purchaseToken");
        this.developerPayload = o.optString("developerPayload");
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
