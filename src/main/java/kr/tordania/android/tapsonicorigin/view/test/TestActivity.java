/*
 * Provides a developer test screen whose buttons each trigger one debug action: point and item
 * changes, server resets, purchase cleanup, dialogs, push sending, logout and starting the in-game
 * screen with hand-built settings. onCreate inflates the layout, binds the views, injects the
 * services and then wires every listener. The two song-test buttons chain two single-choice
 * dialogs, a track and then a line/level option, and store the picks in the fields selectedTrack,
 * lineCount and level. The picks are then written into the static fields of GameConfig just before
 * the in-game screen opens. The nested ResourceCheckTask copies a track's bundled asset files off
 * the main thread and reports the result through a listener.
 */
package kr.tordania.android.tapsonicorigin.view.test;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.fyber.utils.testsuite.IntegrationAnalyzer;
import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;
import com.brareno.core.PPCallback;
import com.brareno.core.internal.PPCore;
import com.brareno.ui.PPImpl;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.platform.PaymentDialog;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.ServiceFactory;
import kr.tordania.android.tapsonicorigin.net.response.ResultResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.preference.TutorialPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.ui.dialog.PermissionDescDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.ReviewDialog;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.network.NetworkUtil;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.ingame.old.GameConfig;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened from elsewhere in the app; its listeners talk to services and static state shared with
 * the rest of the app, so actions here change real preferences, server data and GameConfig.
 */
public class TestActivity extends BaseActivity {
    private static final String TAG = "TestActivity";

    /**
     * Built in setupComponent and kept so the injection graph stays tied to this activity.
     */
    private ViewComponent component;
    @BindView(R.id.test_version) TextView testVersionText;

    /**
     * Injected by component.inject in setupComponent; only used inside click handlers, which run
     * after injection has finished.
     */
    @Inject RetrofitManager pointManager;

    @BindView(R.id.test_pushButton) TextView testPushButton;

    @BindView(R.id.test_stateButton) Button testStateButton;

    @BindView(R.id.test_get_point) Button test_get_point;

    @BindView(R.id.test_use_score_bonus) Button test_use_score_bonus;

    @BindView(R.id.test_use_energy_up) Button test_use_energy_up;

    @BindView(R.id.test_compare_Button) Button compareButton;

    @BindView(R.id.test_AdTimeClearButton) TextView AdTimeClearButton;
    @BindView(R.id.test_get_point_delete) Button test_get_point_delete;
    @BindView(R.id.test_facebook_delete) Button test_facebook_delete;
    @BindView(R.id.testCrashButton) Button testCrashButton;

    /**
     * Injected like pointManager; used by the disconnect button, whose call runs on a worker
     * thread.
     */
    @Inject
    ApiService api;

    @BindView(R.id.test_restore_Button) Button restoreDialogButton;

    @BindView(R.id.test_permission_dialog_Button)
    Button permissionDialogButton;

    @BindView(R.id.test_purchaseErrorFinishButton)
    TextView testPurchaseErrorFinishButton;

    @BindView(R.id.test_test_pak_Button)
    Button testPakButton;

    @BindView(R.id.test_purchasedClearButton)
    TextView testPurchasedClearButton;

    @BindView(R.id.test_test_songs_Button)
    Button testSongsButton;


    @BindView(R.id.test_test_pak_desc_Button)
    Button testPakDescButton;

    @BindView(R.id.test_payment_Button)
    TextView testPaymentButton;

    @BindView(R.id.test_eventpopup_hitsong_Button)
    Button hitsongButton;

    @BindView(R.id.test_eventpopup_newsong_Button)
    Button newsongButton;

    @BindView(R.id.test_error_Button)
    Button errorButton;

    @BindView(R.id.test_review_dialog_Button)
    Button reviewDialogButton;

    @BindView(R.id.test_logout_Button)
    Button logoutButton;

    /**
     * Set in setupListeners from the application's appDirectory(); every file path built here
     * appends a name straight onto it with no separator in between.
     */
    String appDirectory;
    /**
     * appDirectory plus "song" with no separator, so it is a child folder of appDirectory only if
     * appDirectory ends with one.
     */
    String songDirectory;
    /**
     * Track folder name picked in the first dialog of either song-test flow; it stays "" until a
     * pick is made.
     */
    String selectedTrack = "";
    /**
     * Lane count picked in the second dialog (4, 5 or 6). Together with level it starts at 4 lines
     * / level 1 and keeps the last pick between runs.
     */
    int lineCount = 4;
    int level = 1;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        // Fills every @BindView field from the inflated layout; if one of these ids were missing
        // from activity_test, binding would fail here.
        ButterKnife.bind(this);

