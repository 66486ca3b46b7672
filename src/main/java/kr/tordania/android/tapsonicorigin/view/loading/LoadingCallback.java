/*
 * Adapts ApiCallback2 replies for the loading screen: a success body goes to one LoadingView
 * method picked by a type code, service errors go to onError3, and transport failures go to
 * onError.
 */
package kr.tordania.android.tapsonicorigin.view.loading;

import android.app.Activity;

import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.response.ErrorResponse;
import kr.tordania.android.tapsonicorigin.net.response.LoginResponse;
import kr.tordania.android.tapsonicorigin.net.response.ResultResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserChoiceResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserRecordsResponse;

import retrofit2.Call;

/**
 * Routes one API reply to the LoadingView method chosen by the type code given at construction.
 * The response must be the class cast for that code, or handleSuccess throws ClassCastException.
 */
public class LoadingCallback<T extends ErrorResponse, View extends LoadingView> extends ApiCallback2<T> {
    /**
     * Codes handled: 0 login, 3 user records, 5 user choice, 6 result message. Any other value
     * makes a success do nothing; for example, code 1 silently drops the reply.
     */
    private int type;

    /**
     * Not read by this class; the base class receives the same activity through super.
     */
    private Activity activity;

    View view;

    public LoadingCallback(Activity activity, View view, int type) {
        super(activity);
        this.activity = activity;

        this.view = view;

        this.type = type;
    }

    @Override
    protected void handleSuccess(Call<T> call, T response) {
        switch (type) {
            case 0: // login
                view.showLogin(((LoginResponse) response).login);
                break;

            case 3: // user records
                view.showUserRecords(((UserRecordsResponse) response).userRecords);
                break;

            case 5: // user choice
                view.showUserChoice(((UserChoiceResponse) response).userChoice);
                break;

            case 6: // result message
                view.showMessage(((ResultResponse) response).result);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onError(Error error) {
        view.onError3(error);
    }

    @Override
    protected void handleFailure(Call<T> call, Throwable t) {
        view.onError(t);
    }
}
