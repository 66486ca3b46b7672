/*
 * Wires HistoryTrackViewHolder to the item_history layout. The constructor resolves each of the
 * nine annotated ids in source and stores the typed view in the matching holder field. unbind
 * later nulls the same nine fields and the target, so the holder stops referencing the views. Each
 * instance binds once, and unbind may be called only once.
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

public class HistoryTrackViewHolder_ViewBinding implements Unbinder {
  private HistoryTrackViewHolder target;

  @UiThread
  public HistoryTrackViewHolder_ViewBinding(HistoryTrackViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type; the quoted field name goes into that message.
    target.trackNameText = Utils.findRequiredViewAsType(source, R.id.item_history_trackNameText, "field 'trackNameText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.item_history_artistText, "field 'artistText'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.item_history_iconView, "field 'iconView'", SimpleDraweeView.class);
    target.lineIconView = Utils.findRequiredViewAsType(source, R.id.item_history_lineIconView, "field 'lineIconView'", ImageView.class);
    target.basicRankView = Utils.findRequiredViewAsType(source, R.id.item_history_basicRankView, "field 'basicRankView'", ImageView.class);
    target.proRankView = Utils.findRequiredViewAsType(source, R.id.item_history_proRankView, "field 'proRankView'", ImageView.class);
    target.legendRankView = Utils.findRequiredViewAsType(source, R.id.item_history_legendRankView, "field 'legendRankView'", ImageView.class);
    target.difficultyView = Utils.findRequiredViewAsType(source, R.id.item_history_difficultyView, "field 'difficultyView'", DifficultyView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_history_itemView, "field 'itemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTrackViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackNameText = null;
    target.artistText = null;
    target.iconView = null;
    target.lineIconView = null;
    target.basicRankView = null;
    target.proRankView = null;
    target.legendRankView = null;
    target.difficultyView = null;
    target.itemView = null;
  }
}
