/*
 * Shows the mode-selection screen for the one track passed in the launching intent, where the
 * player picks a lane count (4, 5 or 6) and a mode (1 to 3, limited by the unlock level in that
 * track's stored record) while the track's mp3 plays in the background. onCreate binds the views,
 * builds the injection component and reads the track, then refreshUi loads or creates the track's
 * UserRecord and restores the last line and mode. The start button goes straight to startInGame
 * for purchased songs; other songs need a network connection and a login, and may first pass
 * through a reward-ad flow whose outcome callbacks call startInGame. startInGame copies the chosen
 * settings into static GameConfig fields, saves the record, opens the loading screen and finishes.
 * Event-bus posts tell other screens to refresh, and an IndexHolder event rebuilds this screen
 * from the stored song.
 */
package kr.tordania.android.tapsonicorigin.view.selectmode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;
import com.brareno.ui.PPImpl;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.audio.BgmPlayManager;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.PlayCountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.song.SongUtil;
import kr.tordania.android.tapsonicorigin.util.analytics.AppsFlyerTracker;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.network.NetworkUtil;
import kr.tordania.android.tapsonicorigin.model.Record;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.model.log.AdvertisingLog;
import kr.tordania.android.tapsonicorigin.model.log.TapSonicLog;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.ui.dialog.LockModeDialog;
import kr.tordania.android.tapsonicorigin.ui.difficulty.DifficultyView;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.download.AdAction;
import kr.tordania.android.tapsonicorigin.view.ingame.old.GameConfig;

public class SelectModeActivity extends BaseActivity {

    /**
     * Tag for the DebugLog and Log calls in this class.
     */
    private static final String TAG = "SelectModeActivity";
    @Inject
    OptionPreference optionPreference;

    /**
     * Per-track record store: refreshUi looks the track's record up here, and startInGame writes
     * the updated record back and saves it.
     */
    @Inject
    RecordPreference recordStore;

    @BindView(R.id.activity_select_mode_basicDifficultyView)
    DifficultyView basicDifficultyView;

    @BindView(R.id.activity_select_mode_basicModeButton)
    ImageView basicModeButton;

    @BindView(R.id.activity_select_mode_blurView)
    RelativeLayout blurView;

    @BindView(R.id.activity_select_mode_buyText)
    TextView buyButton;

    /**
     * Used only by startInGame to open the game-loading screen for trackType.
     */
    @Inject
    ActivityNavigator trackLauncher;

    @Inject
    LogPreference logPreference;

    /**
     * Uploads the advertising logs after each ad outcome in showRewardAdFlow.
     */
    @Inject
    RetrofitManager retrofitManager;

    /**
     * Guest or signed-in state: it decides whether the record button shows and whether onResume
     * reconnects the Google API.
     */
    @Inject
    AccountPreference accountPreference;

    @BindView(R.id.activity_select_mode_fiveLineButton)
    ImageView fiveLineButton;

    @BindView(R.id.activity_select_mode_fourLineButton)
    ImageView fourLineButton;

    /**
     * Track on display, read from the intent in loadTrackType and replaced by the IndexHolder
     * subscriber; onPause, onResume and onDestroy dereference it without a null check.
     */
    private TrackType trackType;

    /**
     * Copied from the record in refreshUi; startInGame clears the flag on the record itself.
     */
    private boolean nextUnlock;

    /**
     * Record being edited; refreshUi never leaves it null because it builds a zeroed default when
     * the store has none.
     */
    private UserRecord userRecord;

    @BindView(R.id.activity_select_mode_legendDifficultyView)
    DifficultyView legendDifficultyView;

    @BindView(R.id.activity_select_mode_legendModeButton)
    ImageView legendModeButton;

    private ViewComponent gameComponent;

    /**
     * Created by showRewardAdFlow and null until then, which is why onActivityResult checks it
     * before forwarding.
     */
    private AdAction rewardAdController;

    @BindView(R.id.activity_select_mode_proDifficultyView)
    DifficultyView proDifficultyView;

    @BindView(R.id.activity_select_mode_proModeButton)
    ImageView proModeButton;

    @BindView(R.id.activity_select_mode_rec)
    ImageView recButton;

    @BindView(R.id.activity_select_mode_sixLineButton)
    ImageView sixLineButton;

    @BindView(R.id.activity_select_mode_startButton)
    ImageView startButton;

