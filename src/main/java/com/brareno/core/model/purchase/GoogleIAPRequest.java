/*
 * Read-only holder filled by Gson; payId and developerPayload have getters and no setters, so they
 * cannot be changed afterwards.
 */
package com.brareno.core.model.purchase;

/**
 * Value of the payload reply: the pay id the server opened and the developer payload to hand to
 * Google Play with the purchase.
 */
public class GoogleIAPRequest {

    private String payId;
    private String developerPayload;

    public String getPayId() {
        return payId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
