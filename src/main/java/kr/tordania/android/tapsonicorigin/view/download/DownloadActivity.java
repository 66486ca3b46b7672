/*
 * Shows a download screen for the track passed in the launching intent, gets its files onto disk,
 * then registers the song and reports the result on the event bus. Tracks whose id is in the
 * tutorial list take one path: their files are copied from the assets on a background thread while
 * the progress bar ticks. Other tracks take a second path: a signed URL is requested, and then a
 * DownloadTask fetches the pak, mp3, thumbnail and background files and writes them to the track's
 * paths. If the intent asks for an ad, a rewarded video runs alongside the download. The shared
 * downloadFinished and rewardCompleted flags decide when the completion panel appears. The close
 * button's visibility also controls whether back navigation is allowed.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.SignedUrl;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.log.AdvertisingLog;
import kr.tordania.android.tapsonicorigin.model.log.TapSonicLog;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.response.SignedUrlResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.animation.FadeAnimator;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.song.SongUtil;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements RequestCallback so the rewarded-video requester reports ad availability or errors
 * back to this activity.
 */
public class DownloadActivity extends BaseActivity implements RequestCallback {

  @BindView(R.id.activity_download_closeButton)
  ImageView closeBtn;

  @BindView(R.id.activity_download_trackThumbnailView)
  SimpleDraweeView thumbnailView;

  @BindView(R.id.activity_download_titleText)
  TextView titleText;

  @BindView(R.id.activity_download_artistText)
  TextView artistText;

  @BindView(R.id.activity_download_downloadText)
  TextView downloadText;

  @BindView(R.id.activity_download_progressBar)
  ProgressBar progressBar;

  @BindView(R.id.activity_download_completeLayout)
  RelativeLayout completeLayout;

  @BindView(R.id.activity_download_playNowButton)
  ImageView playNowButton;

  @BindView(R.id.activity_download_mySongButton)
  ImageView mySongButton;

  @Inject
  ApiService apiService;

  @Inject
  AccountPreference accountPreference;

  @Inject
  LogPreference logPreference;

  /**
   * Used both to upload the queued download and ad logs and to report a finished song.
   */
  @Inject
  RetrofitManager downloadReporter;

  private ViewComponent injector;
  private String appDirectory;
  private String songDirectory;
  private TrackType track;
  /**
   * Set once the track's files are in place; finishReward reads it to decide whether the
   * completion panel can be revealed.
   */
  private boolean downloadFinished = false;
  /**
   * Starts true when no ad is required; otherwise only finishReward sets it.
   */
  private boolean rewardCompleted = false;

