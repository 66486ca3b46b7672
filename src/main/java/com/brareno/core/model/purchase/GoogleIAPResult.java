/*
 * Gson fills a list of these from the GOOG_IAP_VERIFY_PURCHASE_V3 reply that
 * registerProductOfGooglePlayMarketV3 requests. Fields have only getters, so each result is
 * read-only once built. The boolean getters are named getResult and getIsEffected rather than
 * is-style.
 */
package com.brareno.core.model.purchase;

/**
 * One verified order of a verify reply.
 */
public class GoogleIAPResult {

    private boolean result;
    private boolean isEffected;
    private String payId;
    private String productId;
    private String orderId;
    private String productType;
    private String developerPayload;
    private String userPayload;
    private String purchaseToken;
    private String googlePurchaseToken;
    private long time;

    public boolean getResult() {
        return result;
    }

    public boolean getIsEffected() {
        return isEffected;
    }

    public String getPayId() {
        return payId;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductType() {
        return productType;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getUserPayload() {
        return userPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getGooglePurchaseToken() {
        return googlePurchaseToken;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "GoogleIAPResult [result=" + result + ", isEffected=" + isEffected + ", payId=" + payId + ", productId="
                + productId + ", orderId=" + orderId + ", productType=" + productType + ", time=" + time + "]";
    }
}