    @BindView(R.id.activity_select_mode_trackArtistText)
    TextView trackArtistText;

    @BindView(R.id.activity_select_mode_trackDurationText)
    TextView trackDurationText;

    @BindView(R.id.activity_select_mode_trackThumbnailView)
    SimpleDraweeView trackThumbnailView;

    @BindView(R.id.activity_select_mode_trackTitleText)
    TextView trackTitleText;

    /**
     * Highest selectable mode from 1 to 3; pressing a mode button above it opens LockModeDialog.
     * The three defaults are overwritten from the record in refreshUi.
     */
    private int unlockedModeLevel = 1;
    /**
     * Mode id 1, 2 or 3, the same ids used by applyModeSelection and as the second argument of
     * getDifficultyType and getTrackPTPath.
     */
    private int selectedMode = 2;
    /**
     * Lane count 4, 5 or 6, also used as the key for userRecord.getRecord.
     */
    private int selectedLine = 4;

    @Override
    public void onPause() {
        // Pauses only when the mp3 exists, matching onResume, which starts playback only in that
        // case.
        super.onPause();

        if (new File(trackType.getTrackMP3Path()).exists()) {
            BgmPlayManager.getInstance(getApplicationContext()).pause(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Signed-in players reconnect the Google API every time this screen comes back to the
        // front.
        if (!accountPreference.isGuest()) {
            ((TapSonicApplication) getApplication()).connectGoogleApi();
        }
        // Asks other screens on the event bus to refresh each time this one resumes.
        getEventBus().post(new ValueHolders.RefreshHolder());

        File bgmFile = new File(trackType.getTrackMP3Path());

        // Without the mp3 the track cannot play: the dialog lets the player delete its files and
        // leave, and the return skips playback.
        if (!bgmFile.exists()) {
            showUnplayableDialog();
            return;
        }

        BgmPlayManager.getInstance(getApplicationContext()).play(1, bgmFile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops playback on destroy, under the same file check as onPause and onResume.
        if (new File(trackType.getTrackMP3Path()).exists()) {
            BgmPlayManager.getInstance(getApplicationContext()).stop(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Order matters: views must be bound and the component injected before loadTrackType calls
     * refreshUi, which touches both views and injected stores.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_mode);
        ButterKnife.bind(this);
        setupComponent();
        loadTrackType();
    }

    @OnClick(R.id.activity_select_mode_rec)
    public void onRec(View view) {
        TapSonicApplication app = (TapSonicApplication) getApplication();
        app.connectGoogleApi();
        app.startRecord(this);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back also disconnects the Google API, like the close button.
        super.onBackPressed();
        ((TapSonicApplication) getApplication()).disConnectGoogleApi();
    }

    @OnClick(R.id.activity_select_mode_ranks)
    public void onShowRanks(View view) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getEventBus().post(new ValueHolders.OffsetHolder(2));
                getEventBus().post(new ValueHolders.CounterHolder(trackType.getTrackId()));
            }
        }, 400);

        finish();
    }

    @OnClick(R.id.activity_select_mode_buyText)
    public void onClickBuyButton(View view) {
        SoundEffectManager.getInstance(getApplication()).playEffect(2);
        PPImpl.getInstanceIfValid().purchase(this, trackType.getSong().getProduct().getIapId(), false);
    }

    @OnClick(R.id.activity_select_mode_closeButton)
    public void onClickCloseButton(View view) {
        ((TapSonicApplication) getApplication()).disConnectGoogleApi();
        SoundEffectManager.getInstance(getApplication()).playEffect(2);
        finish();
    }

    @OnClick({R.id.activity_select_mode_fourLineButton, R.id.activity_select_mode_fiveLineButton, R.id.activity_select_mode_sixLineButton})
    public void onClickLineButton(View v) {
        SoundEffectManager.getInstance(getApplication()).playEffect(1);

        switch (v.getId()) {
            case R.id.activity_select_mode_fourLineButton: {
                selectLine(4);
                break;
            }
            case R.id.activity_select_mode_fiveLineButton: {
                selectLine(5);
                break;
            }
            case R.id.activity_select_mode_sixLineButton: {
                selectLine(6);
                break;
            }
        }
    }

