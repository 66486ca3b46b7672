/*
 * Sends and syncs per-user game data through Retrofit services: point totals with their queued
 * point logs, buffered play logs, the user's song list, tutorial completion, login logs and
 * single-song details. Most methods read local state through preference classes built from a
 * context, enqueue an asynchronous call, and change the preferences only inside the response
 * callback. A failed call therefore leaves queued data in place for a later attempt. deletePoint
 * chains into requestPoints, and both report their outcome through ActionCallback. syncSongs and
 * uploadSong share a retry list in SyncPreference: ids are added before sending, the whole list is
 * sent, and it is cleared only on an error-free response.
 */
package kr.tordania.android.tapsonicorigin.net;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.prilevik.game.origin.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.model.Login;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.log.TapSonicLog;
import kr.tordania.android.tapsonicorigin.net.response.PointResponse;
import kr.tordania.android.tapsonicorigin.net.response.ResultResponse;
import kr.tordania.android.tapsonicorigin.net.response.SongResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitManager {

    /**
     * Serves the point, song, mission-stage and song-detail calls.
     */
    private ApiService apiService;

    private MoreGameService accountService;

    /**
     * Used only by sendLoginLog.
     */
    private PpGameLogService loginLogService;

    /**
     * Used only by uploadLogs.
     */
    private LogService logService;

    /**
     * Context used to build preference objects and read resources; syncSongs and fetchSong take
     * their own context argument instead.
     */
    private Context context;

    @Inject
    public RetrofitManager(Context context, ApiService apiService, LogService logService,
                           MoreGameService accountService, PpGameLogService loginLogService) {
        this.context = context;
        this.apiService = apiService;
        this.logService = logService;
        this.accountService = accountService;
        this.loginLogService = loginLogService;
    }

    /**
     * Deletes the user's points on the server and, on success, chains into requestPoints. The
     * callback's onSuccess therefore fires only after that follow-up refresh also succeeds. Every
     * other path reports onFailure.
     */
    public void deletePoint(final ActionCallback callback) {
        DebugLog.log("RetrofitManager", "requestDeletePoint");

        try {
            final AccountPreference accountPreference = new AccountPreference(context);

            apiService.deletePoints(accountPreference.getUserId()).enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    DebugLog.log("RetrofitManager", "requestDeletePoint onResponse");

                    ResultResponse responseObj = response.body();

                    // A null body, as Retrofit gives for a non-2xx response, counts as failure
                    // just like a non-null Error.
                    if (responseObj != null && responseObj.Error == null) {
                        DebugLog.log("RetrofitManager", "requestDeletePoint response = " + responseObj.result);
                        // The callback is passed on rather than completed here, so requestPoints
                        // decides which of onSuccess and onFailure is reported.
                        requestPoints(callback);
                    } else {
                        if (callback != null)
                            callback.onFailure();
                    }
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {
                    DebugLog.log("RetrofitManager", "requestDeletePoint onFailure");

                    if (callback != null)
                        callback.onFailure();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown before the call is enqueued land here; after that, outcomes
            // arrive only through the Retrofit callbacks.
            e.printStackTrace();

            if (callback != null)
                callback.onFailure();
        }
    }

    /**
     * Uploads the locally queued point logs and replaces the local point total with the server's
     * value. While getUserId() is 0, nothing is sent and the callback gets onFailure.
     */
    public void requestPoints(final ActionCallback callback) {
        try {
            final AccountPreference accountPreference = new AccountPreference(context);
            final PointPreference pointPreference = new PointPreference(context);

            if (accountPreference.getUserId() != 0) {
                JSONArray jsonArray = pointPreference.getPointsLogs();
                // The count is taken now, before the request, because clearPointsLog later uses
                // it. A null log array is sent as "[]" and counts as 0, so a refresh with nothing
                // queued clears nothing.
                final int sentCount = jsonArray == null ? 0 : jsonArray.length();
                DebugLog.log("RetrofitManager", "requestPoints getPointsLogs = " + jsonArray);

                apiService.updatePoints(accountPreference.getUserId(), jsonArray == null ? "[]" : jsonArray.toString()).enqueue(new Callback<PointResponse>() {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                        DebugLog.log("RetrofitManager", "requestPoints onResponse");

                        try {
                            // If the body is null, the Error check below throws and the catch
                            // reports onFailure.
                            PointResponse responseObj = response.body();

                            if (responseObj.Error == null) {
                                DebugLog.log("RetrofitManager", "requestPoints response = " + responseObj.point);

                                // Only the sent logs are cleared, and only after the server accepts
                                // them: a failed upload, or a log added meanwhile, waits for the next call.
                                pointPreference.clearPointsLog(sentCount);
                                // The server's value replaces the local total rather than being
                                // added to it. Both the account copy and PointPreference are set
                                // from the same response.
                                accountPreference.updatePoint(responseObj.point);
                                pointPreference.setPoints(responseObj.point.getPoint());

                                if (callback != null)
                                    callback.onSuccess();
                            } else {
                                DebugLog.log("RetrofitManager", "requestPoints Error = " + responseObj.Error.toString());

                                if (callback != null)
                                    callback.onFailure();
                            }
                        } catch (Exception e) {
                            // Any exception while applying the response is turned into onFailure
                            // instead of escaping the callback.
                            if (callback != null)
                                callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t) {
                        DebugLog.log("RetrofitManager", "requestPoints Throwable = " + t);

                        if (callback != null)
                            callback.onFailure();
                    }
                });
            } else if (callback != null) {
                callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (callback != null)
                callback.onFailure();
        }
    }

    /**
     * Sends the buffered logs together with their count. This is skipped while getUserId() is 0.
     * There is no caller callback, and failures are only logged.
     */
    public void uploadLogs() {
        try {
            final AccountPreference accountPreference = new AccountPreference(context);
            final LogPreference logPreference = new LogPreference(context);

            if (accountPreference.getUserId() != 0) {
                // The same logs object supplies the count and the serialized log text that are
                // sent together.
                TapSonicLog log = logPreference.getLogs();

                DebugLog.log("RetrofitManager", "log.getLogs().toString() = " + log.getLogs().toString());

                logService.postLogs(accountPreference.getUserId(), log.getCount(), log.getLogs().toString()).enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        try {
                            ResultResponse responseObj = response.body();

                            if (responseObj.Error == null) {
                                DebugLog.log("RetrofitManager", "requestLogs response = " + responseObj.result.toString());

                                // clearAll empties the whole buffer, not a counted part of it as
                                // requestPoints does.
                                logPreference.clearAll();
                            } else {
                                DebugLog.log("RetrofitManager", "requestLogs Error = " + responseObj.Error.toString());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                        DebugLog.log("RetrofitManager", "requestLogs Throwable = " + t);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues every locally stored song's track id in the failed-update list, then sends the whole
     * list as JSON in a single addSongs call. For example, local songs 5 and 9 with "12" already
     * pending produce a request holding all three ids as strings. The context parameter, not the
     * field, builds the preferences.
     */
    public void syncSongs(Context context) {
        try {
            final SongPreference songPreference = new SongPreference(context);
            final SyncPreference syncPreference = new SyncPreference(context);
            List<Integer> songIds = new ArrayList<>();
            List<Song> allSong = songPreference.loadSongs();
            for (int i = 0; i < allSong.size(); i++) {
                songIds.add(allSong.get(i).getTrackId());
            }
            for (Integer trackId : songIds) {
                // Ids are added before the request, so if it fails they are still pending for the
                // next syncSongs or uploadSong.
                syncPreference.addFailedMySongUpdate(String.valueOf(trackId));
            }
            AccountPreference accountPreference = new AccountPreference(context);
            apiService.addSongs(accountPreference.getUserId(), new Gson().toJson(syncPreference.loadFailedMySongUpdates())).enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    if (response.body() != null && response.body().Error == null) {
                        // The list is cleared only when the body is present and Error is null; a
                        // network failure leaves it untouched.
                        syncPreference.clearFailedMySongUpdates();
                    }
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same retry flow as syncSongs for one track. Any ids still pending from earlier
     * failures are resent along with it.
     */
    public void uploadSong(int trackId) {
        try {
            final AccountPreference accountPreference = new AccountPreference(context);
            final SyncPreference syncPreference = new SyncPreference(context);
            syncPreference.addFailedMySongUpdate(String.valueOf(trackId));
            apiService.addSongs(accountPreference.getUserId(), new Gson().toJson(syncPreference.loadFailedMySongUpdates())).enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    if (response.body() != null && response.body().Error == null) {
                        syncPreference.clearFailedMySongUpdates();
                    }
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports tutorial completion only when the stored user's isFinishTut is "n" in any letter
     * case, and does nothing without a stored user.
     */
    public void requestTutorialFinish() {
        final AccountPreference accountPreference = new AccountPreference(context);

        if (accountPreference.getUser() != null) {
            String status = accountPreference.getUser().getIsFinishTut();

            DebugLog.log("RetrofitManager", "isFinishTut = " + status);

            if (status.toLowerCase().equals("n")) {
                try {
                    apiService.updateMissionStage(accountPreference.getUserId(), 1, 3).enqueue(new Callback<ResultResponse>() {
                        @Override
                        public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                            ResultResponse responseObj = response.body();

                            if (responseObj != null && responseObj.Error == null) {
                                // The result must be "ok", ignoring case. The login is read again
                                // at response time and saved with "Y", which stops later calls
                                // from sending again.
                                if (responseObj.result.toLowerCase().equals("ok")) {
                                    Login login = accountPreference.getLogin();
                                    login.getUser().setIsFinishTut("Y");
                                    accountPreference.saveLogin(login);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultResponse> call, Throwable t) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void sendLoginLog(String logItem) {
        DebugLog.log("RetrofitManager", "requestPpLogLogin");

        // Sends a "LOGIN_LOG" entry with the app id from resources. The call is fire-and-forget,
        // and the response is only logged.
        loginLogService.getGameLogs("LOGIN_LOG", logItem, context.getString(R.string.pp_app_id)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                DebugLog.log("RetrofitManager", "requestPpLogLogin onResponse = " + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                DebugLog.log("RetrofitManager", "requestPpLogLogin onFailure = " + t);
            }
        });
    }

    public void fetchSong(final Activity activity, final int trackId) {
        final SongPreference songPreference = new SongPreference(activity);
        final SyncPreference syncPreference = new SyncPreference(activity);
        // The local copy is read before the request and compared against the server copy when the
        // response arrives.
        final Song song = songPreference.findSong(trackId);
        // ApiCallback2 routes a parsed success to handleSuccess, an error result to onError and a
        // transport failure to handleFailure.
        apiService.getSong(trackId).enqueue(new ApiCallback2<SongResponse>(activity) {
            @Override
            protected void handleSuccess(Call<SongResponse> call, SongResponse response) {
                SongPreference songPreference = new SongPreference(activity);
                Song localSong = song;
                Song remoteSong = response.song;
                DebugLog.log("RetrofitManager", remoteSong);
                // keep local play progress when the server copy is newer
                if (localSong.getUpdatedAt() < remoteSong.getUpdatedAt()) {
                    remoteSong.setCurrentPlayTime(localSong.getCurrentPlayTime());
                    remoteSong.setAdWatchedTime(localSong.getAdWatchedTime());
                    songPreference.addSong(remoteSong);
                }
                syncPreference.removeFailedSongInfo(trackId);
            }

            @Override
            protected void onError(kr.tordania.android.tapsonicorigin.model.Error errorCode) {
                // An error result and a transport failure both queue the track id for a retry.
                syncPreference.addFailedSongInfo(String.valueOf(trackId));
            }

            @Override
            protected void handleFailure(Call<SongResponse> call, Throwable t) {
                syncPreference.addFailedSongInfo(String.valueOf(trackId));
            }
        });
    }

    /**
     * Receives the outcome of deletePoint and requestPoints. Null is accepted, since every call
     * site checks for it before invoking.
     */
    public interface ActionCallback {

        void onSuccess();

        void onFailure();
    }
}
