/*
 * Wires a RankHolder's seven view fields to the views with matching ids in a row layout, and
 * clears them again on unbind. The constructor does every lookup at once, and each binding can be
 * unbound only once.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

public class RankHolder_ViewBinding implements Unbinder {
  private RankHolder target;

  @UiThread
  public RankHolder_ViewBinding(RankHolder target, View source) {
    this.target = target;

    // findRequiredView throws when source has no view with this id, and the quoted field name goes
    // into that error message to show which field failed.
    target.bgView = Utils.findRequiredView(source, R.id.item_rank_bg, "field 'bgView'");
    target.rankText = Utils.findRequiredViewAsType(source, R.id.item_rank_text, "field 'rankText'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_rank_thumbnail, "field 'thumbnail'", SimpleDraweeView.class);
    target.rankFlag = Utils.findRequiredViewAsType(source, R.id.item_rank_flag, "field 'rankFlag'", ImageView.class);
    target.playerNameText = Utils.findRequiredViewAsType(source, R.id.item_rank_playerName, "field 'playerNameText'", TextView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.item_rank_playerScore, "field 'scoreText'", TextView.class);
    target.sRankText = Utils.findRequiredViewAsType(source, R.id.item_rank_sRank, "field 'sRankText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.rankText = null;
    target.thumbnail = null;
    target.rankFlag = null;
    target.playerNameText = null;
    target.scoreText = null;
    target.sRankText = null;
  }
}
