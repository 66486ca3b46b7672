/*
 * Purchase dialog that fetches the product list from the payment SDK, fills a spinner with it and
 * starts a purchase for the chosen item on confirm. show lays out the base dialog, wires the
 * spinner and buttons, then sends the product request. The request callback adds items to the
 * adapter, a selection stores the item's inapp_id in inAppId, and the confirm click reads that
 * field. The SDK instance in pp is shared between the product request and the purchase.
 */
package kr.tordania.android.tapsonicorigin.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.prilevik.game.origin.R;
import com.brareno.core.PPCallback;
import com.brareno.core.internal.PPCore;
import com.brareno.ui.PP;
import com.brareno.ui.PPImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class PaymentDialog extends PpBaseDialog implements AdapterView.OnItemSelectedListener {
    private JsonItemAdapter adapter;
    private PP pp;

    private CheckBox firstPayCheckBox;
    private String inAppId;

    public PaymentDialog(Context context) {
        super(context);
    }

    @Override
    public void show(int contentLayout, int bottomLayout) {
        // initSpinner must run after setupContent, since its views exist only once the layout is
        // inflated. It must also run before requestProducts, whose callback adds to the adapter
        // that initSpinner creates.
        setupContent(R.layout.pp_diag, contentLayout, bottomLayout);

        initSpinner();
        requestProducts();
    }

    private void initSpinner() {

        Spinner spinner = (Spinner) findViewById(R.id.pp_spin1);
        spinner.setPrompt("Purchase List");
        adapter = new JsonItemAdapter(getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        firstPayCheckBox = (CheckBox) findViewById(R.id.chkbox_first);

        // Confirm and cancel are routed to this dialog's onClick, and the close button is wired by
        // the base setup.
        findViewById(R.id.pp_diag_btn_confirm).setOnClickListener(this);
        findViewById(R.id.pp_diag_btn_cancel).setOnClickListener(this);
    }

    private void requestProducts() {
        pp = PPImpl.getInstanceIfValid();

        try {
            JSONObject json1 = new JSONObject();
            json1.put("storeId", "YOUR_STORE_ID");
            json1.put("appId", PPCore.getInstance().getConfig().appId);

            pp.request("/product/sid/{storeId}/{appId}", json1.toString(), "GET", false, null, new PPCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    Log.d(getClass().getSimpleName(), "Product request succeeded. :" + jsonStr);
                    try {
                        // Each product in the response's "value" array becomes an item with
                        // "text", shown by JsonItemAdapter, and "inapp_id", read back in
                        // onItemSelected. A parse error stops the loop but keeps the items already
                        // added.
                        JSONArray products = new JSONObject(jsonStr).getJSONArray("value");
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject product = products.getJSONObject(i);
                            adapter.add(new JSONObject().put("text", product.optString("name"))
                                    .put("inapp_id", product.optString("inapp_id")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String jsonStr) {
                    Log.d(getClass().getSimpleName(), "Product request failed. :" + jsonStr);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        JSONObject item = (JSONObject) parent.getAdapter().getItem(position);
        // optString with a null fallback leaves inAppId null when the key is missing, which skips
        // the purchase on confirm.
        inAppId = item.optString("inapp_id", null);
        DebugLog.log("PaymentDialog", "inAppId = " + inAppId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pp_diag_btn_confirm:
                Log.d(getClass().getSimpleName(), "storeInAppId : " + inAppId + ", isFirstPay:" + firstPayCheckBox.isChecked());
                Log.d(getClass().getSimpleName(), "CALL SDK Purchase...");
                // Confirming with nothing selected just dismisses the dialog.
                if (inAppId != null) {
                    // The cast requires the dialog to have been built with an Activity as its
                    // context.
                    pp.purchase((Activity) context, inAppId, firstPayCheckBox.isChecked());
                }
                dismiss();
                break;
            case R.id.pp_diag_btn_cancel:
                cancel();
                break;
            default:
                // Other ids, such as the close button, fall through to the base handler, which
                // cancels the dialog.
                super.onClick(v);
                break;
        }
    }
}
