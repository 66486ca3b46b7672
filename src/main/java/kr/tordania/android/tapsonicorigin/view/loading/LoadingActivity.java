/*
 * Runs the launch screen. While a looping animation plays, it logs in to the PP SDK as a guest,
 * signs in to the game server with the returned token, resolves account conflicts, downloads the
 * user's records page by page, checks local resources and then opens the main screen after a
 * one-second delay. Control moves through asynchronous callbacks: ppLogin's SDK callback calls
 * startTordaniaSignIn or a conflict request on the presenter, and the LoadingView overrides
 * continue the chain. The SDK error, an unparsable reply, no network, onError and onError3 all
 * fall back to checkResources, so the resource check and navigation still run when sign-in fails.
 * State shared between callbacks is kept in the accessToken, memberId, conflictMemberId and
 * countryCode fields and in the injected preference stores.
 */
package kr.tordania.android.tapsonicorigin.view.loading;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;
import com.brareno.core.PPCallback;
import com.brareno.ui.PP;
import com.brareno.ui.PPImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.DaggerLoadingComponent;
import kr.tordania.android.tapsonicorigin.component.LoadingComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.ClientBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.ScoreBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.SessionBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.platform.ActivityHolder;
import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.model.Login;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.UserChoice;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.model.more.MoreGameResult;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.response.SongsResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.AppsFlyerPreference;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.PlayCountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.preference.TutorialPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.ui.dialog.RestoreDialog;
import kr.tordania.android.tapsonicorigin.util.VersionController;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.file.CheckResourcesTask;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.network.NetworkUtil;
import kr.tordania.android.tapsonicorigin.util.permission.PermissionListener;
import kr.tordania.android.tapsonicorigin.sort.TrackComparators;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.splash.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingActivity extends BaseActivity implements LoadingView
{
    private LoadingComponent injector;
    /**
     * Created with the activity on the main thread, so the navigation that startDelayHandler posts
     * runs on the UI thread.
     */
    private Handler delayHandler = new Handler();
    /**
     * Null until startDelayHandler first runs, and never reset afterwards. onStop cancels it and
     * onResume posts it again.
     */
    private Runnable delayCompleteRun;
    /**
     * Snapshot of accountPreference.isFirstLogin taken in initializeState, before showUserRecords
     * can set that preference to true. proceedToNextScreen therefore sees the value from the start
     * of this launch.
     */
    private boolean wasLoggedIn = false;

    @Inject
    ActivityNavigator appSettings;

    @Inject
    LoadingPresenter tordaniaClient;

    @Inject
    ApiService songsApi;

    @Inject
    MoreGameService moreGameApi;

    @Inject
    RetrofitManager userApi;

    @Inject
    AccountPreference accountPreference;

    @Inject
    RecordPreference userRecordManager;

    @Inject
    SongPreference songManager;

    @Inject
    FeedbackPreference localDataStore;

    @Inject
    OptionPreference cachedDataStore;

    @Inject
    SyncPreference progressStore;

    @Inject
    ActivityHolder assetRepository;

    @Inject
    LogPreference sessionStore;

    @Inject
    CheckResourcesTask resourceChecker;

    @Inject
    TutorialPreference settingStore;

    @Inject
    PlayCountPreference tutorialStore;

    @Inject
    AppsFlyerPreference cacheStore;

    @Inject
    PointPreference launcher;

    @BindView(R.id.activity_loading_splashLoadingImageView)
    ImageView loadingImageView;

    /**
     * Sound effect player obtained in initializeState, which plays effect 0 once when loading
     * starts.
     */
    private SoundEffectManager progressDialog;

    /**
     * PP SDK instance used by ppLogin for the advertise policy and the guest login.
     */
    private PP ppSdk;

    /**
     * PP access token kept for the conflict path. showUserChoice passes it to RestoreDialog and
     * signInWithConflictUser, and showMessage signs in with it. It stays empty unless ppLogin's
     * success handler takes the conflict branch.
     */
    private String accessToken = "";
    private long memberId;
    /**
     * Conflicting member id. It comes from the reply's conflict_member_id or, when that is null,
     * from the id a previous launch persisted.
     */
    private long conflictMemberId;
    /**
     * Region code from the PP login, reused for every sign-in of this launch, including sign-ins
     * after a conflict is resolved.
     */
    private String countryCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DebugLog.log("LoadingActivity", "onCreate");
        this.setContentView(R.layout.activity_loading);
        // Views must be bound before initializeState reads the loading image's drawable. Injection
        // must happen before initializeActivity uses the presenter and preferences, so these three
        // calls must stay in this order.
        ButterKnife.bind(this);
        this.initializeInjector();
        this.initializeActivity();
    }

    /**
     * Initializes the dependency injector.
     */
    private void initializeInjector()
    {
        DebugLog.log("LoadingActivity", "initializeInjector");
        // Combines the application component with the activity and binding modules. inject then
        // fills the @Inject fields of this activity.
        this.injector = DaggerLoadingComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .sessionBindingModule(new SessionBindingModule())
                .clientBindingModule(new ClientBindingModule())
                .statsBindingModule(new StatsBindingModule())
                .scoreBindingModule(new ScoreBindingModule())
                .build();
        this.injector.inject(this);
    }

    /**
     * Initializes the presenter and checks the network
     */
    private void initializeActivity()
    {
        DebugLog.log("LoadingActivity", "initializeActivity");
        // The presenter gets its view before initializeState starts the login chain that calls it.
        tordaniaClient.setView(this);
        initializeState();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        DebugLog.log("LoadingActivity", "onResume delayCompleteRun = " + delayCompleteRun);

        // delayCompleteRun is non-null only after startDelayHandler has run, so a resume before
        // the resource check finishes posts nothing. After a stop, this restarts the full 1000 ms
        // wait.
        if (delayCompleteRun != null)
        {
            DebugLog.log("LoadingActivity", "startDelayHandler");
            startDelayHandler();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        DebugLog.log("LoadingActivity", "onStop delayCompleteRun = " + delayCompleteRun);
        // Cancels a pending navigation so Main is not opened while the activity is stopped.
        // delayCompleteRun keeps its value, which lets onResume post it again.
        if (delayCompleteRun != null)
        {
            DebugLog.log("LoadingActivity", "delayHandler removeCallbacks");
            delayHandler.removeCallbacks(delayCompleteRun);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of launched activities are only logged; nothing in the loading flow depends on
        // them.
        DebugLog.log("LoadingActivity", "resultCode = " + resultCode + "\n" + "requestCode = " + requestCode);
    }

    @Override
    public void onError3(Error error)
    {
        // Handled like onError: a failed server request does not stop loading, and the resource
        // check still runs.
        DebugLog.log("LoadingActivity", "onTordaniaError error = " + error);
        checkResources();
    }

    /**
     * Continues with the resource check when the login request fails.
     *
     * @param t throwable error when request logging in.
     */
    @Override
    public void onError(Throwable t)
    {
        DebugLog.log("LoadingActivity", "showProgress Throwable = " + t);
        checkResources();
    }

    @Override
    public void showLogin(Login data)
    {
        DebugLog.log("LoadingActivity", "onSuccessLogin");
        DebugLog.log("LoadingActivity", data);

        // isFirstLogin becomes true when showUserRecords finishes a record sync, so here it means
        // an earlier account's data may be stored on the device.
        if (accountPreference.isFirstLogin())
        {
            DebugLog.log("LoadingActivity", "onSuccessLogin isLoginSuccess");

            // A different user id means the device switched accounts. Every local store is wiped
            // and downloaded songs are deleted so the new account does not inherit the old
            // progress. The guest flag is read before clearAll and restored afterwards, because
            // ppLogin already stored it for the current login.
            if (accountPreference.getUserId() != data.getUser().getUserId())
            {
                DebugLog.log("LoadingActivity", "아이디 다른걸로 로긴됨");

                boolean loginYn = accountPreference.isGuest();
                accountPreference.clearAll();
                accountPreference.setGuest(loginYn);
                localDataStore.clearAll();
                sessionStore.clearAll();
                cachedDataStore.clearAll();
                tutorialStore.clearAll();
                userRecordManager.clearAll();
                userRecordManager.loadRecords();
                songManager.clearAll();
                progressStore.clearAll();
                cacheStore.clearAll();
                launcher.clearAll();

                // Deleting the song folder contents fails softly: an IOException is printed and
                // the login continues.
                String path = ((TapSonicApplication) getApplication()).appDirectory() + "song";
                try
                {
                    FileUtil.deleteDirectoryContents(new File(path));
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Saved after the wipe above so that clearAll cannot erase the new login.
        accountPreference.saveLogin(data);

        ((TapSonicApplication) getApplication()).connectGoogleApi();

        // If a previous launch finished the record download, an empty list goes to
        // showUserRecords, which takes its end-of-sync branch and moves straight to the resource
        // check. Otherwise paging starts at anchor 0 with 30 records per page.
        if (userRecordManager.isFinishedApiCall())
        {
            DebugLog.log("LoadingActivity", "onSuccessLogin isFinishedApiCall");
            showUserRecords(new ArrayList<UserRecord>());
        }
        else
        {
            DebugLog.log("LoadingActivity", "onSuccessLogin not isFinishedApiCall");
            fetchUserRecords(accountPreference.getUserId(), 0, 30);
        }
    }

    @Override
    public void showUserChoice(UserChoice data)
    {
        DebugLog.log("LoadingActivity", "onSuccessConflictUser");
        DebugLog.log("LoadingActivity", data);

        // When both accounts are present, the player picks one in RestoreDialog, and the token the
        // dialog returns is used for the new sign-in. When only one is present, the choice is sent
        // without asking, using that account's user id.
        if (data.getUser() != null && data.getConflictUser() != null)
        {
            RestoreDialog restoreDialog = new RestoreDialog(this, songsApi, accessToken, memberId, conflictMemberId, data, new RestoreDialog.Callback()
            {
                @Override
                public void onRestored(String token)
                {
                    DebugLog.log("LoadingActivity", "onClickRestoreButton");
                    // Clearing the persisted conflict id makes the next launch take the direct
                    // sign-in branch in ppLogin.
                    accountPreference.setConflictId(0L);

                    // The song sync is asynchronous and not awaited; sign-in starts at once.
                    syncSongTracks();

                    startTordaniaSignIn(token, countryCode);
                }
            });
            restoreDialog.show();
        }
        else
        {
            long tempUserId = data.getUser() != null ? data.getUser().getUserId() : data.getConflictUser().getUserId();

            signInWithConflictUser(accessToken, memberId, conflictMemberId, tempUserId);
        }
    }

    /**
     * Sends the track ids of locally stored songs as a JSON array string (ids 3 and 7 become
     * [3,7]) and stores the server's versions of those songs. Nothing is requested when no songs
     * are stored.
     */
    public void syncSongTracks()
    {
        final ArrayList<Song> listSong = songManager.loadSongs();

        if (listSong != null && listSong.size() > 0)
        {
            JSONArray array = new JSONArray();

            for (int i = 0; i < listSong.size(); i++)
            {
                array.put(listSong.get(i).getTrackId());
            }

            DebugLog.log("LoadingActivity", "initialize: " + array.toString());
            songsApi.getSongs(array.toString()).enqueue(new Callback<SongsResponse>()
            {
                @Override
                public void onResponse(Call<SongsResponse> call, Response<SongsResponse> response)
                {
                    DebugLog.log("LoadingActivity", "onResponse: " + response.body());

                    // Any exception while handling the reply, such as a null body, is printed and
                    // ignored; no caller waits for this sync.
                    try
                    {
                        if (response.body().Error == null)
                        {
                            ArrayList<Song> listServerTrack = response.body().songs;

                            for (int i = 0; i < listServerTrack.size(); i++)
                            {
                                Song serverTrack = listServerTrack.get(i);

                                // Only server songs whose track id matches a local one are saved.
                                // The local currentPlayTime and adWatchedTime are copied onto the
                                // server copy before addSong, so play progress and ad state
                                // survive while the other fields come from the server. The nested
                                // loop compares every server song with every local one.
                                for (int j = 0; j < listSong.size(); j++)
                                {
                                    Song track = listSong.get(j);

                                    if (track.getTrackId() == serverTrack.getTrackId())
                                    {
                                        serverTrack.setCurrentPlayTime(track.getCurrentPlayTime());
                                        serverTrack.setAdWatchedTime(track.getAdWatchedTime());
                                        songManager.addSong(serverTrack);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SongsResponse> call, Throwable t)
                {

                }
            });
        }
    }

    @Override
    public void showMessage(String message)
    {
        // Ends a conflict the same way as the RestoreDialog callback, except that sign-in uses the
        // PP token kept in accessToken instead of a token returned by the dialog.
        DebugLog.log("LoadingActivity", "onSuccessChoiceConflictUser");
        accountPreference.setConflictId(0L);

        syncSongTracks();

        startTordaniaSignIn(accessToken, countryCode);
    }

    /**
     * Stores the fetched records and requests the next page. An empty page
     * finishes the record sync and continues with the resource check.
     */
    @Override
    public void showUserRecords(ArrayList<UserRecord> request)
    {
        DebugLog.log("LoadingActivity", "onSuccessUserRecords");
        // An empty page ends paging. The download is marked finished so later launches skip it,
        // isFirstLogin is set, and the flow moves on to the resource check.
        if (request.size() == 0)
        {
            if (!userRecordManager.isFinishedApiCall())
            {
                userRecordManager.setFinishedApiCall(true);
            }

            accountPreference.setFirstLogin(true);

            checkResources();
        }
        else
        {
            // 아직 서버에 데이터가 남아있어!!!
            Collections.sort(request, new TrackComparators.AnchorIdComparator());

            // The page is sorted with AnchorIdComparator so the last element's anchor id becomes
            // the cursor for the next request. For example, if the sorted page ends with anchor
            // 42, the next call is fetchUserRecords(userId, 42, 30). The cursor is also stored
            // through setLastAnchorId.
            long lastAid = 0L;
            for (int i = 0; i < request.size(); i++)
            {
                userRecordManager.addRecord(request.get(i));
                lastAid = request.get(i).getAnchorId();
            }

            userRecordManager.setLastAnchorId(lastAid);

            fetchUserRecords(accountPreference.getUserId(), lastAid, 30);
        }
    }

    private void initializeState()
    {
        DebugLog.log("LoadingActivity", "initialize");
        progressDialog = SoundEffectManager.getInstance(getApplication());
        progressDialog.playEffect(0);
        // The loading image's drawable must be an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        AnimationDrawable ad = (AnimationDrawable) loadingImageView.getDrawable();
        ad.start();
        wasLoggedIn = accountPreference.isFirstLogin();

        ppSdk = PPImpl.getInstanceIfValid();

        ppLogin();
    }

    /**
     * Starts the timer. After this time finished, start MainActivity.
     */
    final void startDelayHandler()
    {
        DebugLog.log("LoadingActivity", "startDelayHandler()");

        // Each call creates a new Runnable and replaces the field, so onStop can cancel only the
        // latest one. After 1000 ms, proceedToNextScreen opens Main.
        delayCompleteRun = () -> proceedToNextScreen();
        delayHandler.postDelayed(delayCompleteRun, 1000L);
    }

    final void proceedToNextScreen()
    {
        // Inverts the snapshot. A launch that began with isFirstLogin false, such as a fresh
        // install, opens Main with true, even though the record sync has since set the preference
        // to true.
        boolean isFirstLogin = (!wasLoggedIn) ? true : false;
        DebugLog.log("LoadingActivity", "isFirstLogin = " + isFirstLogin);
        appSettings.openMain(this, isFirstLogin);
        // Main is opened before this activity finishes.
        finishWithFade();
    }

    /**
     * Check resources and start timer. After this time finished, start
     * MainActivity.
     */
    private void checkResources()
    {
        DebugLog.log("LoadingActivity", "checkResources");
        VersionController updateController = new VersionController();
        // The version check runs on each pass through checkResources, before storage permission is
        // requested.
        updateController.checkVersion(getApplicationContext());

        // The resource check needs storage permission; a denial ends the loading flow.
        this.requestStoragePermissions(new PermissionListener()
        {
            @Override
            public void onGranted()
            {
                resourceChecker.setListener(new CheckResourcesTask.ResultListener()
                {
                    @Override
                    public void onSuccess()
                    {
                        DebugLog.log("LoadingActivity", "checkResources onSuccess");

                        // The first successful check marks first setup done, so execute receives
                        // true on later launches.
                        if (!accountPreference.isFirstSettingDone())
                        {
                            accountPreference.markFirstSettingDone();
                        }
                        startDelayHandler();
                    }

                    @Override
                    public void onFailure(int errorCode)
                    {
                        DebugLog.log("LoadingActivity", "checkResources onFailure errorCode = " + errorCode);
                        /**
                         * 스토리지 용량 부족 경고창
                         */
                        if (errorCode == 1)
                        {
                            new AlertDialogWrapper.Builder(LoadingActivity.this).setTitle(LoadingActivity.this.getString(R.string.shin_dialog_not_enough_storage_title)).setMessage(LoadingActivity.this.getString(R.string.shin_dialog_not_enough_storage_msg)).setPositiveText(LoadingActivity.this.getString(R.string.shin_dialog_ok)).setHideNegative(true).setPositiveListener(((DialogInterface dialog, int which) ->
                            {
                                finishAffinity();
                            })).build();
                        }
                        else
                        {
                            new AlertDialogWrapper.Builder(LoadingActivity.this).setMessage("unknown error").setPositiveText(LoadingActivity.this.getString(R.string.shin_dialog_ok)).setHideNegative(true).setPositiveListener(((DialogInterface dialog, int which) ->
                            {
                                finishAffinity();
                            })).build();

                            DebugLog.log("LoadingActivity", "이런상황이 있나욥??????????");
                        }
                    }
                });

                // Starts the task with whether first setup is done; its result reaches the
                // listener set above.
                resourceChecker.execute(accountPreference.isFirstSettingDone());
            }

            @Override
            public void onDenied(ArrayList<String> noJob)
            {
                DebugLog.log("LoadingActivity", "onPermissionDenied");
                // Without storage permission, the splash screen is started and this task's
                // activities are finished.
                startActivity(new Intent(LoadingActivity.this, SplashActivity.class));
                finishAffinity();
            }
        });
    }

    private void ppLogin()
    {
        DebugLog.log("LoadingActivity", "ppLogin");
        // 인터넷은 되서 pp로그인은 시작했는데
        if (NetworkUtil.isConnected(this))
        {
            DebugLog.log("LoadingActivity", "ppSdk.isAdvertiseTerm()1 = " + ppSdk.isAdvertiseTerm());
            DebugLog.log("LoadingActivity", "ppSdk.isAdvertiseNightTerm()1 = " + ppSdk.isAdvertiseNightTerm());

            // If either advertise term is still false, both are set to true locally before the
            // login.
            if (!ppSdk.isAdvertiseTerm() || !ppSdk.isAdvertiseNightTerm())
            {
                DebugLog.log("LoadingActivity", "ppSdk.setAdvertisePolicy(true, true)");
                // pp sdk 설정
                // 광고 수신동의
                ppSdk.setAdvertisePolicyLocal(true, true);
            }

            DebugLog.log("LoadingActivity", "ppSdk.isAdvertiseTerm()2 = " + ppSdk.isAdvertiseTerm());
            DebugLog.log("LoadingActivity", "ppSdk.isAdvertiseNightTerm()2 = " + ppSdk.isAdvertiseNightTerm());

            DebugLog.log("LoadingActivity", "ppLogin start");
            ppSdk.loginByGamePlayIdGuest(this, new PPCallback()
            {
                @Override
                public void onError(String message)
                {
                    DebugLog.log("LoadingActivity", "loginByGamePlayId onError = " + message);
                    // The error's response_code is parsed only for logging. Whatever the error,
                    // and even if the message is not JSON, loading continues with the resource
                    // check and no server sign-in happens.
                    try
                    {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(message);
                        int responseCode = jsonObject.getInt("response_code");
                        DebugLog.log("LoadingActivity", "responseCode = " + responseCode);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    checkResources();
                }

                @Override
                public void onSuccess(String message)
                {
                    DebugLog.log("LoadingActivity", "ppLogin onSuccess");

                    DebugLog.log("LoadingActivity", "loginByGamePlayId onSuccess");

                    try
                    {
                        // Reads value.access_token, value.member.member_id,
                        // value.member.reg_nation, value.conflict_member_id and
                        // value.is_guest_login. A missing key throws JSONException, which sends
                        // the flow to checkResources.
                        JSONObject jsonObject = new JSONObject(message);
                        JSONObject value = jsonObject.getJSONObject("value");
                        String accessToken = value.getString("access_token");
                        JSONObject member = value.getJSONObject("member");
                        String memberId = member.getString("member_id");
                        String regNation = member.getString("reg_nation");

                        String conflictMemberId = value.getString("conflict_member_id");

                        boolean isGuestLogin = value.getBoolean("is_guest_login");
                        accountPreference.setGuest(isGuestLogin);
                        accountPreference.setPpToken(accessToken);
                        accountPreference.setPpCountryCode(regNation);

                        DebugLog.log("LoadingActivity", "memberId = " + memberId);
                        DebugLog.log("LoadingActivity", "conflictMemberId = " + conflictMemberId);
                        DebugLog.log("LoadingActivity", "isGuestLogin = " + isGuestLogin);
                        DebugLog.log("LoadingActivity", "accountPreference.getConflictId() = " + accountPreference.getConflictId());
                        DebugLog.log("LoadingActivity", "countryCode = " + regNation);

                        DebugLog.log("LoadingActivity", "request moreGame set user");
                        // The login log and the app registration are fire-and-forget. The
                        // registration result is only logged and does not hold up sign-in.
                        userApi.sendLoginLog(memberId);
                        moreGameApi.registerUserApp(String.valueOf(memberId),
                                LoadingActivity.this.getString(R.string.pp_app_id)).enqueue(new Callback<MoreGameResult>()
                        {
                            @Override
                            public void onResponse(Call<MoreGameResult> call, Response<MoreGameResult> response)
                            {
                                DebugLog.log("LoadingActivity", "MoreGameResult response = " + response.body());
                            }

                            @Override
                            public void onFailure(Call<MoreGameResult> call, Throwable t)
                            {
                                DebugLog.log("LoadingActivity", "onFailure = " + t);
                            }
                        });

                        // A null reg_nation leaves countryCode null, which makes startTordaniaSignIn
                        // use loginWithId instead of loginWithPassword.
                        if (!member.isNull("reg_nation"))
                        {
                            DebugLog.log("LoadingActivity", "reg_nation 있음");
                            countryCode = regNation;
                        }
                        else
                        {
                            DebugLog.log("LoadingActivity", "reg_nation 없음");
                            countryCode = null;
                        }

                        // The conflict path runs when the server reports a conflicting member or a
                        // previous launch left a nonzero conflict id. For example,
                        // conflict_member_id null with a stored id of 77 gives conflictMemberId 77
                        // and a new requestChoice.
                        if (value.isNull("conflict_member_id") && accountPreference.getConflictId() == 0L)
                        {
                            DebugLog.log("LoadingActivity", "conflictMemberId 없음");
                            startTordaniaSignIn(value.getString("access_token"), countryCode);
                        }
                        else
                        {
                            DebugLog.log("LoadingActivity", "conflictMemberId 있음");
                            LoadingActivity.this.accessToken = accessToken;
                            LoadingActivity.this.memberId = Long.valueOf(memberId);

                            if (value.isNull("conflict_member_id"))
                            {
                                LoadingActivity.this.conflictMemberId = accountPreference
                                        .getConflictId();
                            }
                            else
                            {
                                LoadingActivity.this.conflictMemberId = Long
                                        .valueOf(conflictMemberId);

                            }
                            // Kept until the choice is made, so a conflict interrupted by closing
                            // the app is resumed at the next start.
                            accountPreference.setConflictId(LoadingActivity.this.conflictMemberId);
                            // The PP access token is passed as the first argument.
                            signInWithMemberIds(LoadingActivity.this.accessToken,
                                    LoadingActivity.this.memberId, LoadingActivity.this.conflictMemberId);
                        }
                    } catch (JSONException e)
                    {
                        // A malformed reply skips the server sign-in entirely and continues with
                        // the resource check.
                        e.printStackTrace();

                        DebugLog.log("LoadingActivity", "실패?");
                        checkResources();
                    }
                }
            });
        }
        else
        {
            // Offline launches skip both logins and go straight to the resource check.
            checkResources();
        }
    }

    /**
     * Signs in to the game server with a PP token: a known region uses loginWithPassword with the
     * country code, otherwise loginWithId is used.
     */
    private void startTordaniaSignIn(String token, String countryCode)
    {
        DebugLog.log("LoadingActivity", "tordania SignIn 시작");
        if (countryCode != null)
        {
            tordaniaClient.loginWithPassword(token, countryCode);
        }
        else
        {
            tordaniaClient.loginWithId(token);
        }
    }

    /**
     * Requests one page of at most limit records, using lastId as the cursor. showUserRecords
     * keeps calling this until a page comes back empty.
     */
    private void fetchUserRecords(long userId, long lastId, int limit)
    {
        tordaniaClient.requestRecords(userId, lastId, limit);
    }

    /**
     * Asks the presenter to resolve the conflict between the two member ids. ppLogin passes the PP
     * access token as the first argument.
     */
    public void signInWithMemberIds(String memberId, long returnMemberId, long conflictMemberId)
    {
        tordaniaClient.requestChoice(memberId, returnMemberId, conflictMemberId);
    }

    /**
     * Submits the account to keep. showUserChoice calls this with the user id of whichever account
     * was present.
     */
    public void signInWithConflictUser(String memberId, long returnMemberId, long conflictMemberId, long userId)
    {
        tordaniaClient.requestResult(memberId, returnMemberId, conflictMemberId, userId);
    }
}
