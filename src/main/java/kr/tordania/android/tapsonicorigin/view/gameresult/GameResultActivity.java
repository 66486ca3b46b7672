/*
 * Shows the outcome of a finished play and saves it. onCreate binds the views, injects
 * dependencies and registers with RankPresenter, then loadIntentData reads the track and result
 * from intent extras. It draws the option icons from GameConfig's static settings and compares the
 * score with the stored best for the current lane count and difficulty. On a new best it rewrites
 * the record string, then saves it and uploads it together with earlier failed uploads. The
 * presenter answers through showRank or the onError methods, which clear or extend the
 * failed-upload list, and the buttons finish the screen after posting event-bus holders.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.model.Record;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.response.UserTrackRankingResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.PlayCountPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.song.SongUtil;
import kr.tordania.android.tapsonicorigin.audio.BgmPlayManager;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.ingame.old.GameConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the RankView for rankPresenter: requestRank hands records to the presenter, which calls
 * back showRank on success or onError3/onError on failure, always on this activity.
 */
public class GameResultActivity extends BaseActivity implements RankView {

  @Inject RecordPreference recordPreference;
  @Inject AccountPreference accountPreference;
  @Inject FeedbackPreference feedbackPreference;
  @Inject SyncPreference syncPreference;
  @Inject LogPreference logPreference;
  @Inject RankPresenter rankPresenter;
  @Inject ActivityNavigator navigator;
  @Inject RetrofitManager retrofitManager;
  @Inject ApiService apiService;

  @BindView(R.id.activity_game_result_trackThumbnailView) SimpleDraweeView thumbnailView;

  @BindView(R.id.activity_game_result_trackTitleText) TextView titleText;

  @BindView(R.id.activity_game_result_trackArtistText) TextView artistText;

  @BindView(R.id.activity_game_result_rankView) ImageView rankView;

  @BindView(R.id.activity_game_result_rankUp) ImageView rankUp;

  @BindView(R.id.activity_game_result_yourRank) ImageView yourRank;

  @BindView(R.id.activity_game_result_rankText) TextView rankText;

  @BindView(R.id.activity_game_result_morePoint) ImageView morePointView;

  @BindView(R.id.activity_game_result_newRecordView) ImageView newRecordView;

  @BindView(R.id.activity_game_result_lineView) ImageView lineView;

  @BindView(R.id.activity_game_result_modeView) ImageView modeView;

  @BindView(R.id.activity_game_result_speedView) ImageView speedView;

  @BindView(R.id.activity_game_result_randomView) ImageView randomView;

  @BindView(R.id.activity_game_result_fadeView) ImageView fadeView;

  /**
   * maxHitScore shows the max combo, curScore0 to curScore4 show the score one digit place each,
   * and bestScore shows the stored or new best.
   */
  @BindView(R.id.activity_game_result_maxhitScore) TextView maxHitScore;
  @BindView(R.id.activity_game_result_curScore0) TextView curScore0;
  @BindView(R.id.activity_game_result_curScore1) TextView curScore1;
  @BindView(R.id.activity_game_result_curScore2) TextView curScore2;
  @BindView(R.id.activity_game_result_curScore3) TextView curScore3;
  @BindView(R.id.activity_game_result_curScore4) TextView curScore4;
  @BindView(R.id.activity_game_result_bestScore) TextView bestScore;

  @BindView(R.id.activity_game_result_rankProgressView) ProgressBar rankProgressView;

  @BindView(R.id.activity_game_result_retryButton) ImageView retryButton;
  @BindView(R.id.activity_game_result_homeButton) ImageView homeButton;

  /**
   * Read from the intent in loadIntentData. A null value switches the screen into the branch that
   * trackMissing guards.
   */
  private TrackType trackType;
  /**
   * Holds the result read from the intent. Its score, grade and max combo drive the digits, the
   * rank image and sound, the record string and the log entry.
   */
  private GameResultInfo gameResultInfo;

  /**
   * True when the track extra was absent. The result buttons then only finish, skipping navigation
   * that would need trackType.
   */
  private boolean trackMissing = false;
  /**
   * Created with the no-argument constructor while the activity is built on the main thread, so
   * the delayed rank sound runs on the UI thread.
   */
  private Handler handler = new Handler();
  /**
   * Only set when the play beats the stored best. It is kept so onStop can cancel the delayed
   * sound after the user leaves.
   */
  private Runnable refreshRunnable;
  private ViewComponent viewComponent;

