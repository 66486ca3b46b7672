/*
 * Binds ItemStoreDialog's views for ButterKnife. It fills the getPointButton, remainingTimesText,
 * closeButton and blurView fields from the dialog's view tree. Clicks on the point button, the
 * close button and the main area all go to onClickItemStoreButtons, which tells them apart by view
 * id. unbind undoes all of this, once.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class ItemStoreDialog_ViewBinding implements Unbinder {
  private ItemStoreDialog target;

  /**
   * Views with listeners are held here so unbind can detach them after the target's fields are
   * cleared.
   */
  private View getPointButtonView;

  private View closeButtonView;

  private View mainView;

  @UiThread
  public ItemStoreDialog_ViewBinding(ItemStoreDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.dialog_itemStore_getPointButton, "field 'getPointButton' and method 'onClickItemStoreButtons'");
    target.getPointButton = Utils.castView(view, R.id.dialog_itemStore_getPointButton, "field 'getPointButton'", ImageView.class);
    getPointButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItemStoreButtons(clickedView);
      }
    });
    target.remainingTimesText = Utils.findRequiredViewAsType(source, R.id.dialog_itemStore_remainingTimesText, "field 'remainingTimesText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_itemStore_closeButton, "field 'closeButton' and method 'onClickItemStoreButtons'");
    target.closeButton = Utils.castView(view, R.id.dialog_itemStore_closeButton, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItemStoreButtons(clickedView);
      }
    });
    target.blurView = Utils.findRequiredViewAsType(source, R.id.dialog_itemStore_blurView, "field 'blurView'", RelativeLayout.class);
    // The main area only gets a click listener; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.dialog_itemStore_main, "method 'onClickItemStoreButtons'");
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItemStoreButtons(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStoreDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getPointButton = null;
    target.remainingTimesText = null;
    target.closeButton = null;
    target.blurView = null;

    getPointButtonView.setOnClickListener(null);
    getPointButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    mainView.setOnClickListener(null);
    mainView = null;
  }
}
