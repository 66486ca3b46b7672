/*
 * Shows the chosen track and the current play settings while the track's data is checked, then
 * opens the game screen or closes. onCreate binds the views, builds a component that injects the
 * navigator and API client, and reads the track from the intent; the settings icons come from
 * static GameConfig values. Once storage permission is granted, a CheckSongTask feeds its maximum
 * and progress into the progress bar and then calls onSuccess or onFailure. Success opens the
 * game, records a play entry and uploads logs, while failure or denied permission shows a dialog
 * or closes the screen.
 */
package kr.tordania.android.tapsonicorigin.view.gameloading;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import java.util.ArrayList;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.audio.BgmPlayManager;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.file.CheckSongTask;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.permission.PermissionListener;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.ingame.old.GameConfig;

public class GameLoadingActivity extends BaseActivity {

    /**
     * Used only to open the game screen after a successful load; it is null until
     * injectDependencies has run.
     */
    @Inject
    ActivityNavigator recordStore;

    /**
     * Used after a successful load to upload the play record that was just added.
     */
    @Inject
    RetrofitManager apiClient;

    @BindView(R.id.activity_game_loading_trackThumbnailView)
    SimpleDraweeView thumbnailView;

    @BindView(R.id.activity_game_loading_titleText)
    TextView titleText;

    @BindView(R.id.activity_game_loading_artistText)
    TextView artistText;

    @BindView(R.id.activity_game_loading_lineView)
    ImageView lineView;

    @BindView(R.id.activity_game_loading_modeView)
    ImageView modeView;

    @BindView(R.id.activity_game_loading_speedView)
    ImageView speedView;

    @BindView(R.id.activity_game_loading_randomView)
    ImageView randomView;

    @BindView(R.id.activity_game_loading_fadeView)
    ImageView fadeView;

    @BindView(R.id.activity_game_loading_progressBar)
    ProgressBar progressBar;

    /**
     * Track Info
     */
    TrackType track;
    /**
     * Created in bindTrackInfo but configured and executed only once storage permission is
     * granted.
     */
    CheckSongTask trackMapLoader;