  /**
   * Order matters: views must be bound before loadIntentData writes to them, and injection must
   * come before initPresenter, which uses rankPresenter.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_result);
    ButterKnife.bind(this);
    initInjector();
    initPresenter();
  }

  private void initInjector() {
    viewComponent = AppComponent2.builder()
        .appComponent(getAppComponent())
        .activityModule(new ActivityModule(this))
        .statsBindingModule(new StatsBindingModule())
        .build();
    viewComponent.inject(this);
  }

  /**
   * The view is registered before loadIntentData because that method can start a rank request
   * whose callbacks come back into this activity.
   */
  private void initPresenter() {
    rankPresenter.setView(this);
    loadIntentData();
  }

  /**
   * Result background music on channel 2 plays while visible, is paused in onPause and stopped in
   * onDestroy.
   */
  @Override public void onResume() {
    super.onResume();
    BgmPlayManager.getInstance(getApplicationContext()).play(2, null);
  }

  @Override public void onPause() {
    super.onPause();
    BgmPlayManager.getInstance(getApplicationContext()).pause(2);
  }

  /**
   * Besides stopping channel 2, this drops the application's Google API connection when the screen
   * goes away.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    ((TapSonicApplication) getApplication()).disConnectGoogleApi();
    BgmPlayManager.getInstance(getApplicationContext()).stop(2);
  }

  /**
   * Cancels a rank sound still waiting on the 2500 ms delay, so it does not play once the screen
   * is no longer shown.
   */
  @Override public void onStop() {
    super.onStop();
    if (refreshRunnable != null) {
      handler.removeCallbacks(refreshRunnable);
    }
  }

  /**
   * On a presenter error the spinner is hidden and the current track id is queued, so the next
   * uploadRecords resends its record with the others.
   */
  @Override public void onError3(Error error) {
    rankProgressView.setVisibility(View.GONE);
    syncPreference.addFailedRecordUpdate(String.valueOf(trackType.getTrackId()));
  }

  /**
   * Same handling as onError3 for a thrown failure: hide the spinner and queue this track for the
   * next upload.
   */
  @Override public void onError(Throwable error) {
    rankProgressView.setVisibility(View.GONE);
    syncPreference.addFailedRecordUpdate(String.valueOf(trackType.getTrackId()));
  }

  /**
   * A successful upload stores uid as the last anchor and empties the retry list. A non-null flag
   * then starts the ranking fetch: "Y" or "y" gives true and the rank-up animation, any other text
   * gives false and the plain rank badge. A null flag skips the fetch, so no rank is shown.
   */
  @Override public void showRank(long uid, String rankupFlag) {
    recordPreference.setLastAnchorId(uid);
    syncPreference.clearFailedRecordUpdates();
    if (rankupFlag != null) {
      rankUpdate(accountPreference.getUserId(), trackType.getTrackId(),
          rankupFlag.toLowerCase()
              .equals("y"));
    }
  }

  /**
   * Both buttons play effect 1 first. Retry also plays effect 6 and opens mode selection for the
   * same track, and Home posts the track id in a TimestampHolder. Each path ends with finish.
   */
  @OnClick({
      R.id.activity_game_result_retryButton, R.id.activity_game_result_homeButton
  }) public void onClickResultButton(View v) {
    SoundEffectManager.getInstance(getApplication())
        .playEffect(1);
    if (trackMissing) {
      finish();
    } else {
      switch (v.getId()) {
        case R.id.activity_game_result_retryButton:
          SoundEffectManager.getInstance(getApplication())
              .playEffect(6);
          navigator.openSelectMode(this, trackType);
          finish();
          break;
        case R.id.activity_game_result_homeButton:
          getEventBus().post(new ValueHolders.TimestampHolder(trackType.getTrackId()));
          finish();
          break;
      }
    }
  }

