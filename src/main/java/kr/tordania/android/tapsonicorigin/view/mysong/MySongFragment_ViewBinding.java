/*
 * Connects MySongFragment to its inflated layout. The constructor finds each view by id, checks
 * its type and stores it in the fragment's field. For the nine clickable views it also installs a
 * listener that forwards to onClickMySongButtons, while the recycler view is only stored. unbind
 * undoes this once: it clears the fragment fields and detaches those listeners, and a second call
 * throws.
 */
package kr.tordania.android.tapsonicorigin.view.mysong;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class MySongFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here marks the binding as already released.
   */
  private MySongFragment target;

  /**
   * Each clickable view is kept apart from the fragment's field, so unbind can still detach its
   * listener after that field is nulled.
   */
  private View viewMyPointText;

  private View viewOptionButton;

  private View viewManageButton;

  private View viewDifficultyButton;

  private View viewTitleButton;

  private View viewRecentlyButton;

  private View viewHowToPlayBanner;

  private View viewStoreTopBanner;

  private View viewStoreBottomBanner;

  /**
   * Must run on the UI thread with the inflated root. A missing id makes findRequiredView throw,
   * and a view of another type makes castView throw, each with a message naming the field and
   * method.
   */
  @UiThread
  public MySongFragment_ViewBinding(final MySongFragment target, View source) {
    this.target = target;

    View view;
    // view is reused for each lookup; the description string is the text shown in the error if the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.fragment_mysong_myPointText, "field 'myPointText' and method 'onClickMySongButtons'");
    target.myPointText = Utils.castView(view, R.id.fragment_mysong_myPointText, "field 'myPointText'", TextView.class);
    viewMyPointText = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap does not run the handler twice. Each of the nine listeners passes on the clicked
    // view, so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mysong_optionButton, "field 'optionButton' and method 'onClickMySongButtons'");
    target.optionButton = Utils.castView(view, R.id.fragment_mysong_optionButton, "field 'optionButton'", ImageView.class);
    viewOptionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mysong_manageButton, "field 'manageButton' and method 'onClickMySongButtons'");
    target.manageButton = Utils.castView(view, R.id.fragment_mysong_manageButton, "field 'manageButton'", ImageView.class);
    viewManageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mysong_difficultyButton, "field 'difficultyButton' and method 'onClickMySongButtons'");
    target.difficultyButton = Utils.castView(view, R.id.fragment_mysong_difficultyButton, "field 'difficultyButton'", ImageView.class);
    viewDifficultyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mysong_titleButton, "field 'titleButton' and method 'onClickMySongButtons'");
    target.titleButton = Utils.castView(view, R.id.fragment_mysong_titleButton, "field 'titleButton'", ImageView.class);
    viewTitleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mysong_recentlyButton, "field 'recentlyButton' and method 'onClickMySongButtons'");
    target.recentlyButton = Utils.castView(view, R.id.fragment_mysong_recentlyButton, "field 'recentlyButton'", ImageView.class);
    viewRecentlyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
    // The list gets no click binding here; row clicks reach the fragment through the listener it
    // sets on the adapter.
    target.mySongRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_mysong_recyclerView, "field 'mySongRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mysong_howToPlayBanner, "field 'howToPlayBanner' and method 'onClickMySongButtons'");
    target.howToPlayBanner = Utils.castView(view, R.id.fragment_mysong_howToPlayBanner, "field 'howToPlayBanner'", RelativeLayout.class);
    viewHowToPlayBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mysong_storeTopBanner, "field 'storeTopBanner' and method 'onClickMySongButtons'");
    target.storeTopBanner = Utils.castView(view, R.id.fragment_mysong_storeTopBanner, "field 'storeTopBanner'", RelativeLayout.class);
    viewStoreTopBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mysong_storeBottomBanner, "field 'storeBottomBanner' and method 'onClickMySongButtons'");
    target.storeBottomBanner = Utils.castView(view, R.id.fragment_mysong_storeBottomBanner, "field 'storeBottomBanner'", RelativeLayout.class);
    viewStoreBottomBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMySongButtons(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before any fields are touched, so a repeated call stops at the
    // IllegalStateException instead of doing partial work.
    MySongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields drops its references to the views of the released layout.
    target.myPointText = null;
    target.optionButton = null;
    target.manageButton = null;
    target.difficultyButton = null;
    target.titleButton = null;
    target.recentlyButton = null;
    target.mySongRecyclerView = null;
    target.howToPlayBanner = null;
    target.storeTopBanner = null;
    target.storeBottomBanner = null;

    // Removing each listener drops the anonymous listener that holds target, so the view no longer
    // keeps the fragment reachable.
    viewMyPointText.setOnClickListener(null);
    viewMyPointText = null;
    viewOptionButton.setOnClickListener(null);
    viewOptionButton = null;
    viewManageButton.setOnClickListener(null);
    viewManageButton = null;
    viewDifficultyButton.setOnClickListener(null);
    viewDifficultyButton = null;
    viewTitleButton.setOnClickListener(null);
    viewTitleButton = null;
    viewRecentlyButton.setOnClickListener(null);
    viewRecentlyButton = null;
    viewHowToPlayBanner.setOnClickListener(null);
    viewHowToPlayBanner = null;
    viewStoreTopBanner.setOnClickListener(null);
    viewStoreTopBanner = null;
    viewStoreBottomBanner.setOnClickListener(null);
    viewStoreBottomBanner = null;
  }
}
