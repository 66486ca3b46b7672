/*
 * Connects MoreGameFragment's view fields and refresh handler to an inflated view tree, and undoes
 * that on unbind. The constructor looks up each view by id and throws if one is missing or of the
 * wrong type. unbind clears the same fields and the click listener and may run only once.
 */
package kr.tordania.android.tapsonicorigin.view.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class MoreGameFragment_ViewBinding implements Unbinder {
  private MoreGameFragment target;

  private View refreshButtonView;

  @UiThread
  public MoreGameFragment_ViewBinding(final MoreGameFragment target, View source) {
    this.target = target;

    View view;
    target.moreGameRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_moregame_recyclerView, "field 'moreGameRecyclerView'", RecyclerView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.fragment_moregame_contentView, "field 'contentView'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fragment_moregame_emptyView, "field 'emptyView'", RelativeLayout.class);
    // The refresh button is kept in refreshButtonView so unbind can remove its listener later;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClickRefreshButton.
    view = Utils.findRequiredView(source, R.id.activity_moregame_refreshButton, "field 'refreshButton' and method 'onClickRefreshButton'");
    target.refreshButton = Utils.castView(view, R.id.activity_moregame_refreshButton, "field 'refreshButton'", TextView.class);
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRefreshButton(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreGameFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreGameRecyclerView = null;
    target.contentView = null;
    target.emptyView = null;
    target.refreshButton = null;

    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
