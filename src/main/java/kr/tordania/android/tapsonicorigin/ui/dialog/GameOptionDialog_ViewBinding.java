/*
 * Connects GameOptionDialog's eight view fields and eight clickable views to its two click
 * handlers. Close, speed, random, fade and OK forward to onClickDialogButton, while logout,
 * more-info and contact-us forward to ppClickButton. More-info and contact-us have no dialog
 * fields, so they are found only to attach listeners. Every clickable view is also kept in a
 * private field, so unbind can detach it after the dialog's fields are cleared.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class GameOptionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then refuses to run again.
   */
  private GameOptionDialog target;

  private View closeButtonView;

  private View speedButtonView;

  /**
   * These view references exist only for unbind. For moreInfo and contactUs they are the only
   * references held anywhere here.
   */
  private View contactUsButtonView;

  private View randomButtonView;

  private View fadeButtonView;

  private View okButtonView;

  private View logOutButtonView;

  private View moreInfoButtonView;

  @UiThread
  public GameOptionDialog_ViewBinding(GameOptionDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with a message naming the field and handler. A layout change
    // that drops a button therefore fails here at bind time.
    view = Utils.findRequiredView(source, R.id.dialog_game_option_closeButton, "field 'closeButton' and method 'onClickDialogButton'");
    target.closeButton = Utils.castView(view, R.id.dialog_game_option_closeButton, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    // Each of the eight listeners is debounced, so a tap that lands before the previous click's
    // re-enable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialogButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_game_option_speedButton, "field 'speedButton' and method 'onClickDialogButton'");
    target.speedButton = Utils.castView(view, R.id.dialog_game_option_speedButton, "field 'speedButton'", ImageView.class);
    speedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialogButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_game_option_randomButton, "field 'randomButton' and method 'onClickDialogButton'");
    target.randomButton = Utils.castView(view, R.id.dialog_game_option_randomButton, "field 'randomButton'", ImageView.class);
    randomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialogButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_game_option_fadeButton, "field 'fadeButton' and method 'onClickDialogButton'");
    target.fadeButton = Utils.castView(view, R.id.dialog_game_option_fadeButton, "field 'fadeButton'", ImageView.class);
    fadeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialogButton(v);
      }
    });
    // The OK view goes into dialogGameOptionOkButton on the dialog but into okButtonView here.
    view = Utils.findRequiredView(source, R.id.dialog_game_option_okButton, "field 'dialogGameOptionOkButton' and method 'onClickDialogButton'");
    target.dialogGameOptionOkButton = Utils.castView(view, R.id.dialog_game_option_okButton, "field 'dialogGameOptionOkButton'", ImageView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDialogButton(v);
      }
    });
    // Logout shares ppClickButton with the two service buttons rather than onClickDialogButton, so
    // it plays no sound.
    view = Utils.findRequiredView(source, R.id.dialog_game_option_logOutButton, "field 'logOutButton' and method 'ppClickButton'");
    target.logOutButton = Utils.castView(view, R.id.dialog_game_option_logOutButton, "field 'logOutButton'", ImageView.class);
    logOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ppClickButton(v);
      }
    });
    // The two text views are only assigned and take no listeners.
    target.versionText = Utils.findRequiredViewAsType(source, R.id.dialog_game_option_versionText, "field 'versionText'", TextView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.dialog_game_option_idText, "field 'idText'", TextView.class);
    // Looked up without a cast or dialog field, since only its click is bound.
    view = Utils.findRequiredView(source, R.id.dialog_game_option_moreInfoButton, "method 'ppClickButton'");
    moreInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ppClickButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_game_option_contactUsButton, "method 'ppClickButton'");
    contactUsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ppClickButton(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameOptionDialog target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eight dialog fields the constructor set.
    target.closeButton = null;
    target.speedButton = null;
    target.randomButton = null;
    target.fadeButton = null;
    target.dialogGameOptionOkButton = null;
    target.logOutButton = null;
    target.versionText = null;
    target.idText = null;

    // Detaching each listener drops its reference to target, so the views no longer keep the
    // dialog reachable.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    speedButtonView.setOnClickListener(null);
    speedButtonView = null;
    randomButtonView.setOnClickListener(null);
    randomButtonView = null;
    fadeButtonView.setOnClickListener(null);
    fadeButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    logOutButtonView.setOnClickListener(null);
    logOutButtonView = null;
    moreInfoButtonView.setOnClickListener(null);
    moreInfoButtonView = null;
    contactUsButtonView.setOnClickListener(null);
    contactUsButtonView = null;
  }
}