  private boolean isAdWatching = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_download);
    ButterKnife.bind(this);
    injectDependencies();
    initialize();
  }

  private void injectDependencies() {
    injector = AppComponent2.builder().appComponent(getAppComponent()).activityModule(new ActivityModule(this))
        .statsBindingModule(new StatsBindingModule()).build();
    injector.inject(this);
  }

  private void initialize() {
    setupViews();
  }

  @Override
  public void onBackPressed() {
    // Back presses are ignored until the close button has been made visible, so the user cannot
    // leave mid-download or before the ad flow ends.
    if (isCloseVisible()) {
      super.onBackPressed();
    }
  }

  private void setupViews() {
    // Both views start hidden; the completion, failure and reward paths reveal them later.
    closeBtn.setVisibility(View.GONE);
    completeLayout.setVisibility(View.GONE);

    closeBtn.setOnClickListener(view -> onCloseClick(view));

    appDirectory = ((TapSonicApplication) getApplication()).appDirectory();
    // "song" is appended with no separator, and track folders are then joined with "/".
    songDirectory = appDirectory + "song";

    // The track extra is required, since toString and the getters are called on it directly.
    track = getIntent().getParcelableExtra("EXTRA_DOWNLOAD_STORE_TRACK_TYPE");

    DebugLog.log("DownloadActivity", "onCreate: " + track.toString());

    ImageLoader.loadThumbnail(getApplicationContext(), thumbnailView, track);

    titleText.setText(track.getTrackName());
    artistText.setText(track.getArtistName());

    isAdWatching = getIntent().getBooleanExtra("EXTRA_IS_AD_WATCHING", false);

    // When an ad is requested, the outcome arrives later through onAdAvailable, onAdNotAvailable
    // or onRequestError; without an ad, the reward counts as done from the start.
    if (isAdWatching) {
      RewardedVideoRequester.create((RequestCallback) this)
          .notifyUserOnCompletion(false)
          .request(this);
    } else {
      rewardCompleted = true;
    }

    boolean isTutorial = false;
    List<Integer> tutorialIds = SongUtil.getTutorialTrackIds(this);
    // A linear scan of the tutorial ids; a match selects the bundled-asset path below.
    for (int trackId : tutorialIds) {
      if (trackId == track.getTrackId()) {
        isTutorial = true;
        break;
      }
    }

    // Bundled tracks are copied from the assets instead of being downloaded.
    if (isTutorial) {
      final String trackMap = track.getTrackMap();

      FileUtil.ensureDirectory(songDirectory + "/" + trackMap);

      // With one step per 50 ms sleep, 150 steps animate for about 7.5 seconds, and the files are
      // copied once progress reaches 30.
      progressBar.setMax(150);

      // Built on the UI thread, so handleMessage runs there after the background thread sends its
      // empty message at the end of animateProgress.
      final Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);

          closeBtn.setVisibility(View.VISIBLE);

          // The completion text and panel appear if the reward is done or this is not the first
          // login.
          if (rewardCompleted || !accountPreference.isFirstLogin()) {
            downloadText.setText(getString(R.string.activity_download_complete_text));
            FadeAnimator.fadeOut(downloadText, 500, new FadeAnimator.FadeListener() {
              @Override
              public void onFadeUpdate(View view, ValueAnimator animation) {

              }

              @Override
              public void onFadeEnd() {
                FadeAnimator.fadeIn(completeLayout, 500);
              }
            });
          }

        }
      };

      // Runs off the UI thread so the per-step sleeps do not block the screen.
      Thread thread = new Thread(() -> animateProgress(trackMap, downloadHandler));
      thread.start();
    } else {
      requestSignedUrl();
    }
  }

  final void onCloseClick(View view) {
    SoundEffectManager.getInstance(getApplication()).playEffect(1);
    finish();
  }

  /**
   * Steps the progress bar by one every 50 ms until it reaches its maximum. At step 30, it copies
   * four files from assets "song/<map>/" into songDirectory/<map>/, each only if it is absent. It
   * then marks the download finished and registers the song, and it signals the handler once the
   * loop ends. Example: trackMap "abc" gives "_abc_thumbnail.jpg", "_abc.jpg", "abc.mp3" and
   * "abc.pak".
   */
  final void animateProgress(String trackMap, final Handler downloadHandler) {
    final String thumbnailImgName = "_" + trackMap + "_thumbnail.jpg";
    final String bgImgName = "_" + trackMap + ".jpg";
    final String mp3Name = trackMap + ".mp3";
    final String pakName = trackMap + ".pak";
    while (progressBar.getProgress() != progressBar.getMax()) {
      try {
        progressBar.setProgress(progressBar.getProgress() + 1);
        Thread.sleep(50);
        if (progressBar.getProgress() == 30) {
          if (!copyAssetIfMissing(songDirectory + "/" + trackMap + "/",
              "song/" + trackMap + "/" + thumbnailImgName,
              thumbnailImgName)) {
          }
          if (!copyAssetIfMissing(songDirectory + "/" + trackMap + "/",
              "song/" + trackMap + "/" + bgImgName,
              bgImgName)) {
          }
          if (!copyAssetIfMissing(songDirectory + "/" + trackMap + "/",
              "song/" + trackMap + "/" + mp3Name,
              mp3Name)) {
          }
          if (!copyAssetIfMissing(songDirectory + "/" + trackMap + "/",
              "song/" + trackMap + "/" + pakName,
              pakName)) {
          }
          downloadFinished = true;
          finishDownload();
        }
      } catch (InterruptedException e) {
        ValueHolders.FlagCountHolder holder = new ValueHolders.FlagCountHolder(track.getTrackId(), false);
        getEventBus().post(holder);
        e.printStackTrace();
      }
    }
    downloadHandler.sendEmptyMessage(0);
  }

  /**
   * Enqueues the signed-URL call asynchronously. On success, it starts a DownloadTask with the pak
   * URL first and the mp3 URL second, matching url[0] and url[1] in downloadFiles. A handleFailure
   * dialog's retry button calls this method again.
   */
  private void requestSignedUrl() {
    Call<SignedUrlResponse> call = apiService.getSignedUrl(track.getTrackId());
    call.enqueue(new ApiCallback2<SignedUrlResponse>(this) {
      @Override
      protected void handleSuccess(Call<SignedUrlResponse> call, SignedUrlResponse data) {
        SignedUrl signedUrl = data.signedUrl;

        DebugLog.log("DownloadActivity", "onResponse: " + signedUrl.toString());

        new DownloadTask().execute(signedUrl.getPak(), signedUrl.getMp3());
      }

      @Override
      protected void onError(kr.tordania.android.tapsonicorigin.model.Error error) {
        // An error response logs a failed download, uploads the logs and posts a false flag. It
        // shows the close button only if the reward is already done.
        int isPaid = track.isPaid() ? 1 : 0;
        logPreference.addDownloadLog(track.getTrackId(), isPaid, TapSonicLog.FAIL);
        downloadReporter.uploadLogs();

        ValueHolders.FlagCountHolder flagCountHolder = new ValueHolders.FlagCountHolder(track.getTrackId(), false);
        getEventBus().post(flagCountHolder);

        if (rewardCompleted) {
          closeBtn.setVisibility(View.VISIBLE);
        }
      }

      @Override
      protected void handleFailure(Call<SignedUrlResponse> call, Throwable throwable) {
        ValueHolders.FlagCountHolder flagCountHolder = new ValueHolders.FlagCountHolder(track.getTrackId(), false);
        getEventBus().post(flagCountHolder);

        // The dialog is not cancelable, so the user must either retry the request or close the
        // screen.
        new AlertDialogWrapper.Builder(DownloadActivity.this)
            .setTitle(getString(R.string.shin_dialog_download_network_title))
            .setMessage(getString(R.string.shin_dialog_download_network_msg))
            .setPositiveListener(new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                requestSignedUrl();
              }
            })
            .setNegativeListener(new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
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

  @OnClick(R.id.activity_download_playNowButton)
  public void onClickPlayNowButton(View view) {
    SoundEffectManager manager = SoundEffectManager.getInstance(getApplication());
    manager.playEffect(1);
    // Posts the track itself so a listener can start playing it, then closes the screen.
    getEventBus().post(new ValueHolders.TrackTypeHolder(track));
    finish();
  }

  @OnClick(R.id.activity_download_mySongButton)
  public void onClickMySongButton(View view) {
    SoundEffectManager manager = SoundEffectManager.getInstance(getApplication());
    manager.playEffect(1);
    // Posts an offset of 0 rather than a track, then closes the screen.
    getEventBus().post(new ValueHolders.OffsetHolder(0));
    finish();
  }

  /**
   * Progress is counted in two units: first 300 warm-up ticks, then bytes written. The progress
   * and maxProgress fields are shared with the UI thread, which reads them in updateProgress.
   */
  private class DownloadTask extends AsyncTask<String, String, Boolean> {

    int progress = 0;
    int maxProgress = 1000;
    int warmUpSteps = 300;

    @Override
    protected Boolean doInBackground(String... url) {
      return downloadFiles(url);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
      onDownloadResult(aBoolean);
    }

    @Override
    protected void onProgressUpdate(String... values) {
      updateProgress(values);
    }

    protected Boolean downloadFiles(String... url) {
      boolean result = false;
      try {

        // Simulated progress shown before the real download starts.
        DebugLog.log("DownloadActivity", "가짜다운로드시작");
        // 300 ticks of 10 ms take about 3 seconds before any request is made.
        while (progress < warmUpSteps) {
          progress++;
          Thread.sleep(10);
          publishProgress();
        }

        // The four requests run synchronously, one after another, on the task's background thread.
        Response<ResponseBody> dlPak = apiService.getByUrl(url[0]).execute();
        Response<ResponseBody> dlMp3 = apiService.getByUrl(url[1]).execute();
        Response<ResponseBody> dlThumbnail =
            apiService.getByUrl(track.getTrackThumbnailDownLoadURL()).execute();
        Response<ResponseBody> dlBg =
            apiService.getByUrl(track.getTrackBGDownLoadURL()).execute();

        ResponseBody pak = dlPak.body();
        ResponseBody mp3 = dlMp3.body();
        ResponseBody thumbnail = dlThumbnail.body();
        ResponseBody bg = dlBg.body();

        // Adds the four content lengths and casts the total to int. Rescaling turns the 300
        // warm-up ticks into the same share of the byte total. Example: 900,000 bytes gives a max
        // of 900,300, and progress becomes (900,000 / 300) * 300 = 900,000. With integer division,
        // 1,000 bytes gives (1,000 / 300) * 300 = 900.
        int filesize = (int) (pak.contentLength() + mp3.contentLength() + thumbnail.contentLength()
            + bg.contentLength());
        maxProgress = filesize + warmUpSteps;
        progress = (filesize / warmUpSteps) * progress;

        // The && chain short-circuits, so the first failed write skips the remaining files and the
        // result is false. Files are written in the order pak, mp3, thumbnail, background.
        result = writeResponseBody(track.getTrackPakPath(), pak) &&
            writeResponseBody(track.getTrackMP3Path(), mp3) &&
            writeResponseBody(track.getTrackThumbnailPath(), thumbnail) &&
            writeResponseBody(track.getTrackBgPath(), bg);
      } catch (Exception e) {
        e.printStackTrace();
      }

      return result;
    }

    protected void updateProgress(String... values) {
      // publishProgress is called with no values, so the bar is driven by the shared progress
      // fields rather than the arguments.
      super.onProgressUpdate(values);
      progressBar.setMax(maxProgress);
      progressBar.setProgress(progress);
    }

    /**
     * Runs on the UI thread once doInBackground returns. On success, it logs SUCCESS and registers
     * the song. It shows the completion panel only if the reward is done; otherwise finishReward
     * reveals it later. On failure, it logs FAIL, posts a false flag and offers a retry, which
     * requests a fresh URL and starts a new task.
     */
    protected void onDownloadResult(Boolean result) {
      if (rewardCompleted) {
        closeBtn.setVisibility(View.VISIBLE);
      }

      if (result) {
        downloadFinished = true;
        int isPaid = track.isPaid() ? 1 : 0;
        logPreference.addDownloadLog(track.getTrackId(), isPaid, TapSonicLog.SUCCESS);
        downloadReporter.uploadLogs();

        finishDownload();

        if (rewardCompleted) {
          downloadText.setText(getString(R.string.activity_download_complete_text));
          FadeAnimator.fadeOut(downloadText, 500, new FadeAnimator.FadeListener() {
            @Override
            public void onFadeUpdate(View view, ValueAnimator animation) {

            }

            @Override
            public void onFadeEnd() {
              FadeAnimator.fadeIn(completeLayout, 500);
            }
          });
        }
      } else {
        ValueHolders.FlagCountHolder flagCountHolder = new ValueHolders.FlagCountHolder(track.getTrackId(), false);
        getEventBus().post(flagCountHolder);
        int isPaid = track.isPaid() ? 1 : 0;
        logPreference.addDownloadLog(track.getTrackId(), isPaid, TapSonicLog.FAIL);
        downloadReporter.uploadLogs();

        progress = 0;

        new AlertDialogWrapper.Builder(DownloadActivity.this)
            .setTitle(getString(R.string.shin_dialog_unable_to_download_title))
            .setMessage(getString(R.string.shin_dialog_unable_to_download_msg))
            .setNegativeText(getString(R.string.shin_dialog_done))
            .setNegativeListener(new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
              }
            })
            .setPositiveText(getString(R.string.shin_dialog_retry))
            .setPositiveListener(new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestSignedUrl();
              }
            })
            .setCancelable(false)
            .build();
      }

      super.onPostExecute(result);
    }

    /**
     * Creates the parent directories, then streams the body in 4 KB chunks. Each chunk's byte
     * count is added to progress and published. The method returns true only after a full read and
     * flush. The inner catch handles read and write errors; the outer catch handles an IOException
     * thrown while closing the streams in finally.
     */
    private boolean writeResponseBody(String path, ResponseBody body) {
      try {
        DebugLog.log("DownloadActivity", "writeResponseBodyToDisk: " + path);

        File downloadFile = new File(path);
        downloadFile.getParentFile().mkdirs();

        InputStream is = null;
        OutputStream os = null;
        try {
          byte[] pool = new byte[4096];
          is = body.byteStream();
          os = new FileOutputStream(downloadFile);
          while (true) {
            int read = is.read(pool);
            if (read == -1) {
              break;
            }
            os.write(pool, 0, read);
            progress += read;
            publishProgress();
          }
          os.flush();
          return true;
        } catch (IOException e1) {
          DebugLog.log("DownloadActivity", "writeResponseBodyToDisk1: " + e1.toString());
          return false;
        } finally {
          if (is != null) {
            is.close();
          }
          if (os != null) {
            os.close();
          }
        }
      } catch (IOException e2) {
        DebugLog.log("DownloadActivity", "writeResponseBodyToDisk2: " + e2.toString());
        return false;
      }
    }
  }

  /**
   * Saves the song, posts that a song was added and posts a true flag for the track, then reports
   * the track id. It is called from the background thread on the asset path and from the UI thread
   * on the download path.
   */
  private void finishDownload() {
    DebugLog.log("DownloadActivity", "addFinish");

    SongPreference songPreference = new SongPreference(this);
    songPreference.addSong(track.getSong());
    getEventBus().post(new ValueHolders.SongAddedHolder());

    ValueHolders.FlagCountHolder flagCountHolder = new ValueHolders.FlagCountHolder(track.getTrackId(), true);
    getEventBus().post(flagCountHolder);

    downloadReporter.uploadSong(track.getTrackId());
  }

  @Override
  public void onAdAvailable(Intent intent) {
    DebugLog.log("DownloadActivity", "onAdAvailable intent" + intent);
    // The request code 5678 is matched in onActivityResult to recognise the ad's result.
    startActivityForResult(intent, 5678);
  }

  @Override
  public void onAdNotAvailable(AdFormat adFormat) {
    DebugLog.log("DownloadActivity", "onAdNotAvailable");
    // With no ad available, the song is saved with the current time as its ad-watched time, and
    // the reward is treated as complete.
    Song song = track.getSong();
    long currentTime = Calendar.getInstance().getTimeInMillis();
    song.setAdWatchedTime(currentTime);
    SongPreference songPreference = new SongPreference(this);
    songPreference.addSong(song);
    finishReward();
  }

  @Override
  public void onRequestError(RequestError requestError) {
    DebugLog.log("DownloadActivity", "onRequestError = " + requestError.getDescription());
    // A request error completes the reward, so the user is not blocked.
    finishReward();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 5678:
          // Reads the ad's engagement status. ERROR and CLOSE_FINISHED log a failed or successful
          // view and complete the reward. CLOSE_ABORTED requests another ad, so the reward stays
          // pending until an ad finishes. Other statuses and result codes change nothing.
          switch (data.getStringExtra("ENGAGEMENT_STATUS")) {
            case "ERROR":
              try {
                logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.FAIL);
                downloadReporter.uploadLogs();
              } catch (Exception e) {

              }
              finishReward();
              break;
            case "CLOSE_ABORTED":
              RewardedVideoRequester.create((RequestCallback) this)
                  .notifyUserOnCompletion(false)
                  .request(this);
              break;
            case "CLOSE_FINISHED":
              try {
                logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.SUCCESS);
                downloadReporter.uploadLogs();
              } catch (Exception e) {

              }
              finishReward();
              break;
          }
      }
    }

    // Immersive mode is re-enabled after returning from any started activity.
    enableImmersiveMode();
  }

  /**
   * Whichever finishes last, the download or the reward, reveals the completion panel. This method
   * shows it only if the files are already in place. The close button is shown in every case.
   */
  private void finishReward() {
    DebugLog.log("DownloadActivity", "finishReward");
    rewardCompleted = true;

    if (downloadFinished) {
      closeBtn.setVisibility(View.VISIBLE);
      downloadText.setText(getString(R.string.activity_download_complete_text));
      FadeAnimator.fadeOut(downloadText, 500, new FadeAnimator.FadeListener() {
        @Override
        public void onFadeUpdate(View view, ValueAnimator animation) {

        }

        @Override
        public void onFadeEnd() {
          FadeAnimator.fadeIn(completeLayout, 500);
        }
      });
    }
    closeBtn.setVisibility(View.VISIBLE);
  }

  /**
   * Returns true when the file already exists or the copy succeeds, and false only when copying
   * fails. dirPath must end with "/", because the file name is concatenated directly onto it.
   */
  private boolean copyAssetIfMissing(String dirPath, String assetPath, String fileName) {
    if (!FileUtil.isFilePath(dirPath + fileName)) {
      DebugLog.log("DownloadActivity", dirPath + fileName + "파일 없음");
      DebugLog.log("DownloadActivity", "asset path = " + assetPath);
      DebugLog.log("DownloadActivity", "복사될 디렉토리 경로 = " + dirPath);
      DebugLog.log("DownloadActivity", "복사될 파일 이름 = " + fileName);
      boolean isSuccessful = FileUtil.copyAsset(this, assetPath, dirPath, fileName);
      DebugLog.log("DownloadActivity", "카피 성공? = " + isSuccessful);
      if (!isSuccessful) {
        DebugLog.log("DownloadActivity", "CopyError assetFileName = " + assetPath);
        return false;
      }
    } else {
      DebugLog.log("DownloadActivity", dirPath + fileName + "파일존재");
    }
    return true;
  }

  /**
   * Used by onBackPressed to gate leaving the screen.
   */
  public boolean isCloseVisible() {
    return closeBtn.getVisibility() == View.VISIBLE ? true : false;
  }
}
