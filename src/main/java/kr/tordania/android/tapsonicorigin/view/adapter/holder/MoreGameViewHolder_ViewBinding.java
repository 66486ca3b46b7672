/*
 * Binds MoreGameViewHolder to the item_moregame views. The constructor resolves imageView and
 * downButton from source and throws IllegalStateException if either id is missing or has the wrong
 * type. unbind nulls both fields and the target.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

public class MoreGameViewHolder_ViewBinding implements Unbinder {
  private MoreGameViewHolder target;

  @UiThread
  public MoreGameViewHolder_ViewBinding(MoreGameViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_moregame_imageView, "field 'imageView'", SimpleDraweeView.class);
    target.downButton = Utils.findRequiredViewAsType(source, R.id.item_moregame_downButton, "field 'downButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreGameViewHolder target = this.target;
    // unbind works once; the next call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.downButton = null;
  }
}