    private ViewComponent gameComponent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_loading);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // it fails if any required id is missing.
        ButterKnife.bind(this);

        // Injection comes before initViews because the loading callbacks started from initViews
        // use recordStore and apiClient.
        injectDependencies();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 게임로딩 진입 시 BGM 멈춤
        BgmPlayManager.getInstance(getApplicationContext()).pauseAll();
    }

    private void injectDependencies() {
        // The component combines the app component with an activity module and a stats module, and
        // inject fills every @Inject field of this activity.
        this.gameComponent =
                AppComponent2.builder()
                        .appComponent(getAppComponent())
                        .activityModule(new ActivityModule(this))
                        .statsBindingModule(new StatsBindingModule())
                        .build();
        this.gameComponent.inject(this);
    }

    private void initViews() {
        bindTrackInfo();
    }

    private void bindTrackInfo() {
        SoundEffectManager.getInstance(getApplication()).playEffect(10);//게임로딩 사운드 삽입
        // The caller must put the track under this key, because the calls below use it without a
        // null check.
        track = (TrackType) getIntent().getParcelableExtra("EXTRA_GAME_LOADING_TRACK_TYPE");
        ImageLoader.loadThumbnail(getApplicationContext(), thumbnailView, track);
        titleText.setText(track.getTrackName());
        artistText.setText(track.getArtistName());

        //트랙 시작 전 모드 설정 확인 라인 갯수 따라 이미지 변경
        if(GameConfig.laneCount == 4){
            lineView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_4lines));
        }else if(GameConfig.laneCount == 5){
            lineView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_5lines));
        }else {
            lineView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_6lines));
        }
        //난이도 설정
        if(GameConfig.difficulty == 1){
            modeView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_basic));
        }else if(GameConfig.difficulty == 2){
            modeView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pro));
        }else {
            modeView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_legend));
        }
        //게임별 배속 설정
        if(GameConfig.frameCount == 0){
            speedView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_speed_x1));
        }else if(GameConfig.frameCount == 1){
            speedView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_speed_x2));
        }else if(GameConfig.frameCount == 2){
            speedView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_speed_x3));
        }else {
            speedView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_speed_x4));
        }
        //노트별 랜덤범위 설정
        if(GameConfig.elapsedTime == 1){
            randomView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_random_m));
        }else if(GameConfig.elapsedTime == 2){
            randomView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_random_r));
        }else {
            randomView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_off));
        }
        //페이드 설정
        if(GameConfig.startTime == 3){
            fadeView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ef_fade_b));
        }else if(GameConfig.startTime == 1){
            fadeView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_fade_in));
        }else if(GameConfig.startTime == 2){
            fadeView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_fade_out));
        }else {
            fadeView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ef_off));
        }

        trackMapLoader = new CheckSongTask(this);
        startTrackLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen for any reason ends this activity, and the isFinishing guards in the
        // loader callbacks then skip navigation and dialogs.
        finish();
    }

    private void startTrackLoading() {
        // The listener receives exactly one of two outcomes, onGranted or onDenied, so no track
        // data is read unless permission was given.
        requestStoragePermissions(new PermissionListener() {
            @Override
            public void onGranted() {
                // The track map name and the listener are both set before execute, so the first
                // setMax and onProgress calls already reach the bar.
                trackMapLoader.setTrackName(track.getTrackMap());
                trackMapLoader.setListener(new CheckSongTask.ProgressListener() {
                    @Override
                    public void setMax(int max) {
                        // Later progress values use this scale; with a maximum of 200, a progress
                        // of 50 fills a quarter of the bar.
                        progressBar.setMax(max);
                    }

                    @Override
                    public void onProgress(int progress) {
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onSuccess() {
                        // If the activity is already finishing, for example after onStop, the game
                        // is not opened and no record is written.
                        if (!isFinishing()) {
                            recordStore.openInGame(GameLoadingActivity.this, track);
                            LogPreference preference = new LogPreference(GameLoadingActivity.this);
                            // The pattern id is chosen by the current lane count and difficulty,
                            // so the record matches the settings shown on this screen.
                            int piid = track.getPattern(GameConfig.laneCount, GameConfig.difficulty).getPiid();
                            DebugLog.log(GameLoadingActivity.class.getSimpleName(), "piid = " + piid);
                            // Difficulty is stored zero-based: 1 becomes 0, 2 becomes 1, 3 becomes
                            // 2.
                            preference.addRecordWithSync(track.getTrackId(), piid, GameConfig.difficulty - 1);
                            // Uploading runs after the record is added, so this play is included.
                            apiClient.uploadLogs();
                            // Finishing here removes the loading screen, so going back from the
                            // game does not return to it.
                            finish();
                        }
                    }

                    @Override 
                    public void onFailure(int code) {
                        if (isFinishing()) {
                            return;
                        }
                        // Code 1 builds a dialog offering the store or cancel, and any other code
                        // builds a one-button dialog that only closes the screen.
                        if (code == 1) {
                            new AlertDialogWrapper.Builder(GameLoadingActivity.this)
                                    .setTitle(getString(R.string.shin_dialog_unable_play_title))
                                    .setMessage(getString(R.string.shin_dialog_unable_play_msg))
                                    .setPositiveText(getString(R.string.shin_dialog_go_to_store))
                                    .setPositiveListener((dialog, which) -> onStoreClicked(dialog, which))
                                    .setNegativeText(getString(R.string.shin_dialog_cancel))
                                    .setNegativeListener((dialog, which) -> onCancelClicked(dialog, which))
                                    .build();
                        } else {
                            // The negative button is hidden, so OK is the only way out of this
                            // dialog.
                            new AlertDialogWrapper.Builder(GameLoadingActivity.this)
                                    .setMessage("unknown error")
                                    .setPositiveText(getString(R.string.shin_dialog_ok))
                                    .setHideNegative(true)
                                    .setPositiveListener((dialog, which) -> onFinishClicked(dialog, which))
                                    .build();

                            DebugLog.log(GameLoadingActivity.class.getSimpleName(), "이런상황이 있나욥??????????");
                        }
                    }

                    // Posts three events in a fixed order, store entry, then the track id, then
                    // store show, before closing this screen.
                    final void onStoreClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getEventBus().post(new ValueHolders.StoreEnterEvent());
                        getEventBus().post(new ValueHolders.LevelHolder(track.getTrackId()));
                        getEventBus().post(new ValueHolders.StoreShowEvent());
                        finish();
                    }

                    final void onCancelClicked(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }

                    // Unlike the other handlers this one does not dismiss the dialog; it only
                    // finishes the activity.
                    final void onFinishClicked(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // The task starts only inside onGranted, after the track name and listener are in
                // place.
                trackMapLoader.execute();
            }

            @Override
            public void onDenied(final ArrayList<String> permissions) {
                // A denied request closes the screen without loading anything.
                finish();
            }
        });
    }
}
