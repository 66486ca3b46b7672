/*
 * Connects a SongsRankFragment to its layout: it fills the error, progress and list fields, and
 * sends debounced refresh clicks to requestRanking. unbind clears those fields and the listener,
 * and may be called only once.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class SongsRankFragment_ViewBinding implements Unbinder {
  private SongsRankFragment target;

  /**
   * Kept only so unbind can detach the refresh listener, which holds the fragment.
   */
  private View viewRefreshButton;

  @UiThread
  public SongsRankFragment_ViewBinding(final SongsRankFragment target, View source) {
    this.target = target;

    View view;
    target.errorView = Utils.findRequiredView(source, R.id.fragment_songs_rank_errorView, "field 'errorView'");
    target.progressView = Utils.findRequiredView(source, R.id.fragment_songs_rank_progressView, "field 'progressView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_songs_rank_list, "field 'recyclerView'", RecyclerView.class);
    // The refresh button has no fragment field; a missing id throws here at bind time.
    view = Utils.findRequiredView(source, R.id.fragment_songs_rank_refreshBtn, "method 'requestRanking'");
    viewRefreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestRanking(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongsRankFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.progressView = null;
    target.recyclerView = null;

    // Removing the listener stops the button from keeping the fragment reachable.
    viewRefreshButton.setOnClickListener(null);
    viewRefreshButton = null;
  }
}
