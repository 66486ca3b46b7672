/*
 * Connects GlobalRankFragment's view fields and its two click handlers to views in the inflated
 * layout, and releases them again in unbind. The constructor finds each view by id and writes it
 * straight into the fragment's fields, so those fields must not be private. It also wraps the
 * login and refresh buttons in debouncing listeners that call facebookLogin and requestRanking.
 * unbind clears all of this and may be called only once.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

public class GlobalRankFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GlobalRankFragment target;

  /**
   * Kept so unbind can remove the listeners that this constructor attaches.
   */
  private View facebookLoginView;

  private View refreshView;

  @UiThread
  public GlobalRankFragment_ViewBinding(final GlobalRankFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field in that error message.
    target.errorView = Utils.findRequiredView(source, R.id.fragment_globalRank_errorView, "field 'errorView'");
    target.progressView = Utils.findRequiredView(source, R.id.fragment_globalRank_progressView, "field 'progressView'");
    // The same login view is stored as a field and also used as a click source.
    facebookLoginView = Utils.findRequiredView(source, R.id.fragment_globalRank_facebookLogin, "field 'facebookLoginBtn' and method 'facebookLogin'");
    target.facebookLoginBtn = facebookLoginView;

    // The debouncing listener ignores clicks that arrive in quick succession before forwarding one
    // to facebookLogin.
    facebookLoginView.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.facebookLogin(view);
      }
    });

    target.itemMyRank = Utils.findRequiredView(source, R.id.fragment_rank_myRank, "field 'itemMyRank'");
    // The AsType variant also checks that the found view has the expected class before assigning
    // it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_globalRank_list, "field 'recyclerView'", RecyclerView.class);
    target.rankText = Utils.findRequiredViewAsType(source, R.id.item_rank_text, "field 'rankText'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_rank_thumbnail, "field 'thumbnail'", SimpleDraweeView.class);
    target.rankFlag = Utils.findRequiredViewAsType(source, R.id.item_rank_flag, "field 'rankFlag'", ImageView.class);
    target.playerNameText = Utils.findRequiredViewAsType(source, R.id.item_rank_playerName, "field 'playerNameText'", TextView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.item_rank_playerScore, "field 'scoreText'", TextView.class);
    target.sRankText = Utils.findRequiredViewAsType(source, R.id.item_rank_sRank, "field 'sRankText'", TextView.class);
    // The refresh button is looked up only so it can be wired to requestRanking; it is not stored
    // in any fragment field.
    refreshView = Utils.findRequiredView(source, R.id.fragment_globalRank_refreshBtn, "method 'requestRanking'");

    refreshView.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.requestRanking(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalRankFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after it is unbound.
    target.errorView = null;
    target.progressView = null;
    target.facebookLoginBtn = null;
    target.itemMyRank = null;
    target.recyclerView = null;
    target.rankText = null;
    target.thumbnail = null;
    target.rankFlag = null;
    target.playerNameText = null;
    target.scoreText = null;
    target.sRankText = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold on
    // to the fragment.
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
