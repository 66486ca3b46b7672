/*
 * Looks up StoreTrackViewHolder's eight view fields by id in the store row layout, casting each
 * one to its declared type, and nulls them on unbind. A missing id or a wrong view class makes the
 * constructor throw with the field name in the message, so the layout and the holder must change
 * together. The binding keeps the holder only until unbind.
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

public class StoreTrackViewHolder_ViewBinding implements Unbinder {
  private StoreTrackViewHolder target;

  @UiThread
  public StoreTrackViewHolder_ViewBinding(StoreTrackViewHolder target, View source) {
    this.target = target;

    target.trackNameText = Utils.findRequiredViewAsType(source, R.id.item_store_trackNameText, "field 'trackNameText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.item_store_artistText, "field 'artistText'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.item_store_iconView, "field 'iconView'", SimpleDraweeView.class);
    target.storeButton = Utils.findRequiredViewAsType(source, R.id.item_store_storeButton, "field 'storeButton'", ImageView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.item_store_descText, "field 'descText'", TextView.class);
    target.difficultyView = Utils.findRequiredViewAsType(source, R.id.item_store_difficultyView, "field 'difficultyView'", DifficultyView.class);
    // The holder's itemView field receives the item_store_itemView layout here, not the row root
    // that RecyclerView keeps in ViewHolder.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_store_itemView, "field 'itemView'", RelativeLayout.class);
    target.trackView = Utils.findRequiredViewAsType(source, R.id.item_store_trackView, "field 'trackView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreTrackViewHolder target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackNameText = null;
    target.artistText = null;
    target.iconView = null;
    target.storeButton = null;
    target.descText = null;
    target.difficultyView = null;
    target.itemView = null;
    target.trackView = null;
  }
}
