/*
 * Connects GameOverActivity's layout to its fields. The constructor looks up five views under
 * source by id, stores them on the activity, and routes clicks on the retry and home buttons to
 * onClickGameOverButton. unbind reverses all of this. The two clickable views are kept here so
 * that unbind can remove their listeners after the activity's fields are cleared.
 */
package kr.tordania.android.tapsonicorigin.view.gameover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class GameOverActivity_ViewBinding implements Unbinder {
  private GameOverActivity target;

  private View retryView;
  private View homeView;

  @UiThread
  public GameOverActivity_ViewBinding(final GameOverActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the id is missing, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.activity_game_over_retryButton, "field 'retryButton' and method 'onClickGameOverButton'");
    target.retryButton = Utils.castView(view, R.id.activity_game_over_retryButton, "field 'retryButton'", ImageView.class);
    retryView = view;
    // Ignores clicks that arrive before the main thread has handled the previous one, so a fast
    // double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGameOverButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_game_over_homeButton, "field 'homeButton' and method 'onClickGameOverButton'");
    target.homeButton = Utils.castView(view, R.id.activity_game_over_homeButton, "field 'homeButton'", ImageView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGameOverButton(v);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.fragment_game_over_main, "field 'main'", RelativeLayout.class);
    target.center = Utils.findRequiredViewAsType(source, R.id.activity_game_over_center, "field 'center'", RelativeLayout.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.activity_game_over_buttonLayout, "field 'buttonLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameOverActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.homeButton = null;
    target.main = null;
    target.center = null;
    target.buttonLayout = null;

    retryView.setOnClickListener(null);
    retryView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
