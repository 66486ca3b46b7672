/*
 * Routes the outcome of a rank request to a RankView. On success with request code 0, the response
 * is cast to AnchorIdResponse and passed to showRank. Errors handed to onError go to the view's
 * onError3, and failures go to its onError.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import android.app.Activity;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.response.AnchorIdResponse;
import kr.tordania.android.tapsonicorigin.net.response.ErrorResponse;

import retrofit2.Call;

public class RankResponseCallback<T extends ErrorResponse, V extends RankView> extends ApiCallback2<T> {

    private Activity activity;
    private int requestCode;
    V view;

    public RankResponseCallback(Activity activity, V v, int code) {
        super(activity);
        this.activity = activity;
        this.view = v;
        this.requestCode = code;
    }

    @Override
    protected void handleSuccess(Call<T> call, T response) {
        // Codes other than 0 are ignored on success. For code 0 the response must be an
        // AnchorIdResponse, or the cast throws ClassCastException.
        switch (this.requestCode) {
            case 0:
                this.view.showRank(((AnchorIdResponse) response).anchorId, ((AnchorIdResponse) response).is_rank_up);
                break;
        }
    }

    @Override
    protected void onError(final kr.tordania.android.tapsonicorigin.model.Error error) {
        view.onError3(error);
    }

    @Override
    protected void handleFailure(Call<T> call, Throwable t) {
        view.onError(t);
    }

}