  /**
   * Adds to the default back handling the same Google API disconnect that onDestroy performs.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    ((TapSonicApplication) getApplication()).disConnectGoogleApi();
    finish();
  }

  /**
   * Runs once from initPresenter. With a track it fills the screen, updates and saves the record,
   * then starts the log, record and point uploads. Without one it falls back to showTestData.
   */
  private void loadIntentData() {
    trackType = getIntent().getParcelableExtra("EXTRA_GAME_RESULT_TRACK_TYPE");

    DebugLog.log("GameResultActivity", trackType);

    gameResultInfo = getIntent().getParcelableExtra("EXTRA_GAME_RESULT_INFO_TYPE");

    DebugLog.log("GameResultActivity", gameResultInfo);

    // The track extra alone decides the branch. gameResultInfo is read in both branches without a
    // null check.
    trackMissing = trackType == null;

    if (!trackMissing) {
      countPlayIfNotPurchased();
      // The rank widgets start hidden and only appear when rankUpdate gets a ranking. The two
      // badges use INVISIBLE, so they keep their layout space.
      rankUp.setVisibility(View.GONE);
      yourRank.setVisibility(View.GONE);
      rankText.setVisibility(View.GONE);
      morePointView.setVisibility(View.INVISIBLE);
      newRecordView.setVisibility(View.INVISIBLE);
      // The lane count as text, for example "4". It is parsed back to an int to pick the lane's
      // Record and also starts the record string.
      String lineType = String.valueOf(GameConfig.laneCount);

      // Set below from GameConfig.difficulty: 1 gives "B", 2 gives "P", and any other value gives
      // "L". buildRecordString uses it to pick which slot to replace.
      String modeType = "";

      // The grade as text, stored as the second '|' field of the new record string.
      String curRank = String.valueOf(gameResultInfo.getGrade());

      ImageLoader.loadThumbnail(getApplicationContext(), thumbnailView,
          trackType);

      titleText.setText(trackType.getTrackName());
      artistText.setText(trackType.getArtistName());

      // Lane counts 4 and 5 get their own icon, and every other value shows the six-lane icon.
      if (GameConfig.laneCount == 4) {
        lineView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_4lines));
      } else if (GameConfig.laneCount == 5) {
        lineView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_5lines));
      } else {
        lineView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_6lines));
      }
      if (GameConfig.difficulty == 1) {
        modeType = "B";
        modeView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_basic));
      } else if (GameConfig.difficulty == 2) {
        modeType = "P";
        modeView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_pro));
      } else {
        modeType = "L";
        modeView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_legend));
      }
      // frameCount 0, 1 and 2 show x1 to x3, and any other value shows x4.
      if (GameConfig.frameCount == 0) {
        speedView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_speed_x1));
      } else if (GameConfig.frameCount == 1) {
        speedView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_speed_x2));
      } else if (GameConfig.frameCount == 2) {
        speedView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_speed_x3));
      } else {
        speedView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_speed_x4));
      }
      // elapsedTime 1 and 2 choose the two random icons, and any other value shows the off icon.
      if (GameConfig.elapsedTime == 1) {
        randomView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_random_m));
      } else if (GameConfig.elapsedTime == 2) {
        randomView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_random_r));
      } else {
        randomView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_off));
      }
      // startTime 3, 1 and 2 choose a fade icon each, and any other value shows the off icon.
      if (GameConfig.startTime == 3) {
        fadeView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ef_fade_b));
      } else if (GameConfig.startTime == 1) {
        fadeView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_fade_in));
      } else if (GameConfig.startTime == 2) {
        fadeView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_fade_out));
      } else {
        fadeView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_off));
      }

      int p0 = gameResultInfo.getPerfect4Cnt();
      int maxcombo = gameResultInfo.getMaxCombo();
      int score = gameResultInfo.getScore();
      DebugLog.log("GameResultActivity", "curScore = " + score);

      maxHitScore.setText(String.valueOf(maxcombo));

      // Splits the score into five digit places. For 12345 the views read 1, 2, 3, 4 and 5. Only
      // the first place skips the % 10, so 123456 shows "12" there.
      curScore0.setText(String.valueOf(score / 10000));
      curScore1.setText(String.valueOf((score / 1000) % 10));
      curScore2.setText(String.valueOf((score / 100) % 10));
      curScore3.setText(String.valueOf((score / 10) % 10));
      curScore4.setText(String.valueOf(score % 10));

      // The stored best is found per track, then per lane count within that track's UserRecord.
      UserRecord userRecord = recordPreference.findRecordByTrackId(trackType.getTrackId());
      Record record = userRecord.getRecord(Integer.parseInt(lineType));
      // Checked before the record is changed, because the comparison must use the old best for
      // this difficulty.
      boolean isHigherScore = isHigherScore(record);
      // The timestamp is set on every play, whether or not the score is a new best.
      record.setClientMilliSecond(System.currentTimeMillis());

      // Never runs for difficulty 3. For example, when unLock() returns 1 and this was a
      // difficulty 1 play, the next unlock flag is set before the record is saved.
      if (GameConfig.difficulty != 3) {
        if (userRecord.unLock() == GameConfig.difficulty) {
          userRecord.setNextUnLock(true);
        }
      }

      // On a new best the record string is rebuilt, the new score is shown and effect 8 plays.
      // Otherwise the stored best for this mode is shown, and the more-points badge appears only
      // when isFirstLogin() is true.
      if (isHigherScore) {
        String result = buildRecordString(lineType, modeType, curRank, maxcombo, score, record);
        DebugLog.log("GameResultActivity", "result: = " + result);
        record.setRecord(result);
        bestScore.setText(String.valueOf(score));
        newRecordView.setVisibility(View.VISIBLE);
        morePointView.setVisibility(View.INVISIBLE);
        SoundEffectManager.getInstance(getApplication())
            .playEffect(8);
      } else {
        bestScore.setText(getScoreForMode(record));
        newRecordView.setVisibility(View.INVISIBLE);
        if (accountPreference.isFirstLogin()) {
          morePointView.setVisibility(View.VISIBLE);
        }
      }

      DebugLog.log("GameResultActivity", "record = " + record);
      // The changed Record is merged into its UserRecord, that into the preference's records, and
      // only then written out. Skipping a step would save the old values.
      userRecord.updateRecordList(record);
      recordPreference.updateRecord(userRecord);
      recordPreference.saveRecords();

      setRankImage();

      // On a new best the grade sound waits 2500 ms, so it follows effect 8. It is kept in
      // refreshRunnable so onStop can cancel it.
      if (isHigherScore) {
        refreshRunnable = () -> playRankSound();
        handler.postDelayed(refreshRunnable, 2500L);
      } else {
        // 기록 갱신되지 않더라도 등급 사운드는 들려줍시다.
        playRankSound();
      }

      int impactItemCount = gameResultInfo.getImpactItemUseCnt();
      int refillItemCount = gameResultInfo.getRefillItemUseCnt();

      setScores(impactItemCount, refillItemCount);

      // Logging runs before uploadRecords, so the log entry and its upload do not wait on the rank
      // request.
      recordAndUploadLogs();

      uploadRecords(userRecord);

      // PointHolder is posted on both success and failure, so listeners refresh their point
      // display either way.
      retrofitManager.requestPoints(
          new RetrofitManager.ActionCallback() {
            @Override public void onSuccess() {
              getEventBus().post(new ValueHolders.PointHolder());
            }

            @Override public void onFailure() {
              getEventBus().post(new ValueHolders.PointHolder());
            }
          });

      // Posted last, after the record is saved and the uploads have started.
      getEventBus().post(new ValueHolders.ResultHolder());
    } else {
      // Reached only when the track extra is null. The screen is then filled without touching
      // records or the network.
      showTestData();
    }
  }

  /**
   * Fetches this user's ranking for the track. Every outcome hides the spinner, but a rank is
   * shown only for a Facebook-connected user.
   */
  private void rankUpdate(long userID, int trackID, final boolean imageRankUpdate) {
    apiService.getUserTrackRanking(userID, trackID)
        .enqueue(new ApiCallback2<UserTrackRankingResponse>(this) {
          @Override
          protected void handleSuccess(Call<UserTrackRankingResponse> call,
              UserTrackRankingResponse response) {
            rankProgressView.setVisibility(View.GONE);
            if (response.userTrackRanking.isConnectedFacebook()) {
              // true shows the rank-up view and starts its drawable, which must be an
              // AnimationDrawable or the cast throws. false shows the plain badge instead.
              if (imageRankUpdate) {
                rankUp.setVisibility(View.VISIBLE);
                ((AnimationDrawable) rankUp.getDrawable()).start();
              } else {
                yourRank.setVisibility(View.VISIBLE);
              }
              // If the ranking cannot be read or set, every rank widget is hidden again, so no
              // half-filled badge stays on screen.
              try {
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(
                    String.valueOf(response.userTrackRanking.getRanking()));
              } catch (Exception e) {
                rankUp.setVisibility(View.GONE);
                rankText.setVisibility(View.GONE);
                yourRank.setVisibility(View.GONE);
              }
            }
          }

          @Override protected void onError(Error error) {
            rankProgressView.setVisibility(View.GONE);
          }

          @Override
          protected void handleFailure(Call<UserTrackRankingResponse> call, Throwable t) {
            rankProgressView.setVisibility(View.GONE);
          }
        });
  }

  /**
   * The screen finishes at once. 400 ms later a new main-thread Handler posts OffsetHolder(2) and
   * a CounterHolder with the track id, so the screen underneath gets them after this one closes.
   */
  @OnClick({R.id.activity_game_result_yourRank, R.id.activity_game_result_rankUp})
  public void changeRankPage(View v) {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        getEventBus().post(new ValueHolders.OffsetHolder(2));
        getEventBus().post(new ValueHolders.CounterHolder(trackType.getTrackId()));
      }
    }, 400L);
    finish();
  }

  /**
   * Same delayed pattern as changeRankPage: finish now, and post MorePointHolder 400 ms later.
   */
  @OnClick(R.id.activity_game_result_morePoint)
  public void morePoint(View v) {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        getEventBus().post(new ValueHolders.MorePointHolder());
      }
    }, 400L);
    finish();
  }

  /**
   * Only plays of songs that SongUtil reports as not purchased are counted. Each call builds a
   * fresh PlayCountPreference on the application context.
   */
  private void countPlayIfNotPurchased() {
    if (!SongUtil.isPurchased(trackType.getSong())) {
      PlayCountPreference preference = new PlayCountPreference(getApplicationContext());
      preference.incrementPlayCount();
    }
  }

  /**
   * The new entry reads lane, mode, "=", score, grade and max combo. Lane 4, mode P, score 98765,
   * grade 4 and combo 321 give "4P=98765|4|321". It replaces its mode's slot in
   * "basic:pro:legend". Each other slot in the old two-field form gains "|0", so "4B=5000|2"
   * becomes "4B=5000|2|0", and slots already in three-field form stay as they are.
   */
  @NonNull private String buildRecordString(
      String lineType, String modeType, String curRank, int maxcombo, int score, Record record) {
    String result = lineType + modeType + "=" + score + "|" + curRank + "|" + maxcombo;
    String basic = record.getBasic();
    String pro = record.getPro();
    String legend = record.getLegend();
    if (modeType.equals("B")) {
      if (isOldRecordFormat(record.getPro())) {
        pro = record.getPro() + "|0";
      }
      if (isOldRecordFormat(record.getLegend())) {
        legend = record.getLegend() + "|0";
        basic = result;
      } else {
        basic = result;
      }
    } else if (modeType.equals("P")) {
      if (isOldRecordFormat(record.getBasic())) {
        basic = record.getBasic() + "|0";
      }
      if (isOldRecordFormat(record.getLegend())) {
        legend = record.getLegend() + "|0";
      }
      pro = result;
    } else {
      if (isOldRecordFormat(record.getBasic())) {
        basic = record.getBasic() + "|0";
      }
      if (isOldRecordFormat(record.getPro())) {
        pro = record.getPro() + "|0";
        legend = result;
      } else {
        legend = result;
      }
    }
    return basic + ":" + pro + ":" + legend;
  }

  /**
   * The pattern id comes from the track's pattern for the current lane count and difficulty.
   * Difficulty goes in minus one, so 1 to 3 become 0 to 2. The entry is queued before uploadLogs
   * sends the log.
   */
  private void recordAndUploadLogs() {
    int patternID = trackType.getPattern(GameConfig.laneCount,
        GameConfig.difficulty)
        .getPiid();
    logPreference.addRecord(trackType.getTrackId(), patternID, GameConfig.difficulty - 1,
        gameResultInfo.getGrade(), gameResultInfo.getScore(), gameResultInfo.getMaxCombo());
    retrofitManager.uploadLogs();
  }

  private void setScores(int impactItemCount, int refillItemCount) {
  }

  /**
   * Builds one JSON array. It holds each track from the failed-upload list, serialized by Gson and
   * looked up by its id, then this play's UserRecord last. A JSONException is printed and whatever
   * was added so far is still sent.
   */
  private void uploadRecords(UserRecord record) {
    JSONArray array = new JSONArray();

    try {
      List<String> failedIdsToUpdate = syncPreference.loadFailedRecordUpdates();
      if (failedIdsToUpdate != null && failedIdsToUpdate.size() > 0) {
        UserRecord r;
        JSONObject o;
        for (int i = 0; i < failedIdsToUpdate.size(); i++) {
          r = recordPreference.findRecordByTrackId(Integer.parseInt(failedIdsToUpdate.get(i)));
          o = new JSONObject(new Gson().toJson(r));
          array.put(o);
        }
      }

      JSONObject object = new JSONObject(new Gson().toJson(record));
      array.put(object);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Only accounts for which isFirstLogin() is true send records for ranking, and only they see
    // the spinner.
    if (accountPreference.isFirstLogin()) {
      rankProgressView.setVisibility(View.VISIBLE);
      // One request carries the earlier failed tracks and the current record, so one response
      // either clears the whole retry list or queues this track beside the earlier ones.
      requestRank(accountPreference.getUserId(), array.toString());
    }

    // When the feedback preference says so, SlotHolder(4) is posted whether or not records were
    // sent.
    if (feedbackPreference.shouldShowFeedback()) {
      getEventBus().post(new ValueHolders.SlotHolder(4));
    }
  }

  /**
   * Carries one play's result through an intent extra. The Parcel constructor and writeToParcel
   * must list fields in the same order and types. A new field must go at the same position in
   * both, or every later value is read from the wrong slot.
   */
  public static class GameResultInfo implements Parcelable {

    /**
     * Parcelable interface must also have a static field called CREATOR, which is an object
     * implementing the Parcelable.Creator interface. Used to un-marshal the Parcel.
     */
    public static final Creator<GameResultInfo> CREATOR = new Creator<GameResultInfo>() {
      public GameResultInfo createFromParcel(Parcel parcel) {
        return new GameResultInfo(parcel);
      }

      public GameResultInfo[] newArray(int size) {
        return new GameResultInfo[size];
      }
    };
    /**
     * Only score, grade, max combo and the two item counts are read by the activity. The other
     * fields travel through the parcel and appear in toString.
     */
    protected int perfect4Cnt;
    protected int perfect3Cnt;
    protected int perfect2Cnt;
    protected int perfect1Cnt;
    protected int goodCnt;
    protected int failedCnt;
    protected int maxCombo;
    protected int score;
    protected int grade;
    protected int remainStarPoint;
    protected int curCombo;
    protected float remainGauge;
    protected int impactItemUseCnt;
    protected int refillItemUseCnt;
    protected int sonicBlastUseCnt;
    protected int aux1;
    protected int aux2;
    protected String aux3;

    /**
     * Copies every argument as given, with no range checks. The parcel order follows this
     * parameter order.
     */
    public GameResultInfo(int perfect4Cnt, int perfect3Cnt, int perfect2Cnt, int perfect1Cnt,
        int goodCnt, int failedCnt, int maxCombo, int score, int grade, int remainStarPoint,
        int curCombo, float remainGauge, int impactItemUseCnt, int refillItemUseCnt,
        int sonicBlastUseCnt, int aux1, int aux2, String aux3) {

      this.perfect4Cnt = perfect4Cnt;
      this.perfect3Cnt = perfect3Cnt;
      this.perfect2Cnt = perfect2Cnt;
      this.perfect1Cnt = perfect1Cnt;
      this.goodCnt = goodCnt;
      this.failedCnt = failedCnt;
      this.maxCombo = maxCombo;
      this.score = score;
      this.grade = grade;
      this.remainStarPoint = remainStarPoint;
      this.curCombo = curCombo;
      this.remainGauge = remainGauge;
      this.impactItemUseCnt = impactItemUseCnt;
      this.refillItemUseCnt = refillItemUseCnt;
      this.sonicBlastUseCnt = sonicBlastUseCnt;
      this.aux1 = aux1;
      this.aux2 = aux2;
      this.aux3 = aux3;
    }

    /**
     * Constructor in which we un-marshal the Parcel,
     * and set field values
     */
    protected GameResultInfo(Parcel parcel) {
      // Reads back in writeToParcel's order. remainGauge is the one float, twelfth in sequence,
      // and aux3 is the last value, a string.
      perfect4Cnt = parcel.readInt();
      perfect3Cnt = parcel.readInt();
      perfect2Cnt = parcel.readInt();
      perfect1Cnt = parcel.readInt();
      goodCnt = parcel.readInt();
      failedCnt = parcel.readInt();
      maxCombo = parcel.readInt();
      score = parcel.readInt();
      grade = parcel.readInt();
      remainStarPoint = parcel.readInt();
      curCombo = parcel.readInt();
      remainGauge = parcel.readFloat();
      impactItemUseCnt = parcel.readInt();
      refillItemUseCnt = parcel.readInt();
      sonicBlastUseCnt = parcel.readInt();
      aux1 = parcel.readInt();
      aux2 = parcel.readInt();
      aux3 = parcel.readString();
    }

    /**
     * Returns 0 because the parcel holds only primitives and a string, no file descriptors.
     */
    @Override public int describeContents() {
      return 0;
    }

    /**
     * Will be called in order of fields. For example,
     * perfect3Cnt will be wrote to the Parcel after perfect4Cnt
     *
     * @param parcel - Parcel to which values to be written
     * @param i - Parcel write flag
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
      parcel.writeInt(perfect4Cnt);
      parcel.writeInt(perfect3Cnt);
      parcel.writeInt(perfect2Cnt);
      parcel.writeInt(perfect1Cnt);
      parcel.writeInt(goodCnt);
      parcel.writeInt(failedCnt);
      parcel.writeInt(maxCombo);
      parcel.writeInt(score);
      parcel.writeInt(grade);
      parcel.writeInt(remainStarPoint);
      parcel.writeInt(curCombo);
      parcel.writeFloat(remainGauge);
      parcel.writeInt(impactItemUseCnt);
      parcel.writeInt(refillItemUseCnt);
      parcel.writeInt(sonicBlastUseCnt);
      parcel.writeInt(aux1);
      parcel.writeInt(aux2);
      parcel.writeString(aux3);
    }

    public int getPerfect4Cnt() {
      return perfect4Cnt;
    }

    public int getMaxCombo() {
      return maxCombo;
    }

    public int getScore() {
      return score;
    }

    public int getGrade() {
      return grade;
    }

    public int getImpactItemUseCnt() {
      return impactItemUseCnt;
    }

    public int getRefillItemUseCnt() {
      return refillItemUseCnt;
    }

    /**
     * Used when loadIntentData logs the result, and lists every field including those with no
     * getter.
     */
    @Override public String toString() {
      return "GameResult{"
          + "perfect4Cnt="
          + perfect4Cnt
          + ", perfect3Cnt="
          + perfect3Cnt
          + ", perfect2Cnt="
          + perfect2Cnt
          + ", perfect1Cnt="
          + perfect1Cnt
          + ", goodCnt="
          + goodCnt
          + ", failedCnt="
          + failedCnt
          + ", maxCombo="
          + maxCombo
          + ", score="
          + score
          + ", grade="
          + grade
          + ", remainStarPoint="
          + remainStarPoint
          + ", curCombo="
          + curCombo
          + ", remainGauge="
          + remainGauge
          + ", impactItemUseCnt="
          + impactItemUseCnt
          + ", refillItemUseCnt="
          + refillItemUseCnt
          + ", sonicBlastUseCnt="
          + sonicBlastUseCnt
          + ", aux1="
          + aux1
          + ", aux2="
          + aux2
          + ", aux3='"
          + aux3
          + '\''
          + '}';
    }
  }

  /**
   * Parses the stored score for the current difficulty, and any difficulty other than 1 or 2 uses
   * the legend score. A stored score that is not an integer throws. The comparison is strict, so a
   * stored "50000" and a score of 50000 is not a new best.
   */
  private boolean isHigherScore(Record record) {
    if (GameConfig.difficulty == 1) {
      return (Integer.parseInt(record.getBasicScore()) < gameResultInfo.getScore());
    } else if (GameConfig.difficulty == 2) {
      return (Integer.parseInt(record.getProScore()) < gameResultInfo.getScore());
    } else {
      return (Integer.parseInt(record.getLegendScore()) < gameResultInfo.getScore());
    }
  }

  /**
   * Returns the stored score text unparsed, picked by difficulty the same way as isHigherScore.
   */
  private String getScoreForMode(Record record) {
    return (GameConfig.difficulty == 1) ? record.getBasicScore()
        : (GameConfig.difficulty == 2) ? record.getProScore()
            : record.getLegendScore();
  }

  // A record without a third '|'-separated field is in the old format.
  private boolean isOldRecordFormat(String record) {
    DebugLog.log("GameResultActivity", "isRecordApiOneVersion: " + record);
    try {
      // split takes a regex, so the pipe is escaped. Trailing empty fields are dropped, so "a|b|"
      // gives only two parts and still counts as old. The index lookup throws for fewer than three
      // parts, which the catch turns into true.
      String[] tmp = record.split("\\|");
      String percentage = tmp[2];
      DebugLog.log("GameResultActivity", "isRecordApiOneVersion: 1");
      return false;
    } catch (ArrayIndexOutOfBoundsException e) {
      DebugLog.log("GameResultActivity", "isRecordApiOneVersion: 2");
      return true;
    }
  }

  /**
   * Results come back through showRank, onError3 or onError.
   */
  private void requestRank(long userId, String records) {
    rankPresenter.loadRank(userId, records);
  }

  /**
   * Grades 0 to 5 map to the F, D, C, B, A and S images. Any other grade leaves whatever image the
   * layout set.
   */
  private void setRankImage() {
    switch (gameResultInfo.getGrade()) {
      case 0:
        rankView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.result_rank_f));
        break;
      case 1:
        rankView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.result_rank_d));
        break;
      case 2:
        rankView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.result_rank_c));
        break;
      case 3:
        rankView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.result_rank_b));
        break;
      case 4:
        rankView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.result_rank_a));
        break;
      case 5:
        rankView.setImageDrawable(
            ContextCompat.getDrawable(GameResultActivity.this, R.drawable.result_rank_s));
        break;
    }
  }

  /**
   * Package-private so the delayed lambda in loadIntentData can call it. Grades 0 to 5 pick one
   * effect each, and any other grade plays nothing.
   */
  final void playRankSound() {
    switch (gameResultInfo.getGrade()) {
      case 0:
        SoundEffectManager.getInstance(getApplication())
            .playEffect(18);
        break;
      case 1:
        SoundEffectManager.getInstance(getApplication())
            .playEffect(17);
        break;
      case 2:
        SoundEffectManager.getInstance(getApplication())
            .playEffect(16);
        break;
      case 3:
        SoundEffectManager.getInstance(getApplication())
            .playEffect(15);
        break;
      case 4:
        SoundEffectManager.getInstance(getApplication())
            .playEffect(14);
        break;
      case 5:
        SoundEffectManager.getInstance(getApplication())
            .playEffect(19);
        break;
    }
  }

  /**
   * Used when the intent has no track. It draws the option icons, digits and rank image the same
   * way but with fixed title and artist text. Records, logs, uploads and events are all skipped,
   * and the rank sound plays without delay.
   */
  private void showTestData() {
    String lineType = String.valueOf(GameConfig.laneCount);

    String curRank = String.valueOf(gameResultInfo.getGrade());

    ImageLoader.loadThumbnail(getApplicationContext(), thumbnailView,
        trackType);

    titleText.setText("Test Title");
    artistText.setText("Test Artist");

    if (GameConfig.laneCount == 4) {
      lineView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_4lines));
    } else if (GameConfig.laneCount == 5) {
      lineView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_5lines));
    } else {
      lineView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_6lines));
    }
    if (GameConfig.difficulty == 1) {
      modeView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_basic));
    } else if (GameConfig.difficulty == 2) {
      modeView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_pro));
    } else {
      modeView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_legend));
    }
    if (GameConfig.frameCount == 0) {
      speedView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_speed_x1));
    } else if (GameConfig.frameCount == 1) {
      speedView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_speed_x2));
    } else if (GameConfig.frameCount == 2) {
      speedView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_speed_x3));
    } else {
      speedView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_speed_x4));
    }
    if (GameConfig.elapsedTime == 1) {
      randomView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_random_m));
    } else if (GameConfig.elapsedTime == 2) {
      randomView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_random_r));
    } else {
      randomView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_off));
    }
    if (GameConfig.startTime == 3) {
      fadeView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ef_fade_b));
    } else if (GameConfig.startTime == 1) {
      fadeView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_fade_in));
    } else if (GameConfig.startTime == 2) {
      fadeView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_fade_out));
    } else {
      fadeView.setImageDrawable(
          ContextCompat.getDrawable(GameResultActivity.this, R.drawable.ic_ef_off));
    }

    int p0 = gameResultInfo.getPerfect4Cnt();
    int maxcombo = gameResultInfo.getMaxCombo();
    int score = gameResultInfo.getScore();
    DebugLog.log("GameResultActivity", "curScore = " + score);

    maxHitScore.setText(String.valueOf(maxcombo));

    curScore0.setText(String.valueOf(score / 10000));
    curScore1.setText(String.valueOf((score / 1000) % 10));
    curScore2.setText(String.valueOf((score / 100) % 10));
    curScore3.setText(String.valueOf((score / 10) % 10));
    curScore4.setText(String.valueOf(score % 10));

    setRankImage();
    // 기록 갱신되지 않더라도 등급 사운드는 들려줍시다.
    playRankSound();
  }
}
