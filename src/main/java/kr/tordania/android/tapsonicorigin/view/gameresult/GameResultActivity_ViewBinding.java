/*
 * Wires GameResultActivity's layout to the activity. The constructor finds each required view
 * under source, casts it to its field's widget type, stores it, and attaches debounced click
 * handlers to five of them. unbind clears all 24 view fields, removes the five click listeners and
 * drops the activity reference. Any view added to the activity must be handled in both places, or
 * unbind will leave a reference to it behind.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

public class GameResultActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a repeated unbind detects this and throws.
   */
  private GameResultActivity target;

  /**
   * These clickable views are kept only so unbind can clear their listeners after the activity's
   * own fields for them are nulled.
   */
  private View morePointView;
  private View yourRankView;
  private View rankUpView;
  private View retryView;
  private View homeView;

  @UiThread
  public GameResultActivity_ViewBinding(final GameResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step. It throws, naming the field, if the
    // id is absent or the view is not of the given type.
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_trackThumbnailView, "field 'thumbnailView'", SimpleDraweeView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.activity_game_result_trackTitleText, "field 'titleText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.activity_game_result_trackArtistText, "field 'artistText'", TextView.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_lineView, "field 'lineView'", ImageView.class);
    target.modeView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_modeView, "field 'modeView'", ImageView.class);
    target.speedView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_speedView, "field 'speedView'", ImageView.class);
    target.randomView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_randomView, "field 'randomView'", ImageView.class);
    target.fadeView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_fadeView, "field 'fadeView'", ImageView.class);
    target.bestScore = Utils.findRequiredViewAsType(source, R.id.activity_game_result_bestScore, "field 'bestScore'", TextView.class);
    target.maxHitScore = Utils.findRequiredViewAsType(source, R.id.activity_game_result_maxhitScore, "field 'maxHitScore'", TextView.class);
    target.newRecordView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_newRecordView, "field 'newRecordView'", ImageView.class);
    // For clickable fields the lookup and cast are split, so the plain View can also be kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.activity_game_result_morePoint, "field 'morePointView' and method 'morePoint'");
    target.morePointView = Utils.castView(view, R.id.activity_game_result_morePoint, "field 'morePointView'", ImageView.class);
    morePointView = view;
    // The debounce flag is shared by all such listeners, so a tap on one button also briefly
    // blocks taps on the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.morePoint(v);
      }
    });
    target.rankProgressView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_rankProgressView, "field 'rankProgressView'", ProgressBar.class);
    // yourRank and rankUp both call changeRankPage with the clicked view, which is how that method
    // can tell them apart.
    view = Utils.findRequiredView(source, R.id.activity_game_result_yourRank, "field 'yourRank' and method 'changeRankPage'");
    target.yourRank = Utils.castView(view, R.id.activity_game_result_yourRank, "field 'yourRank'", ImageView.class);
    yourRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRankPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_game_result_rankUp, "field 'rankUp' and method 'changeRankPage'");
    target.rankUp = Utils.castView(view, R.id.activity_game_result_rankUp, "field 'rankUp'", ImageView.class);
    rankUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRankPage(v);
      }
    });
    target.rankText = Utils.findRequiredViewAsType(source, R.id.activity_game_result_rankText, "field 'rankText'", TextView.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.activity_game_result_rankView, "field 'rankView'", ImageView.class);
    // Retry and home likewise share onClickResultButton, each passing the clicked view.
    view = Utils.findRequiredView(source, R.id.activity_game_result_retryButton, "field 'retryButton' and method 'onClickResultButton'");
    target.retryButton = Utils.castView(view, R.id.activity_game_result_retryButton, "field 'retryButton'", ImageView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResultButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_game_result_homeButton, "field 'homeButton' and method 'onClickResultButton'");
    target.homeButton = Utils.castView(view, R.id.activity_game_result_homeButton, "field 'homeButton'", ImageView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResultButton(v);
      }
    });
    // Five separate text views, curScore0 to curScore4, each bound to its own id.
    target.curScore0 = Utils.findRequiredViewAsType(source, R.id.activity_game_result_curScore0, "field 'curScore0'", TextView.class);
    target.curScore1 = Utils.findRequiredViewAsType(source, R.id.activity_game_result_curScore1, "field 'curScore1'", TextView.class);
    target.curScore2 = Utils.findRequiredViewAsType(source, R.id.activity_game_result_curScore2, "field 'curScore2'", TextView.class);
    target.curScore3 = Utils.findRequiredViewAsType(source, R.id.activity_game_result_curScore3, "field 'curScore3'", TextView.class);
    target.curScore4 = Utils.findRequiredViewAsType(source, R.id.activity_game_result_curScore4, "field 'curScore4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameResultActivity target = this.target;
    // A second unbind throws IllegalStateException because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.titleText = null;
    target.artistText = null;
    target.lineView = null;
    target.modeView = null;
    target.speedView = null;
    target.randomView = null;
    target.fadeView = null;
    target.bestScore = null;
    target.maxHitScore = null;
    target.newRecordView = null;
    target.morePointView = null;
    target.rankProgressView = null;
    target.yourRank = null;
    target.rankUp = null;
    target.rankText = null;
    target.rankView = null;
    target.retryButton = null;
    target.homeButton = null;
    target.curScore0 = null;
    target.curScore1 = null;
    target.curScore2 = null;
    target.curScore3 = null;
    target.curScore4 = null;

    // Listeners are removed through the kept views because the activity fields were already set to
    // null above.
    morePointView.setOnClickListener(null);
    morePointView = null;
    yourRankView.setOnClickListener(null);
    yourRankView = null;
    rankUpView.setOnClickListener(null);
    rankUpView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