        // Runs before setupListeners so pointManager and api are already set when the listeners
        // capture them.
        setupComponent();
        setupListeners();
    }

    private void setupComponent() {
        component = AppComponent2.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .statsBindingModule(new StatsBindingModule())
                .build();

        // Fills pointManager and api; without this call they stay null and the point and
        // disconnect buttons would fail.
        component.inject(this);
    }

    /**
     * Sets the version text, computes the app and song directories, and attaches one click
     * listener to each bound button. Apart from the text and the two directory fields, nothing
     * here runs until a button is tapped.
     */
    private void setupListeners() {

        // Asks the server to unlink the account for the stored user id; the response is ignored,
        // so success or failure can only be seen on the server side.
        test_facebook_delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final AccountPreference account = new AccountPreference(TestActivity.this);
                // execute() on a Retrofit Call blocks until the response arrives, and Android
                // rejects network access on the main thread, so the call runs on a separate
                // thread.
                Thread thread = new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only IOException is caught; it is printed and nothing else
                                    // happens, and the UI is never told.
                                    api.disconnectFacebook(account.getUserId()).execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                thread.start();
            }
        });

        // Shows both the version name and the version code on two lines, read through NetworkUtil.
        testVersionText.setText("VersionName = " + NetworkUtil.getVersionName(TestActivity.this) + "\nVersionCode = " + NetworkUtil.getVersionCode(TestActivity.this));

        // Adds 300 points to the local preference and then asks pointManager to sync with the
        // server.
        test_get_point.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PointPreference pointPreference = new PointPreference(TestActivity.this);
                pointPreference.addPoints(300L);
                // A PointChangeEvent is posted on both success and failure, so any screen that
                // listens reloads its point display whatever the server outcome.
                pointManager.requestPoints(new RetrofitManager.ActionCallback() {
                    @Override public void onSuccess() {
                        getEventBus().post(new ValueHolders.PointChangeEvent());
                    }

                    @Override public void onFailure() {
                        getEventBus().post(new ValueHolders.PointChangeEvent());
                    }
                });
            }
        });

        // Uses up one energy-up item locally, then syncs with the server the same way as the
        // add-points button.
        test_use_energy_up.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PointPreference pointPreference = new PointPreference(TestActivity.this);
                pointPreference.useEnergyUpItem();
                pointManager.requestPoints(new RetrofitManager.ActionCallback() {
                    @Override public void onSuccess() {
                        getEventBus().post(new ValueHolders.PointChangeEvent());
                    }

                    @Override public void onFailure() {
                        getEventBus().post(new ValueHolders.PointChangeEvent());
                    }
                });
            }
        });

        // Uses up one score-bonus item locally, then runs the same sync-and-notify steps as the
        // two buttons above.
        test_use_score_bonus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PointPreference pointPreference = new PointPreference(TestActivity.this);
                pointPreference.useScoreBonusItem();
                pointManager.requestPoints(new RetrofitManager.ActionCallback() {
                    @Override public void onSuccess() {
                        getEventBus().post(new ValueHolders.PointChangeEvent());
                    }

                    @Override public void onFailure() {
                        getEventBus().post(new ValueHolders.PointChangeEvent());
                    }
                });
            }
        });

        // Asks the server to delete the point record. Both results post a PointChangeEvent and
        // show a short toast saying whether the reset worked.
        test_get_point_delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                DebugLog.log("TestActivity", "test_get_point_delete on click");
                pointManager.deletePoint(new RetrofitManager.ActionCallback() {
                    @Override public void onSuccess() {
                        getEventBus().post(new ValueHolders.PointChangeEvent());
                        Toast.makeText(TestActivity.this, "횟수 초기화 성공", Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onFailure() {
                        getEventBus().post(new ValueHolders.PointChangeEvent());
                        Toast.makeText(TestActivity.this, "횟수 초기화 실패", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Sets every stored song's ad-watched time to 0 and saves each one back through addSong.
        AdTimeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SongPreference songPreference = new SongPreference(TestActivity.this);
                List<Song> list = songPreference.loadSongs();
                // With an empty list nothing is written, but the SongChangeEvent below is still
                // posted once.
                for (Song song : list) {
                    song.setAdWatchedTime(0L);
                    songPreference.addSong(song);
                }
                getEventBus().post(new ValueHolders.SongChangeEvent());
            }
        });

        // Assigned here rather than as a field initializer because the application instance is
        // only reachable once the activity exists; the click handlers below read the value later.
        appDirectory = ((TapSonicApplication)getApplication()).appDirectory();
        // For example, if appDirectory is "/data/app/" this gives "/data/app/song"; tracks then go
        // under songDirectory + "/" + track.
        songDirectory = appDirectory + "song";

        testPushButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sendPushNotification();
            }
        });

        // Finishes the purchase that the application keeps as its current check record, then
        // clears that record.
        testPurchaseErrorFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // transaction_id and pay_id are read from the same JSON value; optString returns
                // an empty string when a key is missing instead of throwing.
                PPImpl.getInstanceIfValid()
                        .finishPurchase(TapSonicApplication.getTapSonicApplication()
                                .getCheckEffectuate()
                                .getJsonValue()
                                .optString("transaction_id"), TapSonicApplication.getTapSonicApplication()
                                .getCheckEffectuate()
                                .getJsonValue()
                                .optString("pay_id"));

                // Cleared only after finishPurchase has read both ids from it, since the getter
                // would give null once this runs.
                TapSonicApplication.getTapSonicApplication().setCheckEffectuate(null);
            }
        });

        // Asks the development API service to clear the server's purchased-product list for the
        // current user's id.
        testPurchasedClearButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AccountPreference account = new AccountPreference(TestActivity.this);

                // Runs through enqueue, so the callbacks below arrive later on Retrofit's callback
                // thread and the click returns at once.
                ServiceFactory.createDevApiService().clearPurchasedProducts(1L, account.getUser().getPpId()).enqueue(
                        new Callback<ResultResponse>() {
                            @Override public void onResponse(
                                    Call<ResultResponse> call, Response<ResultResponse> response) {
                                DebugLog.log("TestActivity",
                                        "response.body() = " + response.body());
                                // The toast appears only when a body was parsed and its Error
                                // field is null; an error body, a null body or a transport failure
                                // (onFailure below is empty) shows nothing.
                                if (response.body() != null && response.body().Error == null) {
                                    Toast.makeText(TestActivity.this, "Success clear purchased list!",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override public void onFailure(Call<ResultResponse> call, Throwable t) {
                            }
                        });
            }
        });

        // Opens the payment dialog using the given content and button layouts.
        testPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PaymentDialog paymentDialog = new PaymentDialog(TestActivity.this);
                paymentDialog.setTitle("Payment");
                paymentDialog.show(R.layout.pp_dialog_content_payment, R.layout.pp_dialog_btn_ok_cancle);
                paymentDialog.show();
            }
        });

        // Posts a SlotHolder carrying 2 on the event bus; the subscriber decides which popup to
        // show, as with the value 3 on the next button.
        hitsongButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getEventBus().post(new ValueHolders.SlotHolder(2));
            }
        });

        newsongButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getEventBus().post(new ValueHolders.SlotHolder(3));
            }
        });

        // Shows the dialog that explains permissions; nothing is requested from here.
        permissionDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PermissionDescDialog permissionDescDialog = new PermissionDescDialog(TestActivity.this);
                permissionDescDialog.show();
            }
        });

        restoreDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });

        // Logs out through the PP SDK; every local clearing step runs only in onSuccess, so on an
        // error the local data is left as it was.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 구글 플레이 로그 아웃
                PPImpl.getInstanceIfValid().logoutWithGooglePlay(TestActivity.this, new PPCallback() {
                    @Override public void onError(String msg) {
                        DebugLog.log(TAG, "onError = " + msg);
                    }

                    // Runs the numbered cleanup steps in order, and the activities are closed only
                    // after all preferences and files have been cleared.
                    @Override public void onSuccess(String msg) {
                        /** 로그 아웃시 서버에서 받아온 모든 리소스 파일이 삭제된다 */
                        DebugLog.log(TAG, "onSuccess = " + msg);

                        /** 0. 유저 회원번호 삭제 */
                        new AccountPreference(TestActivity.this.getApplicationContext()).clearAll();
                        /** 1. 유저 레코드 정보 삭제 */
                        new RecordPreference(TestActivity.this.getApplicationContext()).clearAll();
                        /** 2. 서버 곡 리스트 정보 삭제 */
                        new SongPreference(TestActivity.this.getApplicationContext()).clearAll();
                        /** 3. 제대로 된 동기화 버전 삭제 */
                        new SyncPreference(TestActivity.this.getApplicationContext()).clearAll();
                        /** 4. 튜토리얼 완료정보 삭제 */
                        new TutorialPreference(TestActivity.this.getApplicationContext()).clearAll();
                        /** 5. 파일 삭제 */
                        String songDirectory =
                                ((TapSonicApplication) TestActivity.this.getApplication()).appDirectory() + "song";
                        // A failed directory delete is printed and skipped, so the activities are
                        // still closed even when song files remain.
                        try {
                            FileUtil.deleteDirectoryContents(new File(songDirectory));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        /** 6. 전 액티비티 종료 */
                        TestActivity.this.finishAffinity();
                    }
                });
            }
        });

        // Shows the review dialog. Only the rate-yes and feedback-yes answers do something; the
        // other four callbacks are empty.
        reviewDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new ReviewDialog(TestActivity.this, new ReviewDialog.ReviewListener() {
                    @Override public void onEnjoyYes() {

                    }

                    @Override public void onEnjoyNo() {

                    }

                    // Opens the store's details page for this package via a market: URI;
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    @Override public void onRateYes() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override public void onRateNo() {

                    }

                    // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps and leaves
                    // the recipient filled in.
                    @Override public void onFeedbackYes() {
                        String mailto = "mailto:support@help.example";

                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
                        startActivity(emailIntent);
                    }

                    @Override public void onFeedbackNo() {
                    }
                }).show();
            }
        });

        // Opens the test-suite screen of the integration-analyzer library on top of this activity.
        testStateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                IntegrationAnalyzer.showTestSuite(TestActivity.this);
            }
        });

        // Builds a help dialog explaining how to place a track's .pak and .mp3 under
        // Download/tapsonic/<name>/ for the PAK test button; it has only a positive button, which
        // dismisses it.
        testPakDescButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(TestActivity.this);
                builder.setTitle("사용법")
                        .setMessage("1. \'/storage/emulated/0/Download/tapsonic/파일이름/\' 폴더생성" +
                                "\n2. \'파일이름.pak\', \'파일이름.mp3\' 파일을 위 폴더에 복사" +
                                "\n3. \'PAK 테스트\' 버튼을 선택")
                        .setPositiveText("확인")
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setHideNegative(true).build();
            }
        });

        // Lists the folders under Download/tapsonic, lets the user pick one and then a line/level
        // option, and starts the game using that folder's .pak and .mp3 directly from the Download
        // directory.
        testPakButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Uses the shared public Downloads folder, so the test files can be copied in from
                // outside the app.
                String downloadFolderPath =
                        (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
                                .getPath();

                DebugLog.log(TAG, "downloadFolderPath = " + downloadFolderPath);

                String baseFolderPath = downloadFolderPath + "/tapsonic";
                // Creates the tapsonic folder when it is missing, so the first run shows an empty
                // list rather than failing.
                FileUtil.ensureDirectory(baseFolderPath);

                File fileList = new File(baseFolderPath);
                // listFiles returns null when the path is not a readable directory; in that case
                // the click does nothing at all.
                File filterFile[] = fileList.listFiles();
                if (filterFile == null) {
                    return;
                }
                // Sized to match the listing, so an empty folder produces a dialog with no items
                // to pick.
                CharSequence trackMaps[] = new CharSequence[filterFile.length];

                if (filterFile.length != 0) {
                    for (int i = 0; i < filterFile.length; i++) {
                        trackMaps[i] = filterFile[i].getName();
                    }
                }
                DebugLog.log(TAG, "trackMaps = " + trackMaps);
                AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
                // With -1 no item starts checked; the handler runs on the first tap and closes the
                // dialog straight away.
                builder.setSingleChoiceItems(trackMaps, -1, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), trackMaps[which], Toast.LENGTH_SHORT).show();
                        // Stored in a field rather than a local because the nested second-dialog
                        // handler reads it later.
                        selectedTrack = String.valueOf(trackMaps[which]);
                        DebugLog.log(TAG, "selectTrackMap = " + selectedTrack);

                        // 4line[basic, pro, legend], 5line[basic, pro, legend], 6line[basic, pro, legend]
                        final CharSequence[] selection = {
                                "4LINE - BASIC", "4LINE - PRO", "4LINE - LEGEND",
                                "5LINE - BASIC", "5LINE - PRO", "5LINE - LEGEND",
                                "6LINE - BASIC", "6LINE - PRO", "6LINE - LEGEND"
                        };

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(TestActivity.this);
                        // Both song flows use this nine-item list: index = (lineCount − 4) × 3 +
                        // (level − 1). For example, index 4 ("5LINE - PRO") gives lineCount 5 and
                        // level 2.
                        builder2.setSingleChoiceItems(selection, -1, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), selection[i], Toast.LENGTH_SHORT).show();

                                // Any index outside 0–8 matches no case, and lineCount and level
                                // keep their previous values.
                                switch (i) {
                                    case 0:
                                        lineCount = 4;
                                        level = 1;
                                        break;
                                    case 1:
                                        lineCount = 4;
                                        level = 2;
                                        break;
                                    case 2:
                                        lineCount = 4;
                                        level = 3;
                                        break;
                                    case 3:
                                        lineCount = 5;
                                        level = 1;
                                        break;
                                    case 4:
                                        lineCount = 5;
                                        level = 2;
                                        break;
                                    case 5:
                                        lineCount = 5;
                                        level = 3;
                                        break;
                                    case 6:
                                        lineCount = 6;
                                        level = 1;
                                        break;
                                    case 7:
                                        lineCount = 6;
                                        level = 2;
                                        break;
                                    case 8:
                                        lineCount = 6;
                                        level = 3;
                                        break;
                                }

                                // 옵션을 구성한다.

                                OptionPreference optionPreference = new OptionPreference(TestActivity.this);
                                // The user's saved speed, random and fade options are read here
                                // and copied into GameConfig below.
                                int speedValue = optionPreference.getSpeed();
                                int renValue = optionPreference.getRandom();
                                int fadeValue = optionPreference.getFade();

                                // The three shared package files always come from appDirectory,
                                // whatever track was picked.
                                GameConfig.trackName = appDirectory + "outgame_data.pak";
                                GameConfig.songName = appDirectory + "ingame_data.pak";
                                GameConfig.hash = appDirectory + "default_skin.pak";

                                GameConfig.artist = "Res/song/" + selectedTrack + "/bg/default.vce";
                                // In this flow the track's .pak and .mp3 come from the Download
                                // folder, which differs from the songs flow, where they are read
                                // from songDirectory.
                                GameConfig.token = baseFolderPath + "/" + selectedTrack + "/" + selectedTrack + ".pak";
                                GameConfig.composer = baseFolderPath + "/" + selectedTrack + "/" + selectedTrack + ".mp3";

                                // For example, track "hungari5" with lineCount 5 and level 2 gives
                                // "Res/song/hungari5/hungari5_5key_02.xml"; level is written after
                                // a fixed "0", so only single-digit levels fit this pattern.
                                GameConfig.patternData = "Res/song/" + selectedTrack + "/" + selectedTrack + "_" + lineCount + "key_0" + level + ".xml";

                                // The picks and the saved options are written into static
                                // GameConfig fields, and the in-game screen reads them from there,
                                // since openInGame is given null as its extra argument.
                                GameConfig.laneCount = lineCount;
                                GameConfig.difficulty = level;
                                GameConfig.frameCount = speedValue;
                                GameConfig.startTime = fadeValue;
                                GameConfig.elapsedTime = renValue;

                                // These fixed starting values are copied exactly as in the songs
                                // flow, so a change to one list has to be made in both.
                                GameConfig.vibrationEnabled = false;
                                GameConfig.paused = false;
                                GameConfig.finished = true;
                                GameConfig.loaded = true;
                                GameConfig.score = 0;
                                GameConfig.combo = 0;
                                GameConfig.speed = 100f;
                                GameConfig.hitCount = 0;
                                GameConfig.greatWindow = 2;
                                GameConfig.maxNotes = 200;
                                GameConfig.maxCombo = 0;
                                GameConfig.musicEnabled = false;
                                GameConfig.counterB = 123456;

                                // Runs only after every GameConfig field above has been set, so
                                // the game screen sees a complete configuration.
                                ActivityNavigator navi = new ActivityNavigator();
                                navi.openInGame(TestActivity.this, null);
                            }
                        });

                        builder2.create().show();
                    }
                });
                builder.create().show();

            }
        });

        // Same two-dialog flow as the PAK test, but the track comes from a fixed list, and its
        // files are copied from the bundled assets into songDirectory before the game starts.
        testSongsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Each name is used as the asset subfolder under "test/" and as the file name stem
                // that ResourceCheckTask looks for.
                final CharSequence[] trackMaps = {"hungari5", "pnt_rex_gobaek", "pnt_rex_gobaek2"};
                AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
                // The track pick is stored in selectedTrack, then the line/level dialog opens from
                // inside this handler.
                builder.setSingleChoiceItems(trackMaps, -1, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), trackMaps[which], Toast.LENGTH_SHORT).show();
                        selectedTrack = String.valueOf(trackMaps[which]);
                        DebugLog.log(TAG, "selectTrackMap = " + selectedTrack);

                        // 4line[basic, pro, legend], 5line[basic, pro, legend], 6line[basic, pro, legend]
                        final CharSequence[] selection = {
                                "4LINE - BASIC", "4LINE - PRO", "4LINE - LEGEND",
                                "5LINE - BASIC", "5LINE - PRO", "5LINE - LEGEND",
                                "6LINE - BASIC", "6LINE - PRO", "6LINE - LEGEND"
                        };

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(TestActivity.this);
                        // Uses the same index mapping as the PAK flow: for example, index 8 gives
                        // lineCount 6 and level 3.
                        builder2.setSingleChoiceItems(selection, -1, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), selection[which], Toast.LENGTH_SHORT).show();

                                // lineCount and level are set before the task starts, but the
                                // success callback reads the fields only when it runs, so it uses
                                // whatever values they hold at that moment.
                                switch (which) {
                                    case 0:
                                        lineCount = 4;
                                        level = 1;
                                        break;
                                    case 1:
                                        lineCount = 4;
                                        level = 2;
                                        break;
                                    case 2:
                                        lineCount = 4;
                                        level = 3;
                                        break;
                                    case 3:
                                        lineCount = 5;
                                        level = 1;
                                        break;
                                    case 4:
                                        lineCount = 5;
                                        level = 2;
                                        break;
                                    case 5:
                                        lineCount = 5;
                                        level = 3;
                                        break;
                                    case 6:
                                        lineCount = 6;
                                        level = 1;
                                        break;
                                    case 7:
                                        lineCount = 6;
                                        level = 2;
                                        break;
                                    case 8:
                                        lineCount = 6;
                                        level = 3;
                                        break;
                                }

                                // A new task is made for each pick because an AsyncTask instance
                                // can be executed only once.
                                ResourceCheckTask resourceCheckTask = new ResourceCheckTask(TestActivity.this);
                                // The listener must be set before execute; a listener that is
                                // still null when the task ends means the result is dropped
                                // without a word.
                                resourceCheckTask.setListener(
                                        new ResourceCheckTask.ResultListener() {
                                            @Override public void onSuccess3() {
                                                // 기본 리소스 로딩 성공
                                                DebugLog.log(TAG, "onSuccess");
                                                // 옵션을 구성한다.

                                                OptionPreference optionPreference =
                                                        new OptionPreference(TestActivity.this);
                                                int speedValue = optionPreference.getSpeed();
                                                int renValue = optionPreference.getRandom();
                                                int fadeValue = optionPreference.getFade();

                                                GameConfig.trackName = appDirectory + "outgame_data.pak";
                                                GameConfig.songName = appDirectory + "ingame_data.pak";
                                                GameConfig.hash = appDirectory + "default_skin.pak";

                                                GameConfig.artist = "Res/song/" + selectedTrack + "/bg/default.vce";
                                                // Unlike the PAK flow, the .pak and .mp3 are read
                                                // from songDirectory, where ResourceCheckTask has
                                                // just made sure they exist.
                                                GameConfig.token = songDirectory + "/" + selectedTrack + "/" + selectedTrack + ".pak";
                                                GameConfig.composer = songDirectory + "/" + selectedTrack + "/" + selectedTrack + ".mp3";

                                                GameConfig.patternData =
                                                        "Res/song/" + selectedTrack + "/" + selectedTrack + "_" + lineCount + "key_0" + level + ".xml";

                                                GameConfig.laneCount = lineCount;
                                                GameConfig.difficulty = level;
                                                GameConfig.frameCount = speedValue;
                                                GameConfig.startTime = fadeValue;
                                                GameConfig.elapsedTime = renValue;

                                                GameConfig.vibrationEnabled = false;
                                                GameConfig.paused = false;
                                                GameConfig.finished = true;
                                                GameConfig.loaded = true;
                                                GameConfig.score = 0;
                                                GameConfig.combo = 0;
                                                GameConfig.speed = 100f;
                                                GameConfig.hitCount = 0;
                                                GameConfig.greatWindow = 2;
                                                GameConfig.maxNotes = 200;
                                                GameConfig.maxCombo = 0;
                                                GameConfig.musicEnabled = false;
                                                GameConfig.counterB = 123456;

                                                ActivityNavigator navi = new ActivityNavigator();
                                                navi.openInGame(TestActivity.this, null);
                                            }

                                            // Gets 2 when an asset copy failed or 3 when an
                                            // exception was thrown; both lead to the same "missing
                                            // file" toast.
                                            @Override public void onFailure4(int errorCode) {
                                                // 기본 리소스 로딩 실패
                                                DebugLog.log(TAG, "onFailure = " + errorCode);
                                                Toast.makeText(getApplicationContext(), "에러 파일없음",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                // Passes the track name as params[0]; the copying runs in
                                // doInBackground and the result reaches the listener on the main
                                // thread.
                                resourceCheckTask.execute(selectedTrack);
                            }
                        });

                        builder2.create().show();
                    }
                });
                builder.create().show();
            }
        });

        // Opens TestLayoutActivity on top of this screen.
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(TestActivity.this, TestLayoutActivity.class));
            }
        });

        // Copies two asset versions of one mp3 into separate test folders and logs how they
        // compare with each other, with themselves and with the copy under the song folder.
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String test1Path = appDirectory + "test/test1/";
                String test2Path = appDirectory + "test/test2/";

                FileUtil.ensureDirectory(test1Path);
                FileUtil.ensureDirectory(test2Path);

                TestActivity activity = TestActivity.this;
                String fileName2 = "song/nwz_wagner_doubleeagles/nwz_wagner_doubleeagles.mp3";

                // With &&, the second copy is tried only if the first succeeded. If either fails,
                // nothing is compared, and the folders stay as they are for the next tap.
                if (copyAssetIfMissing(activity, test1Path, "song/nwz_wagner_doubleeagles/nwz_wagner_doubleeagles.mp3", "nwz_wagner_doubleeagles.mp3") &&
                        copyAssetIfMissing(activity, test2Path, "test/nwz_wagner_doubleeagles.mp3", "nwz_wagner_doubleeagles.mp3")) {
                    String test1file = appDirectory + "test/test1/nwz_wagner_doubleeagles.mp3";
                    String test2file = appDirectory + "test/test2/nwz_wagner_doubleeagles.mp3";
                    String file3 = appDirectory + fileName2;

                    // Comparisons 2 and 3 compare a file with itself; 4 and 5 compare against
                    // appDirectory + "song/…", the same path songDirectory would produce for this
                    // track.
                    boolean isCompare1 = FileUtil.compareFiles(test1file, test2file);
                    boolean isCompare2 = FileUtil.compareFiles(test1file, test1file);
                    boolean isCompare3 = FileUtil.compareFiles(test2file, test2file);
                    boolean isCompare4 = FileUtil.compareFiles(test1file, file3);
                    boolean isCompare5 = FileUtil.compareFiles(test2file, file3);

                    DebugLog.log(TAG, "isCompare1 = " + isCompare1);
                    DebugLog.log(TAG, "isCompare2 = " + isCompare2);
                    DebugLog.log(TAG, "isCompare3 = " + isCompare3);
                    DebugLog.log(TAG, "isCompare4 = " + isCompare4);
                    DebugLog.log(TAG, "isCompare5 = " + isCompare5);
                }
            }
        });

        // Forces a crash through the crash-reporting SDK so that report delivery can be checked.
        testCrashButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Crashlytics.getInstance().crash();
            }
        });
    }

    /**
     * Copies assetFileName to fileFolder + fileName only when nothing exists at that path. It
     * returns true when the file was already there or the copy succeeded, and false only when the
     * copy failed. fileFolder must end with a separator, because the two names are simply joined.
     */
    private boolean copyAssetIfMissing(Activity activity, String fileFolder, String assetFileName, String fileName){
        boolean isCopySucceeded = true;
        DebugLog.log(TAG, fileFolder + fileName + "파일 체크시작");

        // Only presence is checked, so an existing file, even a stale or partial one, is never
        // replaced.
        if (!FileUtil.isFilePath(fileFolder + fileName)) {
            DebugLog.log(TAG, fileFolder + fileName + "파일 없음");
            DebugLog.log(TAG, "asset path = " + assetFileName);
            DebugLog.log(TAG, "복사될 디렉토리 경로 = " + fileFolder);
            DebugLog.log(TAG, "복사될 파일 이름 = " + fileName);

            isCopySucceeded = FileUtil.copyAsset(activity.getApplication(), assetFileName,
                    fileFolder, fileName);

            DebugLog.log(TAG, "카피 성공? = " + isCopySucceeded);
            if (!isCopySucceeded) {
                DebugLog.log(TAG, "CopyError assetFileName = " + assetFileName);
            }
        } else {
            DebugLog.log(TAG, fileFolder + fileName + "파일존재");
        }
        // Starts as true and is overwritten only by the copy result, so the "already exists"
        // branch always reports success.
        return isCopySucceeded;
    }

    /**
     * Static so the task holds no hidden reference to the outer activity; it keeps only the
     * Activity it is given. The result is one of the three constants below.
     */
    public static class ResourceCheckTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Exactly one of the two methods is called per run, on the main thread, unless the task is
         * cancelled, in which case onPostExecute and so the listener are skipped.
         */
        public interface ResultListener {
            void onSuccess3();
            void onFailure4(int errorCode);
        }

        /**
         * -1 marks success so it cannot clash with the positive error codes 2 and 3 passed to
         * onFailure4.
         */
        private static final int SUCCEED_TO_CHECK = -1;
        private static final int ERROR_CODE_FILE_COPY_FAIL = 2;
        private static final int ERROR_CODE_UNKNOWN = 3;

        /**
         * Used only to reach the Application for the app directory and the asset copy; it stays
         * referenced until the task object is released.
         */
        private Activity activity;
        private ResultListener listener;

        /**
         * Marked for injection, but here it is also built by hand with new.
         */
        @Inject
        public ResourceCheckTask(Activity activity) {
            this.activity = activity;
        }

        public void setListener(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread; params are the strings passed to execute().
         */
        @Override
        protected Integer doInBackground(String... params) {
            return checkResources(params);
        }

        /**
         * Called on the main thread with the value from doInBackground.
         */
        @Override
        protected void onPostExecute(Integer result) {
            handleResult(result);
        }

        /**
         * Makes sure songDirectory/<track>/ exists, then checks the thumbnail, the large image,
         * the mp3 and the pak, in that order. It stops at the first failed copy with code 2,
         * returns 3 on any exception and -1 once all four are in place.
         */
        protected Integer checkResources(String... params) {
            // Only the first parameter is used; calling execute with no arguments would throw
            // ArrayIndexOutOfBoundsException here, and the catch below would turn that into
            // ERROR_CODE_UNKNOWN.
            String track = (String) params[0];

            // appDirectory here is a local holding the song folder path, not the activity field of
            // the same name; it uses the same "song" suffix as songDirectory.
            try {
                String appDirectory = ((TapSonicApplication) activity.getApplication()).appDirectory() + "song";
                FileUtil.ensureDirectory(appDirectory + "/" + track);

                // 필수 이미지, 사운드, 악보 파일 확인
                if (!copyIfMissing(appDirectory + "/" + track + "/", "test/" + track + "/_" + track + "_thumbnail.jpg", "_" + track + "_thumbnail.jpg")) {
                    // Files copied before this point are left in place, so a later run skips them
                    // and retries only the missing ones.
                    return ERROR_CODE_FILE_COPY_FAIL;
                }

                if (!copyIfMissing(appDirectory + "/" + track + "/", "test/" + track + "/_" + track + ".jpg", "_" + track + ".jpg")) {
                    return ERROR_CODE_FILE_COPY_FAIL;
                }

                if (!copyIfMissing(appDirectory + "/" + track + "/", "test/" + track + "/" + track + ".mp3", track + ".mp3")) {
                    return ERROR_CODE_FILE_COPY_FAIL;
                }

                if (!copyIfMissing(appDirectory + "/" + track + "/", "test/" + track + "/" + track + ".pak", track + ".pak")) {
                    return ERROR_CODE_FILE_COPY_FAIL;
                }
            } catch (Exception e) {
                // Catching Exception covers I/O and runtime errors alike, so the listener always
                // gets a code instead of the task failing.
                DebugLog.log("CheckingBaseResourceFile", "ERROR_CODE_UNKNOWN");
                e.printStackTrace();
                return ERROR_CODE_UNKNOWN;
            }
            // Reached only when all four checks returned true, whether each file was copied or
            // already existed.
            return SUCCEED_TO_CHECK;
        }

        /**
         * Sends success to onSuccess3 and every other code to onFailure4 with that code.
         */
        protected void handleResult(Integer result) {
            // The base AsyncTask onPostExecute does nothing, so this call changes no behavior.
            super.onPostExecute(result);

            // result is unboxed for the comparison; checkResources never returns null, so this
            // cannot throw here.
            if (result == SUCCEED_TO_CHECK) {
                if (listener != null) {
                    listener.onSuccess3();
                }
            } else {
                if (listener != null) {
                    listener.onFailure4(result);
                }
            }
        }

        /**
         * Same check-then-copy rule as the activity's copyAssetIfMissing: true if the file exists
         * or the copy worked, false only when the copy failed. fileFolder must end with a
         * separator.
         */
        private boolean copyIfMissing(String fileFolder, String assetFileName, String fileName) {
            boolean isCopySucceeded = true;
            DebugLog.log("CheckingBaseResourceFile", fileFolder + fileName + "파일 체크시작");

            // Runs on the background thread, so this file check and the copy below do not block
            // the UI.
            if (!FileUtil.isFilePath(fileFolder + fileName)) {
                DebugLog.log("CheckingBaseResourceFile", fileFolder + fileName + "파일 없음");
                DebugLog.log("CheckingBaseResourceFile", "asset path = " + assetFileName);
                DebugLog.log("CheckingBaseResourceFile", "복사될 디렉토리 경로 = " + fileFolder);
                DebugLog.log("CheckingBaseResourceFile", "복사될 파일 이름 = " + fileName);

                isCopySucceeded = FileUtil.copyAsset(activity.getApplication(), assetFileName,
                        fileFolder, fileName);

                DebugLog.log("CheckingBaseResourceFile", "카피 성공? = " + isCopySucceeded);
                if (!isCopySucceeded) {
                    DebugLog.log("CheckingBaseResourceFile", "CopyError assetFileName = " + assetFileName);
                }
            } else {
                DebugLog.log("CheckingBaseResourceFile", fileFolder + fileName + "파일존재");
            }
            // Goes back to checkResources, which turns false into ERROR_CODE_FILE_COPY_FAIL.
            return isCopySucceeded;
        }
    }

    /**
     * Builds a push request addressed to the logged-in member and posts it to the PP SDK's publish
     * endpoint; the result is shown as a toast.
     */
    private void sendPushNotification() {
        JSONObject send_data = new JSONObject();

        // If any put fails, the exception is printed and send_data is still sent with whatever
        // fields were added before the failure.
        try {
            send_data.put("app_id", PPCore.getInstance().getConfig().appId);
            send_data.put("localCd", "KOR");
            send_data.put("check_allow", "true");

            JSONObject message = new JSONObject();
            message.put("title", "Title");
            message.put("content", "Content");
            message.put("type", "ad");
            message.put("url", "http://link.example/abcdefG");
            // The message object is stored as an indented JSON string, not as a nested object, so
            // the server receives it as a string field.
            send_data.put("message", message.toString(4));
            // Only the current login member is targeted, so the push goes back to this device's
            // own account.
            send_data.put("member_ids", PPCore.getInstance().getLoginMember().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The trailing false and null arguments are passed to the SDK as they are. The callbacks
        // show a short toast on success and a long one with the error text on failure.
        PPImpl.getInstanceIfValid()
                .request("/c2dm/642/publish", send_data.toString(), "POST", false, null, new PPCallback() {
                    @Override public void onSuccess(String data) {
                        Toast.makeText(getApplicationContext(), "Push send success",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onError(String msg) {
                        Toast.makeText(getApplicationContext(), "Push send failed" + msg,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Every finish() call posts the offset event before the activity closes, so subscribers always
     * get it.
     */
    @Override
    public void finish() {
        // Posted before super.finish() so the event is sent while this activity is still live.
        getEventBus().post(new ValueHolders.OffsetHolder(0));

        super.finish();
    }
}
