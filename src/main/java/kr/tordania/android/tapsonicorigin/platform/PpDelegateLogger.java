/*
 * Receives payment SDK callbacks and mostly just logs their JSON payloads. Only the purchase
 * callbacks act on them. A successful or retried purchase hands the payload's "value" object to
 * PurchaseUtil.requestEffectuate. A failed purchase calls PurchaseUtil.notifyPurchaseFail unless
 * its result code is "20000". The login and full-profile callbacks parse member fields only to
 * build log text, and their parse errors are printed and not rethrown.
 */
package kr.tordania.android.tapsonicorigin.platform;

import android.util.Log;

import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.SnsService;
import com.brareno.ui.PPDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import kr.tordania.android.tapsonicorigin.purchase.PurchaseUtil;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class PpDelegateLogger implements PPDelegate {

    @Override
    public void onLogin(String jsonStr) {

        DebugLog.log("PPDelegateSample", "onLogin : " + jsonStr);

        try {
            // Expects value.member with nickname and member_id. A missing key or a non-numeric
            // member_id throws JSONException, which is printed and ends the method.
            JSONObject rootObj = new JSONObject(jsonStr);
            JSONObject valueObj = rootObj.getJSONObject("value");
            JSONObject memberObj = valueObj.getJSONObject("member");

            String nickname = memberObj.getString("nickname");
            long memberId = memberObj.getLong("member_id");

            // The message is only logged and is not shown to the user.
            String toastMessage = "nickname : " + nickname + ", member_id : "
                    + memberId + "";
            DebugLog.log("PPDelegateSample", "toastText = " + toastMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection status changes are ignored.
     */
    @Override
    public void onSnsConnectStatusChanged(SnsService snsService, boolean connected) {

    }

    @Override
    public void onReceiveNotification(String json) {

        DebugLog.log("PPDelegateSample", "onReceiveNotification : " + json);
    }

    @Override
    public void onLoginFail(String json) {
        DebugLog.log("PPDelegateSample", "onLoginFail : " + json);
    }

    @Override
    public void onLogout(String json) {
        DebugLog.log("PPDelegateSample", "[onLogout] : " + json);
    }

    @Override
    public void onProfileChange(String json) {
        DebugLog.log("PPDelegateSample", "[onProfileChange] : " + json);
    }

    @Override
    public void onPurchase(String json) {
        try {
            // The payload is parsed twice, once for the log with 3-space indentation and once for
            // the hand-off. Invalid JSON throws before PurchaseUtil is reached.
            DebugLog.log("PPDelegateSample", "onPurchase : " + new JSONObject(json).toString(3));

            // optJSONObject returns null when "value" is missing or is not an object, and that
            // null is passed on to requestEffectuate.
            PurchaseUtil.requestEffectuate(new JSONObject(json).optJSONObject("value"));
        } catch (JSONException e) {
            Log.d(getClass().getSimpleName(), "[onPurchase]", e);
        }
    }

    @Override
    public void onRetryPurchase(String json) {
        try {
            DebugLog.log("PPDelegateSample", "onRetryPurchase : " + new JSONObject(json).toString(3));

            // Retried purchases take the same path as first purchases.
            PurchaseUtil.requestEffectuate(new JSONObject(json).optJSONObject("value"));
        } catch (JSONException e) {
            Log.d(getClass().getSimpleName(), "[onRetryPurchase]", e);
        }
    }

    @Override
    public void onPurchaseFail(String json) {
        try {
            DebugLog.log("PPDelegateSample", "[onPurchaseFail]\n" + new JSONObject(json).toString(3));

            // A missing "value" makes optJSONObject return null, so this line throws
            // NullPointerException, which the broad catch below logs. A missing result_code yields
            // an empty string.
            String resultCode = new JSONObject(json).optJSONObject("value").optString("result_code");
            // Any code other than "20000", including the empty string, notifies failure, and only
            // exactly "20000" skips it.
            if (!resultCode.equals("20000")) {
                PurchaseUtil.notifyPurchaseFail();
            }
            // The user-cancel comparison only feeds the log line and does not change what was
            // notified.
            boolean result = resultCode.equals(ErrorCode.API_ERR_PAY_USER_CANCEL.code);
            DebugLog.log("PPDelegateSample", "result = " + result);
        } catch (Exception e) {
            // Catching Exception rather than JSONException also covers the null "value" case
            // above.
            DebugLog.log("PPDelegateSample", "[onPurchaseFail]" + e);
        }
    }

    /**
     * The unfinished-purchase retry callbacks only log, and the count is not stored.
     */
    @Override
    public void onRetryUnfinishedPurchaseStart() {

        DebugLog.log("PPDelegateSample", "[onRetryUnfinishedPurchaseStart]");
    }

    @Override
    public void onUnfinishedPurchaseItemCount(long count) {

        DebugLog.log("PPDelegateSample", "[onUnfinishedPurchaseItemCount] : " + count);
    }

    @Override
    public void onRetryUnfinishedPurchaseEnd() {

        DebugLog.log("PPDelegateSample", "[onRetryUnfinishedPurchaseEnd]");
    }

    @Override
    public void onViewClose(String viewType) {
        DebugLog.log("PPDelegateSample", "onViewClose : " + viewType);
    }

    @Override
    public void onExportContacts(String json) {

        DebugLog.log("PPDelegateSample", "onExportContacts : " + json);
    }

    @Override
    public void onExportContactsFail(String json) {

        DebugLog.log("PPDelegateSample", "onExportContactsFail : " + json);
    }

    @Override
    public void onRequest(String json) {

        DebugLog.log("PPDelegateSample", "[onRequest] : " + json);
    }

    @Override
    public void onRequestFail(String json) {

        DebugLog.log("PPDelegateSample", "[onRequestFail] : " + json);
    }

    @Override
    public void onSendInvitation(String json) {

        DebugLog.log("PPDelegateSample", "[onSendInvitation] : " + json);
    }

    @Override
    public void onSendInvitationFail(String json) {

        DebugLog.log("PPDelegateSample", "[onSendInvitationFail] : " + json);
    }

    @Override
    public void onShareInvitation(String json) {

        DebugLog.log("PPDelegateSample", "[onShareInvitation] : " + json);
    }

    @Override
    public void onShareInvitationFail(String json) {

        DebugLog.log("PPDelegateSample", "[onShareInvitationFail] : " + json);
    }

    @Override
    public void onProfile(String json) {

        DebugLog.log("PPDelegateSample", "[onProfile] : " + json);
    }

    @Override
    public void onProfileFail(String json) {

        DebugLog.log("PPDelegateSample", "[onProfileFail] : " + json);
    }

    @Override
    public void onProfileAll(String json) {

        DebugLog.log("PPDelegateSample", "[onProfileAll] : " + json);
        try {
            JSONObject rootObj = new JSONObject(json);
            // Unlike onLogin, the profile fields sit directly in "value". All five keys must
            // exist, and member_id must be numeric, or the JSONException ends the method.
            JSONObject valueObj = rootObj.getJSONObject("value");

            String nickname = valueObj.getString("nickname");
            long memberId = valueObj.getLong("member_id");
            String gender = valueObj.getString("gender");
            String districtName = valueObj.getString("district_name");
            String countyName = valueObj.getString("county_name");

            // The district and county labels are Korean text, and the message is only logged.
            String toastMessage = "nickname : " + nickname + "\n "
                    + "member_id : " + memberId + "\n "
                    + "gender : " + gender + "\n "
                    + "지역시 : " + districtName + "\n "
                    + "지역구 : " + countyName;
            DebugLog.log("PPDelegateSample", "toastText = " + toastMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileAllFail(String json) {

        DebugLog.log("PPDelegateSample", "[onProfileAllFail] : " + json);
    }

    @Override
    public void onCheckDeviceContacts(String json) {

        DebugLog.log("PPDelegateSample", "[onCheckDeviceContacts] : " + json);
    }

    @Override
    public void onCheckDeviceContactsFail(String json) {

        DebugLog.log("PPDelegateSample", "[onCheckDeviceContactsFail] : " + json);
    }

    @Override
    public void onMemberApproved(String json) {

        DebugLog.log("PPDelegateSample", "[onMemberApproved] : " + json);
    }

    @Override
    public void onMemberApprovedFail(String json) {

        DebugLog.log("PPDelegateSample", "[onMemberApprovedFail] : " + json);
    }

    @Override
    public void onLogoutFail(String json) {

        DebugLog.log("PPDelegateSample", "[onLogoutFail] : " + json);
    }
}
