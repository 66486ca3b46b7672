/*
 * Declares the callbacks the SDK fires on the game's main delegate, which is set through
 * PP.setMainDelegate. Most events come in pairs of a success and a Fail method.
 * onRetryUnfinishedPurchaseStart is fired at login and onRetryUnfinishedPurchaseEnd by the retry
 * code, around the retry of unfinished purchases.
 */
package com.brareno.ui;

import com.brareno.core.model.SnsService;

/**
 * Receives the SDK's events. Each argument is JSON text of the form {"result_code", "value"}.
 */
public interface PPDelegate {

    void onLogin(String json);

    void onSnsConnectStatusChanged(SnsService snsService, boolean connected);

    void onReceiveNotification(String json);

    void onLoginFail(String json);

    void onLogout(String json);

    void onProfileChange(String json);

    void onPurchase(String json);

    void onRetryPurchase(String json);

    /**
     * As PPImpl sends it, the text is {"value": {error object}} with no top-level result_code.
     */
    void onPurchaseFail(String json);

    void onRetryUnfinishedPurchaseStart();

    /**
     * The number of unfinished purchases found for the retry.
     */
    void onUnfinishedPurchaseItemCount(long count);

    void onRetryUnfinishedPurchaseEnd();

    void onViewClose(String viewType);

    void onExportContacts(String json);

    void onExportContactsFail(String json);

    void onRequest(String json);

    void onRequestFail(String json);

    void onSendInvitation(String json);

    void onSendInvitationFail(String json);

    void onShareInvitation(String json);

    void onShareInvitationFail(String json);

    void onProfile(String json);

    void onProfileFail(String json);

    void onProfileAll(String json);

    void onProfileAllFail(String json);

    void onCheckDeviceContacts(String json);

    void onCheckDeviceContactsFail(String json);

    void onMemberApproved(String json);

    void onMemberApprovedFail(String json);

    void onLogoutFail(String json);
}
