/*
 * Assigns RankSongHolder's six view fields from the row layout by id and fails at once if a view
 * is missing or of the wrong type. unbind nulls them all, after which the holder no longer refers
 * to those views.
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

public class RankSongHolder_ViewBinding implements Unbinder {
  private RankSongHolder target;

  @UiThread
  public RankSongHolder_ViewBinding(RankSongHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.item_rank_song_container, "field 'container'");
    // findRequiredViewAsType also casts to the given class, so an id that points to a different
    // kind of view throws here instead of leaving a wrong reference.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_rank_song_thumbnail, "field 'thumbnail'", SimpleDraweeView.class);
    target.trackName = Utils.findRequiredViewAsType(source, R.id.item_rank_song_trackName, "field 'trackName'", TextView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.item_rank_song_artistName, "field 'artistName'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.item_rank_song_duration, "field 'duration'", TextView.class);
    target.playOrGet = Utils.findRequiredViewAsType(source, R.id.item_rank_song_playOrGet, "field 'playOrGet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankSongHolder target = this.target;
    // Only the first unbind succeeds; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.thumbnail = null;
    target.trackName = null;
    target.artistName = null;
    target.duration = null;
    target.playOrGet = null;
  }
}