    @OnClick({R.id.activity_select_mode_basicModeButton, R.id.activity_select_mode_proModeButton, R.id.activity_select_mode_legendModeButton})
    public void onClickModeButton(View v) {
        SoundEffectManager.getInstance(getApplication()).playEffect(1);

        switch (v.getId()) {
            case R.id.activity_select_mode_basicModeButton: {
                applyModeSelection(1);
                break;
            }
            case R.id.activity_select_mode_proModeButton: {
                if (unlockedModeLevel < 2) {
                    new LockModeDialog(this).show();
                } else {
                    applyModeSelection(2);
                }
                break;
            }
            case R.id.activity_select_mode_legendModeButton: {
                if (unlockedModeLevel < 3) {
                    new LockModeDialog(this).show();
                } else {
                    applyModeSelection(3);
                }
                break;
            }
        }
    }

    @OnClick(R.id.activity_select_mode_startButton)
    public void onClickGameStartButton(View view) {
        SoundEffectManager.getInstance(getApplication()).playEffect(1);
        // songs not yet purchased need a connection and a login, and may require watching an ad first
        if (SongUtil.isPurchased(trackType.getSong()) == false) {
            if (NetworkUtil.isNetworkAvailable(this) == false) {
                showOfflineDialog();
                return;
            }

            // A new AccountPreference is built here instead of using the injected field; with no
            // login the tap ends without any message.
            AccountPreference accountPreference = new AccountPreference(this);

            if (accountPreference.getLogin() == null) {

                return;
            }
            // When no reward video is due the game starts at once; onRewarded resets this play
            // count after a watched ad.
            PlayCountPreference playCountStore = new PlayCountPreference(this);
            boolean isAdDue = playCountStore.isRewardVideoDue();
            if (!isAdDue) {
                startInGame();
                return;
            }

            showRewardAdFlow();

        } else {
            startInGame();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.rewardAdController != null) {
            this.rewardAdController.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @NonNull
    private List<Record> createDefaultRecords() {
        List<Record> list = new ArrayList<>();

        Record r1 = new Record(4, buildRecordData(4));
        Record r2 = new Record(5, buildRecordData(5));
        Record r3 = new Record(6, buildRecordData(6));

        list.add(r1);
        list.add(r2);
        list.add(r3);
        return list;
    }

    @NonNull
    private String buildRecordData(int line) {
        String delim = ":";
        return line + "B=0|0" + delim + line + "P=0|0" + delim + line + "L=0|0";
    }

    private void setupComponent() {
        // Builds the activity's component from the app component and injects this activity,
        // filling every @Inject field.
        gameComponent = AppComponent2.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .statsBindingModule(new StatsBindingModule())
                .build();
        gameComponent.inject(this);
    }

    private void loadTrackType() {
        // Reads the track from the intent extra; the extra must be present, since refreshUi and
        // the lifecycle methods dereference trackType.
        trackType = getIntent().getParcelableExtra("EXTRA_SELECT_MODE_TRACK_TYPE");
        refreshUi();
    }

    /**
     * Rebuilds the whole screen from trackType and its stored record; the IndexHolder subscriber
     * calls it again after replacing trackType.
     */
    private void refreshUi() {
        DebugLog.log(TAG, trackType);

        blurView.setVisibility(View.GONE);

        // Hidden first, then shown only for players who are not guests.
        recButton.setVisibility(View.GONE);

        if (!accountPreference.isGuest()) {
            recButton.setVisibility(View.VISIBLE);
        } else {
            recButton.setVisibility(View.GONE);
        }

        userRecord = recordStore.findRecordByTrackId(trackType.getTrackId());

        if (userRecord == null) {
            // A track without a stored record gets one with count 0 and the three zeroed lane
            // records, so the getters below always have data.
            userRecord = new UserRecord(trackType.getTrackId(), 0, createDefaultRecords());
        }

        unlockedModeLevel = userRecord.unLock();
        selectedLine = userRecord.getLastPlayLine();
        selectedMode = userRecord.getLastPlayMode();
        nextUnlock = userRecord.isNextUnLock();

        // The line goes first because selectLine fills the difficulty views for that lane count.
        selectLine(selectedLine);

        // The button images are set for the unlock level before applyModeSelection, which for
        // modes 2 and 3 swaps in the unlocked image again.
        updateModeButtonImages(unlockedModeLevel);

        // Clamps a last-played mode the player can no longer select: last mode 3 with unlock level
        // 2 gives selectedMode 2.
        if (unlockedModeLevel < selectedMode) selectedMode = unlockedModeLevel;
        applyModeSelection(selectedMode);

        ImageLoader.loadThumbnail(getApplicationContext(), trackThumbnailView, trackType);
        trackTitleText.setText(trackType.getTrackName());
        trackArtistText.setText(trackType.getArtistName());
        trackDurationText.setText(trackType.getDuration());

        // The buy button shows the price only for an unpurchased, non-free song whose id
        // SongUtil.containsTrackId does not find; any exception during these checks hides it.
        if (SongUtil.isPurchased(trackType.getSong()) == false) {
            try {
                if (SongUtil.containsTrackId(this, trackType.getSong().getTrackId())) {
                    buyButton.setVisibility(View.GONE);
                } else {
                    if (SongUtil.isFreeSong(trackType.getSong())) {
                        buyButton.setVisibility(View.GONE);
                    } else {
                        buyButton.setVisibility(View.VISIBLE);
                        buyButton.setText(getString(R.string.activity_select_mode_price_text, trackType.getSong().getProduct().getPriceStr()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                buyButton.setVisibility(View.GONE);
            }
        } else {
            buyButton.setVisibility(View.GONE);
        }
    }

    private void startInGame() {
        // Reads the options and the stored best score for the chosen line and mode: mode 1 parses
        // getBasicScore, 2 getProScore, and anything else getLegendScore. Integer.parseInt throws
        // NumberFormatException on a non-numeric score string.
        DebugLog.log(TAG, "startInGame");
        int speed = optionPreference.getSpeed();
        int random = optionPreference.getRandom();
        int fade = optionPreference.getFade();
        Record r = userRecord.getRecord(selectedLine);

        int bestPoint =
                selectedMode == 1 ? Integer.parseInt(r.getBasicScore())
                        : selectedMode == 2 ? Integer.parseInt(r.getProScore())
                        : Integer.parseInt(r.getLegendScore());
        Log.e(TAG, "startInGame: " + r);
        // The values below go into static GameConfig fields that outlive this activity; the field
        // names do not match what is stored: frameCount gets the speed option, startTime the fade
        // option and elapsedTime the random option.
        PointPreference pointPreference = new PointPreference(this);


        // 게임 데이터 설정
        GameConfig.trackName = ((TapSonicApplication)getApplication()).appDirectory() + "outgame_data.pak";
        GameConfig.songName = ((TapSonicApplication)getApplication()).appDirectory() + "ingame_data.pak";
        GameConfig.hash = ((TapSonicApplication)getApplication()).appDirectory() + "default_skin.pak";
        // artist gets the song id, token the pak path, composer the mp3 path and patternData the
        // pattern path for the chosen line and mode.
        GameConfig.artist = trackType.getTrackSongID();
        GameConfig.token =trackType.getTrackPakPath();
        GameConfig.composer =trackType.getTrackMP3Path();
        GameConfig.patternData =trackType.getTrackPTPath(selectedLine, selectedMode);
        GameConfig.laneCount = selectedLine;
        GameConfig.difficulty = selectedMode;
        GameConfig.frameCount = speed;
        GameConfig.startTime = fade;
        GameConfig.elapsedTime = random;
        GameConfig.vibrationEnabled = false;
        GameConfig.paused = false;
        GameConfig.finished = true;
        GameConfig.loaded = true;
        // missCount carries the best score parsed above, and bonusScore the point total cast to
        // int.
        GameConfig.missCount = bestPoint;
        GameConfig.bonusScore = (int)pointPreference.getPoints();
        GameConfig.combo = 0;
        GameConfig.hitCount = 0;
        GameConfig.speed = 100f;
        GameConfig.score = 0;
        GameConfig.greatWindow = 2;
        GameConfig.maxNotes = 200;
        GameConfig.maxCombo = 0;
        GameConfig.musicEnabled = false;
        // counterB gets the track's getTrackPiid value for the chosen line and mode.
        GameConfig.counterB =trackType.getTrackPiid(selectedLine, selectedMode);

        // Storing the line and mode lets the next refreshUi restore them; updateRecord replaces
        // the entry and saveRecords persists the store.
        userRecord.setLastPlayLine(selectedLine);
        userRecord.setLastPlayMode(selectedMode);
        userRecord.setNextUnLock(false);
        recordStore.updateRecord(userRecord);
        recordStore.saveRecords();

        // Opens the loading screen, stamps the current time as the song's play time and stores it,
        // then finishes; findSong must return a song for this track id.
        trackLauncher.openGameLoading(this, trackType);
        SongPreference sharedPreference = new SongPreference(getBaseContext());
        Song song = sharedPreference.findSong(trackType.getTrackId());
        song.setCurrentPlayTime(Calendar.getInstance().getTimeInMillis());
        sharedPreference.addSong(song);
        getEventBus().post(new ValueHolders.RefreshHolder());
        finish();
    }

    private void showUnplayableDialog() {

        // Not cancelable and with the negative button hidden, so the only way out is the confirm
        // button, handled by onUnplayableDialogConfirm.
        new AlertDialogWrapper.Builder(this)
                .setTitle(getString(R.string.shin_dialog_unable_play_title))
                .setMessage(getString(R.string.shin_dialog_unable_play_msg))
                .setPositiveText(getString(R.string.shin_dialog_go_to_store))
                .setPositiveListener(this::onUnplayableDialogConfirm)
                .setHideNegative(true)
                .setCancelable(false)
                .build();
    }

    // removes the track's local files so it can be downloaded again
    final void onUnplayableDialogConfirm(DialogInterface dialog, int which) {
        // Deletes the folder "song/<trackMap>" under the app directory and posts refresh, level
        // and score events for the track id; an IOException is only printed, and the activity
        // finishes either way.
        dialog.dismiss();
        try {
            String targetDir = ((TapSonicApplication) getApplication()).appDirectory() + "song" + File.separator + trackType.getTrackMap();
            FileUtil.deleteDirectory(new File(targetDir));
            getEventBus().post(new ValueHolders.RefreshHolder());
            getEventBus().post(
                    new ValueHolders.LevelHolder(trackType.getTrackId()));
            getEventBus().post(
                    new ValueHolders.ScoreHolder(trackType.getTrackId()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        finish();
    }

    private void showRewardAdFlow() {
        // The blur covers the screen while an ad runs; every outcome callback except the one that
        // launches an ad screen hides it.
        blurView.setVisibility(View.VISIBLE);
        rewardAdController = new AdAction(this, AdAction.TYPE_PLAY);
        rewardAdController.setTrackId(trackType.getTrackId());
        rewardAdController.setResultListener(new AdAction.AdResultListener() {
            @Override
            public void onAdResultWithIntent(boolean videoAd, Intent intent) {
                DebugLog.log(TAG, "onAdAvailable");
                // A video ad uses request code 5678 and any other ad 9012; either result comes
                // back through onActivityResult.
                startActivityForResult(intent, videoAd ? 5678 : 9012);
            }

            @Override
            public void onAdResult(boolean videoAd) {
                // No ad: the failure is recorded and uploaded, and the game starts as after a failed ad.
                DebugLog.log(TAG, "onRequestError");
                // Logging or upload errors are swallowed so that the game still starts.
                try {
                    if (videoAd) {
                        logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.FAIL);
                    } else {
                        logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_INTERSTITIAL, TapSonicLog.FAIL);
                    }
                    retrofitManager.uploadLogs();
                } catch (Exception ignored) {
                }
                blurView.setVisibility(View.GONE);
                startInGame();
            }
        });
        rewardAdController.setCompletionListener(new AdAction.AdCompletionListener() {
            @Override
            public void onRewarded(boolean videoAd) {
                // A finished ad resets the play count so isRewardVideoDue starts counting again,
                // logs the completion to analytics and the ad log, and stamps the ad-watched time
                // on the song before starting the game.
                PlayCountPreference playCountStore = new PlayCountPreference(getApplicationContext());
                playCountStore.resetPlayCount();
                DebugLog.log(TAG, "onWatchFinish");
                blurView.setVisibility(View.GONE);
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(SelectModeActivity.this);
                    logger.logEvent("Event_AdCompletionsEvent");
                    if (videoAd) {
                        AppsFlyerTracker.recordAction(SelectModeActivity.this, AppsFlyerTracker.ActionType.to_view_video);
                        logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.SUCCESS);
                    } else {
                        AppsFlyerTracker.recordAction(SelectModeActivity.this, AppsFlyerTracker.ActionType.to_view_interstitial);
                        logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_INTERSTITIAL, TapSonicLog.SUCCESS);
                    }
                    retrofitManager.uploadLogs();
                } catch (Exception ignored) {
                }
                SongPreference songPreference = new SongPreference(getApplicationContext());
                trackType.getSong().setAdWatchedTime(Calendar.getInstance().getTimeInMillis());
                songPreference.addSong(trackType.getSong());
                getEventBus().post(new ValueHolders.RefreshHolder());
                startInGame();
            }

            @Override
            public void onFailed(boolean videoAd) {
                // Handles a failed ad like a missing one: log the failure, upload, hide the blur,
                // start the game.
                DebugLog.log(TAG, "onAdError");
                blurView.setVisibility(View.GONE);
                try {
                    if (videoAd) {
                        logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.FAIL);
                    } else {
                        logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_INTERSTITIAL, TapSonicLog.FAIL);
                    }
                    retrofitManager.uploadLogs();
                } catch (Exception ignored) {
                }
                startInGame();
            }
        });
    }

    private void applyModeSelection(int modeId) {

        switch (modeId) {
            case 1: {
                selectedMode = 1;
                basicModeButton.setSelected(true);
                proModeButton.setSelected(false);
                legendModeButton.setSelected(false);
                break;
            }
            case 2: {
                selectedMode = 2;
                proModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_op_pro));
                basicModeButton.setSelected(false);
                proModeButton.setSelected(true);
                legendModeButton.setSelected(false);
                break;
            }
            case 3: {
                selectedMode = 3;
                legendModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_op_legend));
                basicModeButton.setSelected(false);
                proModeButton.setSelected(false);
                legendModeButton.setSelected(true);
                break;
            }
        }
    }

    private void updateModeButtonImages(int unlockLevel) {
        // Shows lock images for modes above the unlock level: level 1 locks pro and legend, level
        // 2 only legend, level 3 none. Other values change no image.
        switch (unlockLevel) {
            case 1: {
                basicModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_op_basic));
                proModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.op_btn_pro_lock));
                legendModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.op_btn_legend_lock));
                break;
            }
            case 2: {
                proModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_op_pro));
                basicModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_op_basic));
                legendModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.op_btn_legend_lock));
                break;
            }
            case 3: {
                legendModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_op_legend));
                basicModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_op_basic));
                proModeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_op_pro));
                break;
            }
        }
    }

    private void selectLine(int lineId) {

        switch (lineId) {
            case 4: {
                selectedLine = 4;
                fourLineButton.setSelected(true);
                fiveLineButton.setSelected(false);
                sixLineButton.setSelected(false);
                break;
            }
            case 5: {
                selectedLine = 5;
                fourLineButton.setSelected(false);
                fiveLineButton.setSelected(true);
                sixLineButton.setSelected(false);
                break;
            }
            case 6: {
                selectedLine = 6;
                fourLineButton.setSelected(false);
                fiveLineButton.setSelected(false);
                sixLineButton.setSelected(true);
                break;
            }
        }

        // The three difficulty views always show modes 1, 2 and 3 for the current lane count,
        // whichever mode is selected.
        basicDifficultyView.setDifficulty(trackType.getDifficultyType(selectedLine, 1));
        proDifficultyView.setDifficulty(trackType.getDifficultyType(selectedLine, 2));
        legendDifficultyView.setDifficulty(trackType.getDifficultyType(selectedLine, 3));
    }

    private void showOfflineDialog() {
        // Offline notice for unpurchased songs, with only an OK button.
        new AlertDialogWrapper.Builder(this)
                .setTitle(getString(R.string.shin_dialog_offline_play_title))
                .setMessage(getString(R.string.shin_dialog_offline_play_msg))
                .setPositiveText(getString(R.string.shin_dialog_ok))
                .setHideNegative(true)
                .build();
    }

    @Subscribe
    public void onSuccessEffectuateFromSelectMode(ValueHolders.IndexHolder indexHolder) {

        DebugLog.log(TAG, "onSuccessEffectuateFromSelectMode");
        SongPreference songPreference = new SongPreference(this);
        Song song = songPreference.findSong(indexHolder.getValue());

        if (song != null) {
            trackType = new TrackType(song);
            refreshUi();
        }
    }
}
