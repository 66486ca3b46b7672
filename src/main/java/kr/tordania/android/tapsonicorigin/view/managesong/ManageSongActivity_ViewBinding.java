/*
 * Wires up ManageSongActivity's views for ButterKnife. The constructor looks up each view by id in
 * the source view, writes it into the matching field of the activity and attaches click listeners
 * to the close button and both sort buttons. It keeps the clickable views in its own fields so
 * that unbind can detach their listeners and clear every bound field. After that the binding
 * cannot be used again.
 */
package kr.tordania.android.tapsonicorigin.view.managesong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class ManageSongActivity_ViewBinding implements Unbinder {
  private ManageSongActivity target;

  private View closeButtonView;

  private View difficultyButtonView;

  private View titleButtonView;

  @UiThread
  public ManageSongActivity_ViewBinding(final ManageSongActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout; the quoted description names
    // the field in that error.
    target.trackInfoText = Utils.findRequiredViewAsType(source, R.id.activity_managesong_trackInfoText, "field 'trackInfoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_managesong_closeButton, "field 'closeButton' and method 'onClickCloseButtons'");
    target.closeButton = Utils.castView(view, R.id.activity_managesong_closeButton, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_managesong_difficultyButton, "field 'difficultyButton' and method 'onClickManagerButtons'");
    target.difficultyButton = Utils.castView(view, R.id.activity_managesong_difficultyButton, "field 'difficultyButton'", ImageView.class);
    difficultyButtonView = view;
    // The difficulty and title buttons both call onClickManagerButtons, which switches on the id
    // of the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManagerButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_managesong_titleButton, "field 'titleButton' and method 'onClickManagerButtons'");
    target.titleButton = Utils.castView(view, R.id.activity_managesong_titleButton, "field 'titleButton'", ImageView.class);
    titleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManagerButtons(p0);
      }
    });
    target.manageRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_managesong_manageRecyclerView, "field 'manageRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ManageSongActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackInfoText = null;
    target.closeButton = null;
    target.difficultyButton = null;
    target.titleButton = null;
    target.manageRecyclerView = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    difficultyButtonView.setOnClickListener(null);
    difficultyButtonView = null;
    titleButtonView.setOnClickListener(null);
    titleButtonView = null;
  }
}
