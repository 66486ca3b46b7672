/*
 * Connects a RankFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the fragment's fields and attaches debounced click handlers that call the
 * fragment's methods. The fragment fields and the five clickable views are held until unbind,
 * which clears them all and detaches the handlers. unbind may run only once per binding, and the
 * fragment's fields stay null afterwards, so any code that reads them must run between
 * construction and unbind.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.ui.viewpager.NoSwipePager;

public class RankFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RankFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; the anonymous
   * handlers capture the fragment, so a view left attached would keep it reachable.
   */
  private View viewPointText;

  private View viewSongsButton;

  private View viewGlobalButton;

  private View viewLocalButton;

  private View viewBackButton;

  @UiThread
  public RankFragment_ViewBinding(final RankFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so a layout lacking any of these
    // views fails here, at bind time, rather than on first use.
    view = Utils.findRequiredView(source, R.id.fragment_rank_pointText, "field 'pointText' and method 'onClickShowDialog'");
    // castView throws if the found view is not a TextView; the description string only feeds that
    // error message.
    target.pointText = Utils.castView(view, R.id.fragment_rank_pointText, "field 'pointText'", TextView.class);
    viewPointText = view;
    // The debouncing listener drops further clicks until its reset runs, so a rapid double tap
    // calls onClickShowDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowDialog(p0);
      }
    });
    // Bound by type with no click handler, so it needs no field here for unbind.
    target.rankPager = Utils.findRequiredViewAsType(source, R.id.fragment_rank_pager, "field 'rankPager'", NoSwipePager.class);
    // The songs, local and global buttons all route to the same onClickNaviButtons, which receives
    // the clicked view and must tell them apart by it.
    view = Utils.findRequiredView(source, R.id.fragment_rank_songsButton, "field 'sonsButton' and method 'onClickNaviButtons'");
    target.sonsButton = Utils.castView(view, R.id.fragment_rank_songsButton, "field 'sonsButton'", ImageView.class);
    viewSongsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rank_localButton, "field 'localButton' and method 'onClickNaviButtons'");
    target.localButton = Utils.castView(view, R.id.fragment_rank_localButton, "field 'localButton'", ImageView.class);
    viewLocalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rank_globalButton, "field 'globalButton' and method 'onClickNaviButtons'");
    target.globalButton = Utils.castView(view, R.id.fragment_rank_globalButton, "field 'globalButton'", ImageView.class);
    viewGlobalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviButtons(p0);
      }
    });
    // progressView and userStatusView are bound as plain View, so any View subclass in the layout
    // is accepted.
    target.progressView = Utils.findRequiredView(source, R.id.fragment_rank_progressView, "field 'progressView'");
    target.detailContainer = Utils.findRequiredViewAsType(source, R.id.fragment_rank_container, "field 'detailContainer'", FrameLayout.class);
    target.rankTitle = Utils.findRequiredViewAsType(source, R.id.fragment_rank_title, "field 'rankTitle'", TextView.class);
    target.userStatusView = Utils.findRequiredView(source, R.id.fragment_rank_userStatus, "field 'userStatusView'");
    // The status fields come from item_ and include_ ids, so source must contain those included
    // layouts as well as the fragment's own views.
    target.rankStatusFlag = Utils.findRequiredViewAsType(source, R.id.item_rank_status_flag, "field 'rankStatusFlag'", ImageView.class);
    target.rankStatusthumbnail = Utils.findRequiredViewAsType(source, R.id.item_rank_status_thumbnail, "field 'rankStatusthumbnail'", SimpleDraweeView.class);
    target.rankStatusPlayerName = Utils.findRequiredViewAsType(source, R.id.item_rank_status_playerName, "field 'rankStatusPlayerName'", TextView.class);
    target.rankStatusPlayCount = Utils.findRequiredViewAsType(source, R.id.include_rank_status_playCount, "field 'rankStatusPlayCount'", TextView.class);
    target.rankStatusSRankCount = Utils.findRequiredViewAsType(source, R.id.include_rank_status_sRankCount, "field 'rankStatusSRankCount'", TextView.class);
    target.rankStatusScore = Utils.findRequiredViewAsType(source, R.id.include_rank_status_score, "field 'rankStatusScore'", TextView.class);
    target.rankStatusGlobalRank = Utils.findRequiredViewAsType(source, R.id.include_rank_status_globalRank, "field 'rankStatusGlobalRank'", TextView.class);
    target.rankStatusLocalRank = Utils.findRequiredViewAsType(source, R.id.include_rank_status_localRank, "field 'rankStatusLocalRank'", TextView.class);
    target.rankRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_rank_status_recyclerView, "field 'rankRecyclerView'", RecyclerView.class);
    // The back button is not stored in the fragment; only its click is wired to backButton.
    view = Utils.findRequiredView(source, R.id.include_rank_backButton, "method 'backButton'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButton(p0);
      }
    });
  }

  /**
   * Must be called at most once; subclasses overriding it have to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    // A second call finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a failure further down still leaves the binding marked
    // as unbound.
    this.target = null;

    // Nulling these drops the fragment's references to the view tree.
    target.pointText = null;
    target.rankPager = null;
    target.sonsButton = null;
    target.localButton = null;
    target.globalButton = null;
    target.progressView = null;
    target.detailContainer = null;
    target.rankTitle = null;
    target.userStatusView = null;
    target.rankStatusFlag = null;
    target.rankStatusthumbnail = null;
    target.rankStatusPlayerName = null;
    target.rankStatusPlayCount = null;
    target.rankStatusSRankCount = null;
    target.rankStatusScore = null;
    target.rankStatusGlobalRank = null;
    target.rankStatusLocalRank = null;
    target.rankRecyclerView = null;

    // Detaching each listener breaks the link from the view to the handler that holds the
    // fragment.
    viewPointText.setOnClickListener(null);
    viewPointText = null;
    viewSongsButton.setOnClickListener(null);
    viewSongsButton = null;
    viewLocalButton.setOnClickListener(null);
    viewLocalButton = null;
    viewGlobalButton.setOnClickListener(null);
    viewGlobalButton = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
