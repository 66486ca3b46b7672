/*
 * Signs the player in at game start. If the account preference says this is not the first login,
 * it jumps straight to LoadingActivity. Otherwise it runs a PPImpl guest login, saves the token,
 * country and conflict id from the JSON reply, and then signs in to the game server through
 * Retrofit with that token. State lives in static fields: the API service is built once from the
 * application context, the activity is replaced on every getInstance call, and the account
 * preference is recreated on every login. getInstance must be called before login, because login
 * uses the stored activity.
 */
package kr.tordania.android.tapsonicorigin.util.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brareno.core.PPCallback;
import com.brareno.ui.PPImpl;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.ServiceFactory;
import kr.tordania.android.tapsonicorigin.net.response.LoginResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.loading.LoadingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AccountManager2는 게임 시작시 PPImpl 게스트 로그인 및 서버 로그인을 담당합니다.
 */
public class AccountManager2 {

    /**
     * In the guest path, every outcome calls exactly one of these when a callback is given: a
     * PPImpl error, bad JSON, a network failure, an error body or success. The non-first-login
     * path calls neither.
     */
    public interface LoginCallback {
        void onSuccess();
        void onFailure();
    }

    private static AccountManager2 instance;
    private static AccountPreference accountPreference;
    private static Activity activity;
    private static ApiService api;

    /**
     * The activity is stored even when the instance already exists, so later logins start
     * activities from the most recent caller.
     */
    public static AccountManager2 getInstance(Activity activity2) {
        activity = activity2;
        if (instance == null) {
            instance = new AccountManager2(activity.getApplicationContext());
        }
        return instance;
    }

    private AccountManager2(Context context) {
        api = ServiceFactory.createApiService(context);
    }

    /**
     * 로그인
     *
     * 1. PPImpl 게스트 로그인
     * 2. 받은 토큰으로 서버 로그인
     */
    public void login(LoginCallback callback) {

        accountPreference = new AccountPreference(activity);

        DebugLog.log("AccountManager", "accountPreference.isLoginSuccess() = " + accountPreference.isFirstLogin());

        if(!accountPreference.isFirstLogin()){

            // For a returning player, the loading screen is started and finishAffinity closes this
            // activity and those below it in the same task.
            Intent intent = new Intent(activity, LoadingActivity.class);
            activity.startActivity(intent);
            activity.finishAffinity();

        // PPImpl 게스트 로그인 후 서버 로그인
        } else {

            PPImpl.getInstanceIfValid().loginByGamePlayIdGuest(activity, new PPCallback() {
                @Override
                public void onSuccess(String jsonObj) {
                    try {
                        JSONObject object = new JSONObject(jsonObj);
                        JSONObject valueJson = object.getJSONObject("value");
                        String accessToken = valueJson.getString("access_token");
                        JSONObject memberJson = valueJson.getJSONObject("member");
                        String memberId = memberJson.getString("member_id");
                        String countryCode = memberJson.getString("reg_nation");
                        // Every key read here is required. A missing key throws JSONException and
                        // reports onFailure.
                        String conflictMemberId = valueJson.getString("conflict_member_id");
                        boolean isGuestLogin = valueJson.getBoolean("is_guest_login");

                        accountPreference.setGuest(isGuestLogin);
                        accountPreference.setPpToken(accessToken);
                        accountPreference.setPpCountryCode(countryCode);
                        // Kept so that the next start resolves the conflict, as the loading screen does.
                        if (!valueJson.isNull("conflict_member_id")) {
                            accountPreference.setConflictId(Long.valueOf(conflictMemberId));
                        }

                        DebugLog.log("AccountManager", "memberId = " + memberId);
                        DebugLog.log("AccountManager", "conflictMemberId = " + conflictMemberId);
                        DebugLog.log("AccountManager", "isGuestLogin = " + isGuestLogin);
                        DebugLog.log("AccountManager","accountPreference.getConflictId() = " + accountPreference.getConflictId());
                        DebugLog.log("AccountManager", "countryCode = " + countryCode);

                        Call<LoginResponse> call = null;

                        // The sign-in call that takes a country is used only when reg_nation is
                        // present and non-null in the member object.
                        if (!memberJson.isNull("reg_nation")) {
                            DebugLog.log("AccountManager", "reg_nation 있음");
                            call = api.signInWithCountry(accessToken, countryCode);
                        } else {
                            DebugLog.log("AccountManager", "reg_nation 없음");
                            call = api.signIn(accessToken);
                        }

                        // The request is asynchronous, so login returns before either callback
                        // below runs.
                        call.enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                DebugLog.log("AccountManager", "response.body() = " + String.valueOf(response.body()));
                                // Only an error-free body saves the login and reports success. A
                                // missing body or one with Error set reports failure.
                                if (response.body() != null && response.body().Error == null) {
                                    accountPreference.saveLogin(response.body().login);
                                    if(callback != null) {
                                        callback.onSuccess();
                                    }
                                } else if (callback != null) {
                                    callback.onFailure();
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                if(callback != null){
                                    callback.onFailure();
                                }
                            }
                        });

                    }  catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                }

                @Override
                public void onError(String errorMsg) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

            });

        }
    }

    /**
     * 로그인을 다시 요청한다.
     */
    public void retryLogin(LoginCallback callback) {
        // A retry reruns the whole flow, including the first-login check. If that flag changed
        // since the first attempt, the player goes to the loading screen instead.
        login(callback);
    }


}
