/*
 * Connects ManageTrackViewHolder to the item_manage views. The constructor looks up seven ids in
 * source and assigns each typed view to the holder field of the same name. unbind nulls those
 * seven fields and the target. The two calls pair once per instance.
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

public class ManageTrackViewHolder_ViewBinding implements Unbinder {
  private ManageTrackViewHolder target;

  @UiThread
  public ManageTrackViewHolder_ViewBinding(ManageTrackViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or belongs to another view
    // type, and the message names the quoted field.
    target.trackNameText = Utils.findRequiredViewAsType(source, R.id.item_manage_trackNameText, "field 'trackNameText'", TextView.class);
    target.artistText = Utils.findRequiredViewAsType(source, R.id.item_manage_artistText, "field 'artistText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.item_manage_durationText, "field 'durationText'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.item_manage_iconView, "field 'iconView'", SimpleDraweeView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.item_manage_deleteButton, "field 'deleteButton'", ImageView.class);
    target.difficultyView = Utils.findRequiredViewAsType(source, R.id.item_manage_difficultyView, "field 'difficultyView'", DifficultyView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_manage_itemView, "field 'itemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageTrackViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackNameText = null;
    target.artistText = null;
    target.durationText = null;
    target.iconView = null;
    target.deleteButton = null;
    target.difficultyView = null;
    target.itemView = null;
  }
}
