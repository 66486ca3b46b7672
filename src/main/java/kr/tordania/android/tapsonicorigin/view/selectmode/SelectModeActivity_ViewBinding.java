/*
 * Connects SelectModeActivity to its layout. The constructor looks up each required view by id
 * inside the given root and stores it in the activity's field. For clickable views it also
 * installs a debouncing click listener that forwards to the matching activity method. It keeps its
 * own reference to every view that got a listener, because unbind needs those views to remove the
 * listeners after the activity's fields are cleared. unbind may run once; a second call throws.
 */
package kr.tordania.android.tapsonicorigin.view.selectmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.ui.difficulty.DifficultyView;

public class SelectModeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers receive the clicks; unbind sets it to
   * null, which is how a repeated unbind is detected.
   */
  private SelectModeActivity target;

  /**
   * Each of these fields holds a view that received a click listener and is kept only so unbind
   * can detach it; ranksView and closeView have no matching activity field.
   */
  private View buyView;

  private View basicModeView;

  private View proModeView;

  private View legendModeView;

  private View fourLineView;

  private View fiveLineView;

  private View sixLineView;

  private View startView;

  private View recView;

  private View ranksView;

  private View closeView;

  @UiThread
  public SelectModeActivity_ViewBinding(final SelectModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // SimpleDraweeView; the quoted text only names the binding in that error message.
    target.trackThumbnailView = Utils.findRequiredViewAsType(source, R.id.activity_select_mode_trackThumbnailView, "field 'trackThumbnailView'", SimpleDraweeView.class);
    // The buy view is both stored in buyButton and wired to onClickBuyButton, so it is fetched
    // once as a plain View and then cast, letting the same object serve both purposes.
    view = Utils.findRequiredView(source, R.id.activity_select_mode_buyText, "field 'buyButton' and method 'onClickBuyButton'");
    target.buyButton = Utils.castView(view, R.id.activity_select_mode_buyText, "field 'buyButton'", TextView.class);
    buyView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by an earlier click, so a quick double tap reaches onClickBuyButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuyButton(v);
      }
    });
    target.trackTitleText = Utils.findRequiredViewAsType(source, R.id.activity_select_mode_trackTitleText, "field 'trackTitleText'", TextView.class);
    target.trackArtistText = Utils.findRequiredViewAsType(source, R.id.activity_select_mode_trackArtistText, "field 'trackArtistText'", TextView.class);
    target.trackDurationText = Utils.findRequiredViewAsType(source, R.id.activity_select_mode_trackDurationText, "field 'trackDurationText'", TextView.class);
    // The three mode buttons all route to onClickModeButton, which must tell them apart by the
    // View it receives, for example by comparing it with basicModeButton.
    view = Utils.findRequiredView(source, R.id.activity_select_mode_basicModeButton, "field 'basicModeButton' and method 'onClickModeButton'");
    target.basicModeButton = Utils.castView(view, R.id.activity_select_mode_basicModeButton, "field 'basicModeButton'", ImageView.class);
    basicModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModeButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_mode_proModeButton, "field 'proModeButton' and method 'onClickModeButton'");
    target.proModeButton = Utils.castView(view, R.id.activity_select_mode_proModeButton, "field 'proModeButton'", ImageView.class);
    proModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModeButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_mode_legendModeButton, "field 'legendModeButton' and method 'onClickModeButton'");
    target.legendModeButton = Utils.castView(view, R.id.activity_select_mode_legendModeButton, "field 'legendModeButton'", ImageView.class);
    legendModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModeButton(v);
      }
    });
    // Likewise the four-, five- and six-line buttons share onClickLineButton and are distinguished
    // only by the View passed in.
    view = Utils.findRequiredView(source, R.id.activity_select_mode_fourLineButton, "field 'fourLineButton' and method 'onClickLineButton'");
    target.fourLineButton = Utils.castView(view, R.id.activity_select_mode_fourLineButton, "field 'fourLineButton'", ImageView.class);
    fourLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_mode_fiveLineButton, "field 'fiveLineButton' and method 'onClickLineButton'");
    target.fiveLineButton = Utils.castView(view, R.id.activity_select_mode_fiveLineButton, "field 'fiveLineButton'", ImageView.class);
    fiveLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_mode_sixLineButton, "field 'sixLineButton' and method 'onClickLineButton'");
    target.sixLineButton = Utils.castView(view, R.id.activity_select_mode_sixLineButton, "field 'sixLineButton'", ImageView.class);
    sixLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_mode_startButton, "field 'startButton' and method 'onClickGameStartButton'");
    target.startButton = Utils.castView(view, R.id.activity_select_mode_startButton, "field 'startButton'", ImageView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGameStartButton(v);
      }
    });
    // The difficulty views and blurView are looked up without listeners, so unbind has nothing to
    // undo for them beyond clearing the field.
    target.basicDifficultyView = Utils.findRequiredViewAsType(source, R.id.activity_select_mode_basicDifficultyView, "field 'basicDifficultyView'", DifficultyView.class);
    target.proDifficultyView = Utils.findRequiredViewAsType(source, R.id.activity_select_mode_proDifficultyView, "field 'proDifficultyView'", DifficultyView.class);
    target.legendDifficultyView = Utils.findRequiredViewAsType(source, R.id.activity_select_mode_legendDifficultyView, "field 'legendDifficultyView'", DifficultyView.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.activity_select_mode_blurView, "field 'blurView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_select_mode_rec, "field 'recButton' and method 'onRec'");
    target.recButton = Utils.castView(view, R.id.activity_select_mode_rec, "field 'recButton'", ImageView.class);
    recView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRec(v);
      }
    });
    // The ranks and close views get only a listener; nothing is stored on the activity, and the
    // local field is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.activity_select_mode_ranks, "method 'onShowRanks'");
    ranksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowRanks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_select_mode_closeButton, "method 'onClickCloseButton'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectModeActivity target = this.target;
    // Reading and clearing target before anything else means a second unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding views of a layout it no longer uses.
    target.trackThumbnailView = null;
    target.buyButton = null;
    target.trackTitleText = null;
    target.trackArtistText = null;
    target.trackDurationText = null;
    target.basicModeButton = null;
    target.proModeButton = null;
    target.legendModeButton = null;
    target.fourLineButton = null;
    target.fiveLineButton = null;
    target.sixLineButton = null;
    target.startButton = null;
    target.basicDifficultyView = null;
    target.proDifficultyView = null;
    target.legendDifficultyView = null;
    target.blurView = null;
    target.recButton = null;

    // Each listener captures the activity, so leaving it on the view would keep the activity
    // reachable from that view; setting null removes the link.
    buyView.setOnClickListener(null);
    buyView = null;
    basicModeView.setOnClickListener(null);
    basicModeView = null;
    proModeView.setOnClickListener(null);
    proModeView = null;
    legendModeView.setOnClickListener(null);
    legendModeView = null;
    fourLineView.setOnClickListener(null);
    fourLineView = null;
    fiveLineView.setOnClickListener(null);
    fiveLineView = null;
    sixLineView.setOnClickListener(null);
    sixLineView = null;
    startView.setOnClickListener(null);
    startView = null;
    recView.setOnClickListener(null);
    recView = null;
    ranksView.setOnClickListener(null);
    ranksView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
