/*
 * Runs one download screen. It either copies a bundled track or downloads it through a signed URL,
 * shows progress and then a completion view, and can run a rewarded ad at the same time. onCreate
 * reads the intent extras and wires the ad listeners, and onPostCreate then picks the bundle-copy
 * path or the signed-URL download. When an ad runs, the ad listeners and the download callbacks
 * share adWatched, downloadCompleted and downloadFailed, so whichever side finishes last saves the
 * song, posts the refresh events and shows completion. For a package, each finished entry advances
 * packageIndex and chains requestSong and requestDownload for the next id. The back key is ignored
 * until showDownloadComplete makes the close button visible.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.model.SignedUrl;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.log.AdvertisingLog;
import kr.tordania.android.tapsonicorigin.model.log.TapSonicLog;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.response.SignedUrlResponse;
import kr.tordania.android.tapsonicorigin.net.response.SongResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.util.analytics.AppsFlyerTracker;
import kr.tordania.android.tapsonicorigin.animation.FadeAnimator;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.network.NetworkUtil;
import kr.tordania.android.tapsonicorigin.song.SongUtil;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;

import retrofit2.Call;

public class DownloadTestActivity extends BaseActivity {

    private static final String TAG = "DownloadActivity";

    /**
     * Request code for the ad intent started in onAdResultWithIntent; onActivityResult hands every
     * result, with its code, on to adManager.
     */
    private static final int REQUEST_CODE = 5678;

    /**
     * closeBtn doubles as the completion marker: isDownloadComplete reads its visibility, so
     * hiding or showing it also blocks or unblocks the back key.
     */
    @BindView(R.id.activity_download_closeButton) ImageView closeBtn;
    @BindView(R.id.activity_download_trackThumbnailView) SimpleDraweeView thumbnailView;
    @BindView(R.id.activity_download_titleText) TextView titleText;
    @BindView(R.id.activity_download_artistText) TextView artistText;
    @BindView(R.id.activity_download_downloadText) TextView downloadText;
    @BindView(R.id.activity_download_progressBar) ProgressBar progressBar;
    @BindView(R.id.activity_download_completeLayout) RelativeLayout completeLayout;
    @BindView(R.id.activity_download_playNowButton) ImageView playNowButton;
    @BindView(R.id.activity_download_mySongButton) ImageView mySongButton;
    @BindView(R.id.activity_download_packageInfoText) TextView packageInfoText;

    /**
     * Filled by setupInjection and null until it runs, which is why it comes first in onCreate.
     */
    @Inject AccountPreference settingsManager;
    @Inject ApiService apiService;
    @Inject RetrofitManager trackRepository;
    @Inject LogPreference downloadLogger;

    /**
     * True when SongUtil already lists the intent's track id; onPostCreate then takes the
     * bundle-copy path instead of the signed-URL download.
     */
    private boolean isDownloaded;

    /**
     * Position in packageIdList of the entry in progress; the intent's track counts as entry 0,
     * and continuePackageOrComplete advances it.
     */
    int packageIndex = 0;
    /**
     * Set once in readIntentExtras; packageIdList is read from the intent only when isPackage is
     * true and stays null otherwise.
     */
    boolean isPackage;
    List<Integer> packageIdList;

    /**
     * Only a non-package download can set this, and the account's ad download setting of "n"
     * forces it off.
     */
    boolean isAdWatching;
    private AdAction adManager;
    /**
     * Completion flags shared by the ad listeners and the download callbacks. downloadFailed is
     * set by ad failures, not by file errors, and it lets completion go ahead without an ad time.
     */
    boolean adWatched = false;
    boolean downloadCompleted = false;
    boolean downloadFailed = false;

    /**
     * Current track; requestDownload replaces it for each package entry, so later logging and
     * saving use the entry in progress.
     */
    TrackType track;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. Injection comes before anything uses the injected fields, the extras
        // before bindTrackViews reads track and packageIdList, and ButterKnife.bind after
        // setContentView so that the views exist.
        setupInjection();
        readIntentExtras();
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        bindTrackViews(track);

        // Read here and acted on in onPostCreate, which runs after the ad listeners below are set,
        // so any download result finds them in place.
        isDownloaded = SongUtil.containsTrackId(this, track.getTrackId());

        // The ad manager is built only for an ad-gated download; otherwise adManager stays null,
        // which onActivityResult checks.
        if (isAdWatching) {
            DebugLog.log(TAG, "광고");
            adManager = new AdAction(this, AdAction.TYPE_DOWNLOAD);
            adManager.setTrackId(track.getTrackId());
            adManager.setResultListener(new AdAction.AdResultListener() {
                @Override
                public void onAdResultWithIntent(boolean isLoaded, Intent intent) {
                    DebugLog.log(TAG, "onAdAvailable");
                    if (!isLoaded) {
                        DebugLog.log(TAG, "에러임");
                    } else {
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }

                @Override
                public void onAdResult(boolean isLoaded) {
                    DebugLog.log(TAG, "onRequestError");
                    onDownloadFailed();
                }
            });
            adManager.setCompletionListener(new AdAction.AdCompletionListener() {
                @Override
                public void onRewarded(boolean succeed) {
                    // Marks the ad as watched before logging it. The logging is wrapped so that an
                    // exception there cannot stop the completion step below.
                    DebugLog.log(TAG, "onWatchFinish");
                    adWatched = true;
                    try {
                        AppEventsLogger.newLogger(DownloadTestActivity.this).logEvent("Event_AdCompletionsEvent");
                        AppsFlyerTracker.recordAction(DownloadTestActivity.this, AppsFlyerTracker.ActionType.to_view_video);
                        downloadLogger.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.SUCCESS);
                        trackRepository.uploadLogs();
                    } catch (Exception e) {}
                    // If the file finished first, its onSuccess stopped short, so this branch
                    // saves the song with the ad time and shows completion. If the file is still
                    // downloading, onSuccess will see adWatched and finish instead.
                    if (downloadCompleted) {
                        Song song = track.getSong();
                        song.setAdWatchedTime(Calendar.getInstance().getTimeInMillis());
                        new SongPreference(DownloadTestActivity.this).addSong(song);
                        showDownloadComplete();
                        postDownloadEvents();
                    }
                }
                @Override
                public void onFailed(boolean succeed) {
                    DebugLog.log(TAG, "onAdError");
                    onDownloadFailed();
                }
            });
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Runs after onCreate, so the views and ad listeners are ready when either download path
        // starts.
        super.onPostCreate(savedInstanceState);
        if (isDownloaded) {
            startDownload();
        } else {
            requestSignedUrl();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to adManager when one exists, whatever the request code, and
        // enableImmersiveMode runs after each result.
        super.onActivityResult(requestCode, resultCode, data);
        if (adManager != null)
            adManager.handleActivityResult(requestCode, resultCode, data);
        enableImmersiveMode();
    }

    /**
     * Posts the current track on the event bus and closes; showDownloadComplete hides this button
     * for packages.
     */
    @OnClick(R.id.activity_download_playNowButton) public void onClickPlayNowButton(View view) {
        SoundEffectManager.getInstance(getApplication()).playEffect(1);
        getEventBus().post(new ValueHolders.TrackTypeHolder(track));
        finish();
    }

    /**
     * Posts an offset of 0 on the event bus and closes the screen.
     */
    @OnClick(R.id.activity_download_mySongButton) public void onClickMySongButton(View view) {
        SoundEffectManager.getInstance(getApplication()).playEffect(1);
        getEventBus().post(new ValueHolders.OffsetHolder(0));
        finish();
    }

    //////////////////////////////////////////////////
    ////////     Request download data

    private void setupInjection() {
        // Builds a component from the application component and injects the @Inject fields of this
        // activity.
        AppComponent2.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .statsBindingModule(new StatsBindingModule())
                .build()
                .inject(this);
    }

    private void readIntentExtras() {
        // The extra is required: onCreate dereferences track right after this method returns.
        track = getIntent().getParcelableExtra("EXTRA_DOWNLOAD_STORE_TRACK_TYPE");
        isPackage = getIntent().getBooleanExtra("EXTRA_IS_PACKAGE", false);
        if (!isPackage) {
            isAdWatching = getIntent().getBooleanExtra("EXTRA_IS_AD_WATCHING", false);
            // getLogin and getAdDownload are dereferenced directly, so a stored login is needed
            // here; because of toLowerCase, "N" also turns ads off.
            if (new AccountPreference(this).getLogin().getAdDownload().toLowerCase().equals("n")) {
                isAdWatching = false;
            }
        } else {
            // bindTrackViews reads the size of this list at once, so a package intent must carry
            // it.
            packageIdList = getIntent().getIntegerArrayListExtra("EXTRA_PACKAGE_ID_LIST");
        }
    }

    private void bindTrackViews(TrackType track) {
        // Both are hidden again on every call, so each package entry starts in the downloading
        // state with the back key blocked.
        closeBtn.setVisibility(View.GONE);
        completeLayout.setVisibility(View.GONE);
        closeBtn.setOnClickListener(this::onCloseButtonClick);
        titleText.setText(track.getTrackName());
        artistText.setText(track.getArtistName());
        ImageLoader.loadThumbnail(getApplicationContext(), thumbnailView, track);
        if (isPackage) {
            packageInfoText.setVisibility(View.VISIBLE);
            int size = packageIdList.size();
            // The label counts from one: with packageIndex 1 in a three-id list it reads "2 / 3".
            int index = packageIndex + 1;
            packageInfoText.setText(index + " / " + size);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            packageInfoText.setVisibility(View.INVISIBLE);
        }
    }

    final void onCloseButtonClick(View view) {
        SoundEffectManager.getInstance(getApplication()).playEffect(1);
        finish();
    }

    private void startDownload() {
        // Files go under the application directory; progress goes to progressBar, and the result
        // comes back through DownloadTestCallback, which is built from this activity.
        String outPath = ((TapSonicApplication) getApplication()).appDirectory();
        new BundleDownloadTask(this, progressBar, track, outPath, DownloadTestCallback.create(this)).execute();
    }

    /** A bundled file that could not be copied: the failure is recorded and Done closes the screen. */
    final void onBundleCopyFailed() {
        // The failure is logged under the current track, and the dialog is not cancelable and has
        // no negative button.
        recordDownloadFailure();
        new AlertDialogWrapper.Builder(this)
                .setTitle(getString(R.string.shin_dialog_unable_to_download_title))
                .setMessage(getString(R.string.shin_dialog_unable_to_download_msg))
                .setPositiveText(getString(R.string.shin_dialog_done))
                .setPositiveListener((dialog, which) -> finish())
                .setCancelable(false)
                .setHideNegative(true)
                .build();
    }

    /**
     * Completion path for an already-stored track. As with a download, an ad still running
     * finishes the job in onRewarded or onDownloadFailed, and the ad time is stored only when the
     * ad was watched.
     */
    final void finishSongDownload() {
        // Set before the early return so that onRewarded or onDownloadFailed, when they arrive
        // later, see the file as present.
        downloadCompleted = true;
        // If the ad is still playing, the method only logs success and waits. If the ad failed
        // earlier, downloadFailed is true, so the song is saved here without an ad time.
        if (isAdWatching && !adWatched && !downloadFailed) {
            logDownloadSuccess();
            return;
        }
        Song song = track.getSong();
        if (adWatched) song.setAdWatchedTime(Calendar.getInstance().getTimeInMillis());
        new SongPreference(this).addSong(song);
        logDownloadSuccess();
        postDownloadEvents();
        // The ad listeners call showDownloadComplete directly instead, and ads are enabled only
        // outside packages, so they skip no package step.
        continuePackageOrComplete();
    }

    /**
     * A package chains requestSong, then requestDownload, then back to a completion path. The
     * chain stops once packageIndex reaches the list size, and only then is completion shown.
     */
    final void continuePackageOrComplete() {
        if (isPackage) {
            // Example with three ids: after the intent's track the index becomes 1 and id 1 is
            // requested, then 2; after the third entry the index is 3, equals the size, and
            // completion is shown.
            packageIndex++;
            if (packageIdList.size() != packageIndex) {
                int id = packageIdList.get(packageIndex);
                requestSong(id);
            } else {
                showDownloadComplete();
            }
        } else {
            showDownloadComplete();
        }
    }

    final void requestSignedUrl() {
        // Each call, retries from the dialogs included, asks the server afresh for a signed URL
        // for the current track.
        Call<SignedUrlResponse> call = apiService.getSignedUrl(track.getTrackId());
        call.enqueue(new ApiCallback2<SignedUrlResponse>(this) {
            @Override protected void handleSuccess(Call<SignedUrlResponse> call, SignedUrlResponse response) {
                SignedUrl signedUrl = response.signedUrl;
                DebugLog.log(TAG, "onResponse: " + signedUrl.toString());
                // The file download gets the signed URL and the current track, and it reports
                // progress on progressBar.
                new FileDownloadTask(apiService, signedUrl, track, progressBar, new FileDownloadTask.DownloadResultListener() {
                    @Override public void onSuccess() {
                        // Success is logged and downloadCompleted is set before the branch, so an
                        // ad listener that fires later takes over completion.
                        logDownloadSuccess();
                        downloadCompleted = true;
                        SongPreference songPreference = new SongPreference(DownloadTestActivity.this);
                        Song song = track.getSong();
                        // With an ad, completion happens here only if the ad has already ended,
                        // watched or failed; otherwise onRewarded or onDownloadFailed saves the
                        // song later.
                        if (isAdWatching) {
                            if (adWatched || downloadFailed) {
                                if (adWatched) {
                                    song.setAdWatchedTime(Calendar.getInstance().getTimeInMillis());
                                }
                                songPreference.addSong(song);
                                postDownloadEvents();
                                showDownloadComplete();
                            }
                        } else {
                            // Without an ad the song is saved at once, and a package moves on to
                            // its next entry.
                            songPreference.addSong(song);
                            postDownloadEvents();
                            continuePackageOrComplete();
                        }
                    }
                    @Override public void onError() {
                        // A failed file transfer shows the same retry dialog as a server error.
                        showUpdateDialog();
                    }
                }).execute();
            }
            @Override protected void onError(Error e) { showUpdateDialog(); }
            private void showUpdateDialog() {
                // Each failure is logged before the dialog, so every retry that fails again adds
                // another failure log.
                recordDownloadFailure();
                new AlertDialogWrapper.Builder(DownloadTestActivity.this)
                        .setTitle(getString(R.string.shin_dialog_unable_to_download_title))
                        .setMessage(getString(R.string.shin_dialog_unable_to_download_msg))
                        .setNegativeText(getString(R.string.shin_dialog_done))
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setPositiveText(getString(R.string.shin_dialog_retry))
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A retry starts from a new signed URL request instead of reusing
                                // the old URL.
                                requestSignedUrl();
                            }
                        })
                        .setCancelable(false)
                        .build();
            }
            // handleFailure gets a network dialog with Retry and Cancel instead of Retry and Done,
            // and it too logs the failure first.
            @Override protected void handleFailure(Call<SignedUrlResponse> call, Throwable t) {
                recordDownloadFailure();
                new AlertDialogWrapper.Builder(DownloadTestActivity.this)
                        .setTitle(getString(R.string.shin_dialog_download_network_title))
                        .setMessage(getString(R.string.shin_dialog_download_network_msg))
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestSignedUrl();
                            }
                        })
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeText(getString(R.string.shin_dialog_cancel))
                        .setPositiveText(getString(R.string.shin_dialog_retry))
                        .setCancelable(false)
                        .build();
            }
        });
    }

    final void logDownloadSuccess() {
        // Paid tracks are logged with 1 and free ones with 0, and uploadLogs runs right after the
        // entry is added.
        AppsFlyerTracker.recordAction(this, AppsFlyerTracker.ActionType.to_download);
        downloadLogger.addDownloadLog(track.getTrackId(), track.isPaid() ? 1 : 0, TapSonicLog.SUCCESS);
        trackRepository.uploadLogs();
    }

    /**
     * Called when the ad fails to load or play. If the file has already arrived, the song is still
     * saved, the events are posted and the completion view is shown.
     */
    private void onDownloadFailed() {
        // Set first so that a file download finishing later completes without waiting for the ad.
        downloadFailed = true;
        try {
            downloadLogger.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.FAIL);
            trackRepository.uploadLogs();
        } catch (Exception e) {}
        if (downloadCompleted) {
            Song song = track.getSong();
            new SongPreference(this).addSong(song);
            postDownloadEvents();
            showDownloadComplete();
        }
    }

    final void postDownloadEvents() {
        // Posts a list refresh and a flag holder with true for the track id (recordDownloadFailure
        // posts the same holder with false), then reports the song through uploadSong.
        getEventBus().post(new ValueHolders.SongListRefreshHolder());
        getEventBus().post(new ValueHolders.FlagCountHolder(track.getTrackId(), true));
        trackRepository.uploadSong(track.getTrackId());
    }

    final void showDownloadComplete() {
        AccountPreference accountPreference = new AccountPreference(getApplicationContext());
        // The first completion sets the stored banner flag and posts the event, and later
        // completions skip both.
        if (!accountPreference.isBannerDownloaded()) {
            accountPreference.markBannerDownloaded();
            getEventBus().post(new ValueHolders.BannerDownloadedHolder());
        }
        // Showing the close button also unlocks the back key through isDownloadComplete.
        closeBtn.setVisibility(View.VISIBLE);
        downloadText.setText(getString(R.string.activity_download_complete_text));
        if (isPackage) {
            playNowButton.setVisibility(View.GONE);
        }
        // The completion text fades out over 500 ms, and only when that ends does completeLayout
        // fade in over another 500 ms, about one second in all.
        FadeAnimator.fadeOut(downloadText, 500, new FadeAnimator.FadeListener() {
            @Override public void onFadeUpdate(View view, ValueAnimator animator) {}
            @Override public void onFadeEnd() {
                FadeAnimator.fadeIn(completeLayout, 500);
            }
        });
    }

    //////////////////////////////////////////////////
    ////////     For package download

    private void requestSong(int trackId) {
        // trackId comes from packageIdList; the song in the response becomes the new current track
        // inside requestDownload.
        Call<SongResponse> call = apiService.getSong(trackId);
        call.enqueue(new DownloadRequestCallback(this) {
            @Override protected void handleSuccess(Call<SongResponse> call, SongResponse response) {
                Song song = response.song;
                DebugLog.log(TAG, song);
                TrackType t = new TrackType(song);
                requestDownload(t);
            }
            @Override protected void onError(Error e) {
                // A server error shows its own message, and OK leads to openMarket, which logs the
                // failure under the requested id and closes the screen.
                new AlertDialogWrapper.Builder(DownloadTestActivity.this)
                        .setTitle(getString(R.string.shin_dialog_failed))
                        .setMessage(e.getMessage())
                        .setPositiveText(getString(R.string.shin_dialog_ok))
                        .setPositiveListener(this::openMarket)
                        .setCancelable(false)
                        .setHideNegative(true)
                        .build();
            }
            void openMarket(DialogInterface dialog, int id) {
                recordDownloadFailure(trackId);
                finish();
            }
            // Each network failure is logged before the user chooses. Choosing no closes the
            // screen.
            @Override protected void handleFailure(Call<SongResponse> call, Throwable t) {
                new AlertDialogWrapper.Builder(DownloadTestActivity.this)
                        .setTitle(getString(R.string.shin_dialog_network_title))
                        .setMessage(getString(R.string.shin_dialog_network_msg))
                        .setPositiveListener((dialog, which) -> retryRequest(call, dialog, which))
                        .setCancelable(false)
                        .setPositiveText(getString(R.string.shin_dialog_tryagain))
                        .setNegativeText(getString(R.string.shin_dialog_no))
                        .setNegativeListener((dialog, which) -> finish())
                        .build();
                recordDownloadFailure(trackId);
            }
            final void retryRequest(Call call, DialogInterface dialog, int which) {
                // A Retrofit call can run only once, so the retry enqueues a clone with this same
                // callback, which shows the retry dialog again on a further failure.
                call.clone().enqueue(this);
                dialog.dismiss();
            }
        });
    }

    //////////////////////////////////////////////////
    ////////     For another track download

    final void recordDownloadFailure() {
        // Uses the id of the current track.
        recordDownloadFailure(track.getTrackId());
    }

    // A package entry whose song did not arrive is logged under its own id, with the paid flag of
    // the entry before it.
    final void recordDownloadFailure(int trackId) {
        // The false flag is the counterpart of the true flag that postDownloadEvents posts.
        getEventBus().post(new ValueHolders.FlagCountHolder(trackId, false));
        downloadLogger.addDownloadLog(trackId, track.isPaid() ? 1 : 0, TapSonicLog.FAIL);
        trackRepository.uploadLogs();
    }

    /**
     * Storage is checked first, then the network. The track becomes current at once, so that a
     * failure is logged under it; only when both pass do the views get rebound.
     */
    public void requestDownload(TrackType track) {
        this.track = track;
        // 10 MB of free storage is required
        if (10485760L > FileUtil.getAvailableStorage()) {
            new AlertDialogWrapper.Builder(this)
                    .setTitle(getString(R.string.shin_dialog_not_enough_storage_title))
                    .setMessage(getString(R.string.shin_dialog_not_enough_storage_msg))
                    .setPositiveText(getString(R.string.shin_dialog_ok))
                    .setPositiveListener(this::onGiveUpDownload)
                    .setCancelable(false)
                    .setHideNegative(true)
                    .build();
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            new AlertDialogWrapper.Builder(this)
                    .setTitle(getString(R.string.shin_dialog_download_network_title))
                    .setMessage(getString(R.string.shin_dialog_download_network_msg))
                    .setPositiveListener(DownloadTestActivity::dismissDialog)
                    .setPositiveText(getString(R.string.shin_dialog_dismiss))
                    .setPositiveListener(this::onCancelDownload)
                    .setCancelable(false)
                    .setHideNegative(true)
                    .build();
        } else {
            // Rebinding hides the close button and completion layout again and updates the package
            // counter before the new request starts.
            bindTrackViews(this.track);
            requestSignedUrl();
        }
    }

    /**
     * Only dismisses the dialog; no failure is logged.
     */
    static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Both this method and onCancelDownload log the failure under the track that requestDownload
     * has just set, then close the screen.
     */
    final void onGiveUpDownload(DialogInterface dialog, int id) {
        recordDownloadFailure();
        finish();
    }

    final void onCancelDownload(DialogInterface dialog, int id) {
        recordDownloadFailure();
        finish();
    }

    //////////////////////////////////////////////////
    ////////     Back key pressed

    @Override public void onBackPressed() {
        // While a download runs, back is ignored; it works again once showDownloadComplete has
        // made the close button visible.
        if (isDownloadComplete())
            super.onBackPressed();
    }

    public boolean isDownloadComplete() {
        // bindTrackViews resets closeBtn to GONE for each new entry, so this turns false again
        // between package entries.
        return closeBtn.getVisibility() == View.VISIBLE;
    }
}
