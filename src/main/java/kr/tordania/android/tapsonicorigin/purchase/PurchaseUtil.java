/*
 * Reports a completed store purchase to the game server and broadcasts the result on the
 * application's event bus. requestEffectuate sends the user id with the developer payload and
 * purchase token taken from the purchase JSON. On success it finishes the purchase through PPImpl,
 * clears any stored pending check, and posts the returned Effectuate. On an error body, a null
 * body or a network failure, it stores a CheckEffectuate that holds the purchase JSON and posts a
 * failure event, and the purchase is not finished. notifyPurchaseFail posts a separate event for
 * failures that occur before any server call.
 */
package kr.tordania.android.tapsonicorigin.purchase;

import com.prilevik.game.origin.TapSonicApplication;
import com.brareno.ui.PPImpl;

import kr.tordania.android.tapsonicorigin.model.Effectuate;
import kr.tordania.android.tapsonicorigin.model.etc.CheckEffectuate;
import kr.tordania.android.tapsonicorigin.net.ServiceFactory;
import kr.tordania.android.tapsonicorigin.net.response.EffectuateResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseUtil {
    /**
     * optString returns an empty string for a missing key, so a purchase JSON without a token
     * still sends a request with empty values.
     */
    public static void requestEffectuate(final JSONObject purchaseInfo) {
        DebugLog.log("PurchaseUtil", "requestEffectuate = " + purchaseInfo.optString("transaction_id"));
        Call<EffectuateResponse> call = ServiceFactory.createApiService(TapSonicApplication.getTapSonicApplication())
                .effectuatePurchase(new AccountPreference(TapSonicApplication.getTapSonicApplication()).getUserId(),
                        purchaseInfo.optString("developer_payload"), purchaseInfo.optString("purchase_token"));
        call.enqueue(new Callback<EffectuateResponse>() {

            @Override
            public void onResponse(Call<EffectuateResponse> call, Response<EffectuateResponse> response) {
                DebugLog.log("ALEX", "onResponse = " + response.body());
                DebugLog.log("PurchaseUtil", response.body());
                // Success requires both a parsed body and a null Error field. An HTTP error
                // usually leaves the body null, so it goes to the failure branch.
                if (response.body() != null && response.body().Error == null) {

                    DebugLog.log("PurchaseUtil", "request requestEffectuate 성공");
                    // finishPurchase runs only after the server has accepted the purchase, using
                    // the transaction_id and pay_id from the same JSON.
                    PPImpl.getInstanceIfValid().finishPurchase(purchaseInfo.optString("transaction_id"), purchaseInfo.optString("pay_id"));
                    // Clearing the stored check marks that nothing is pending for this purchase.
                    TapSonicApplication.getTapSonicApplication().setCheckEffectuate(null);
                    Effectuate effectuate = response.body().effectuate;
                    TapSonicApplication.getTapSonicApplication().getEventBus().post(new ValueHolders.EffectuateHolder(effectuate));
                } else {
                    // The failure path keeps the whole purchase JSON on the application object,
                    // with the flag true, so it can be found later.
                    TapSonicApplication.getTapSonicApplication().setCheckEffectuate(new CheckEffectuate(true, purchaseInfo));
                    TapSonicApplication.getTapSonicApplication().getEventBus().post(new ValueHolders.EffectuateFailHolder());
                }
            }

            @Override
            public void onFailure(Call<EffectuateResponse> call, Throwable t) {
                DebugLog.log("PurchaseUtil", "onFailure Throwable = " + t);
                // Network failures are handled the same way as a rejected response.
                TapSonicApplication.getTapSonicApplication().setCheckEffectuate(new CheckEffectuate(true, purchaseInfo));
                TapSonicApplication.getTapSonicApplication().getEventBus().post(new ValueHolders.EffectuateFailHolder());
            }
        });
    }

    /**
     * Posts PurchaseFailHolder, a different event type from EffectuateFailHolder, so subscribers
     * can tell a failed store purchase from a failed server confirmation.
     */
    public static void notifyPurchaseFail() {
        DebugLog.log("PurchaseUtil", "onPurchaseFail");
        TapSonicApplication.getTapSonicApplication().getEventBus().post(new ValueHolders.PurchaseFailHolder());
    }
}
