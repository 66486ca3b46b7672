/*
 * Connects MainActivity to views inside a source layout. The constructor looks up seven views by
 * id, stores them in the activity's fields, and attaches debounced click listeners to five of
 * them: four call onClickLeftButton and one calls onclickHiddenMenu. unbind reverses this by
 * clearing the fields and listeners; it may run only once, since the target is nulled and a second
 * call throws IllegalStateException. The constructor is marked to run on the UI thread.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.ui.viewpager.DummyViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The clickable views are kept here as plain View references, so unbind can detach their
   * listeners after the activity's typed fields are cleared.
   */
  private View mySongButtonView;

  private View storeButtonView;

  private View moreGameButtonView;

  private View rankButtonView;

  private View hiddenMenuButtonView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method, so the error shows what needed the view.
    view = Utils.findRequiredView(source, R.id.activity_main_mySongButton, "field 'mySongButton' and method 'onClickLeftButton'");
    target.mySongButton = Utils.castView(view, R.id.activity_main_mySongButton, "field 'mySongButton'", ImageView.class);
    mySongButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four left buttons share onClickLeftButton, which receives the clicked view and must
        // tell the buttons apart itself.
        target.onClickLeftButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_storeButton, "field 'storeButton' and method 'onClickLeftButton'");
    target.storeButton = Utils.castView(view, R.id.activity_main_storeButton, "field 'storeButton'", ImageView.class);
    storeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_rankButton, "field 'rankButton' and method 'onClickLeftButton'");
    target.rankButton = Utils.castView(view, R.id.activity_main_rankButton, "field 'rankButton'", ImageView.class);
    rankButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_moreGameButton, "field 'moreGameButton' and method 'onClickLeftButton'");
    target.moreGameButton = Utils.castView(view, R.id.activity_main_moreGameButton, "field 'moreGameButton'", ImageView.class);
    moreGameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftButton(p0);
      }
    });
    // The view pager and blurView get no listener, so they are looked up by type and no View
    // reference is kept for unbind.
    target.verticalViewpager = Utils.findRequiredViewAsType(source, R.id.activity_main_noSwipeViewpager, "field 'verticalViewpager'", DummyViewPager.class);
    view = Utils.findRequiredView(source, R.id.hiddenMenuButton, "field 'hiddenMenuButton' and method 'onclickHiddenMenu'");
    target.hiddenMenuButton = Utils.castView(view, R.id.hiddenMenuButton, "field 'hiddenMenuButton'", ImageView.class);
    hiddenMenuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickHiddenMenu(p0);
      }
    });
    target.blurView = Utils.findRequiredViewAsType(source, R.id.activity_main_blurView, "field 'blurView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind; target is cleared right after, so the check trips on any
    // repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySongButton = null;
    target.storeButton = null;
    target.rankButton = null;
    target.moreGameButton = null;
    target.verticalViewpager = null;
    target.hiddenMenuButton = null;
    target.blurView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    mySongButtonView.setOnClickListener(null);
    mySongButtonView = null;
    storeButtonView.setOnClickListener(null);
    storeButtonView = null;
    rankButtonView.setOnClickListener(null);
    rankButtonView = null;
    moreGameButtonView.setOnClickListener(null);
    moreGameButtonView = null;
    hiddenMenuButtonView.setOnClickListener(null);
    hiddenMenuButtonView = null;
  }
}
