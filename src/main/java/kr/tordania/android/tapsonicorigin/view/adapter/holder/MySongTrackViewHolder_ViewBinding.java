/*
 * Ties MySongTrackViewHolder to the item_mysong views. The constructor finds ten ids in source and
 * assigns each one, cast to its field type, to the matching holder field. unbind sets the same ten
 * fields and the target back to null, so the holder no longer holds the view tree. Each instance
 * supports one bind followed by at most one unbind.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.ui.difficulty.DifficultyView;

public class MySongTrackViewHolder_ViewBinding implements Unbinder {
  private MySongTrackViewHolder target;

  @UiThread
  public MySongTrackViewHolder_ViewBinding(MySongTrackViewHolder target, View source) {
    this.target = target;

    // If the id is not in source or the view is not the requested class, IllegalStateException is
    // thrown with the quoted field named in it.
    target.trackNameText = Utils.findRequiredViewAsType(source, R.id.item_mysong_trackNameText, "field 'trackNameText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.item_mysong_artistText, "field 'artistText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.item_mysong_durationText, "field 'durationText'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.item_mysong_iconView, "field 'iconView'", SimpleDraweeView.class);
    target.adIconView = Utils.findRequiredViewAsType(source, R.id.item_mysong_adIconView, "field 'adIconView'", ImageView.class);
    target.basicRankView = Utils.findRequiredViewAsType(source, R.id.item_mysong_basicRankView, "field 'basicRankView'", ImageView.class);
    target.proRankView = Utils.findRequiredViewAsType(source, R.id.item_mysong_proRankView, "field 'proRankView'", ImageView.class);
    target.legendRankView = Utils.findRequiredViewAsType(source, R.id.item_mysong_legendRankView, "field 'legendRankView'", ImageView.class);
    target.difficultyView = Utils.findRequiredViewAsType(source, R.id.item_mysong_difficultyView, "field 'difficultyView'", DifficultyView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_mysong_itemView, "field 'itemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySongTrackViewHolder target = this.target;
    // Reading target into a local and nulling the field first makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackNameText = null;
    target.artistText = null;
    target.durationText = null;
    target.iconView = null;
    target.adIconView = null;
    target.basicRankView = null;
    target.proRankView = null;
    target.legendRankView = null;
    target.difficultyView = null;
    target.itemView = null;
  }
}
