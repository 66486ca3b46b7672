package kr.tordania.android.tapsonicorigin.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.net.response.ErrorResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.util.account.AccountManager2;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ApiCallback2 is a response callback.
 */
public abstract class ApiCallback2<T extends ErrorResponse> implements Callback<T> {

    private Activity activity;
    private int retryCount = 0;
    private AccountPreference loginStore;
    private ApiService apiService;


    /**
     * Constructs the callback with an activity.
     *
     * @param activity activity that shows dialogs and opens the market
     */
    public ApiCallback2(Activity activity) {
        this.activity = activity;
        loginStore = new AccountPreference(activity);
        apiService = ServiceFactory.createApiService(activity);
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        DebugLog.log("RetrofitCallback", "onResponseonResponse");

        // In case of a null body, report a BODY_NULL error.
        if (response.body() == null) {
            // Retrofit leaves body() null for non-2xx responses too, so HTTP errors arrive here as
            // code 9999. Only on this path is an exception thrown by onError caught.
            DebugLog.log("RetrofitCallback", "BODY NULL ERROR");
            try {
                onError(new Error(9999, "BODY_NULL"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // In case of error response, parse error code.
            if (response.body().Error != null) {
                DebugLog.log("RetrofitCallback", "Error code = " + response.body().Error.getCode());
                switch ((response.body()).Error.getCode()) {
                    // On the first 401, log in again, then rerun a clone of the request, because a
                    // Retrofit Call can run only once. The retry reports back to this same
                    // callback, and a second 401 goes to onError.
                    case 401:
                        if (retryCount > 0) {
                            onError(response.body().Error);
                            break;
                        }
                        retryCount++;
                        AccountManager2.getInstance(activity).login(new AccountManager2.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                call.clone().enqueue(ApiCallback2.this);
                            }

                            @Override
                            public void onFailure() {
                                onError(response.body().Error);
                            }
                        });
                        break;

                    // Only the update dialog is shown; neither onError nor handleSuccess is
                    // called.
                    case 1002:
                        showUpdateDialog();
                        break;

                    default:
                        onError(response.body().Error);
                        break;
                }

            } else { // non error case
                handleSuccess(call, response.body());
            }
        }

    }

    /**
     * Receives the null-body error, a repeated 401 and any error code other than 401 and 1002.
     * Transport failures go to handleFailure instead.
     */
    protected abstract void onError(Error error);
    protected abstract void handleFailure(Call<T> call, Throwable t);
    protected abstract void handleSuccess(Call<T> call, T response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleFailure(call, t);
    }


    /**
     * The dialog cannot be cancelled and has no negative button, so openMarket is the only way
     * out.
     */
    private void showUpdateDialog() {
        new AlertDialogWrapper.Builder(activity)
                .setTitle(activity.getString(R.string.shin_dialog_update_title))
                .setMessage(activity.getString(R.string.shin_dialog_update_msg))
                .setPositiveListener(this::openMarket)
                .setPositiveText(activity.getString(R.string.shin_dialog_update))
                .setCancelable(false)
                .setHideNegative(true)
                .build();
    }

    private void openMarket(DialogInterface dialog, int which) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        dialog.dismiss();
        // After the store opens, this activity and those below it in the same task are finished.
        activity.finishAffinity();
    }

}
