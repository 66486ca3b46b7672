/*
 * Wires the test screen's views into TestActivity fields and later detaches them. The constructor
 * looks up each id under source and stores the view on target. unbind drops target and nulls the
 * same fields, so one binding object serves one bind and one unbind.
 */
package kr.tordania.android.tapsonicorigin.view.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses that null to detect a second call.
   */
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Eighteen lookups, from this one through testCrashButton, ask for Button; the last six ask
    // for TextView.
    target.testStateButton = Utils.findRequiredViewAsType(source, R.id.test_stateButton, "field 'testStateButton'", Button.class);
    target.testSongsButton = Utils.findRequiredViewAsType(source, R.id.test_test_songs_Button, "field 'testSongsButton'", Button.class);
    target.hitsongButton = Utils.findRequiredViewAsType(source, R.id.test_eventpopup_hitsong_Button, "field 'hitsongButton'", Button.class);
    target.newsongButton = Utils.findRequiredViewAsType(source, R.id.test_eventpopup_newsong_Button, "field 'newsongButton'", Button.class);
    target.permissionDialogButton = Utils.findRequiredViewAsType(source, R.id.test_permission_dialog_Button, "field 'permissionDialogButton'", Button.class);
    target.reviewDialogButton = Utils.findRequiredViewAsType(source, R.id.test_review_dialog_Button, "field 'reviewDialogButton'", Button.class);
    target.restoreDialogButton = Utils.findRequiredViewAsType(source, R.id.test_restore_Button, "field 'restoreDialogButton'", Button.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.test_logout_Button, "field 'logoutButton'", Button.class);
    target.errorButton = Utils.findRequiredViewAsType(source, R.id.test_error_Button, "field 'errorButton'", Button.class);
    target.compareButton = Utils.findRequiredViewAsType(source, R.id.test_compare_Button, "field 'compareButton'", Button.class);
    target.testPakButton = Utils.findRequiredViewAsType(source, R.id.test_test_pak_Button, "field 'testPakButton'", Button.class);
    target.testPakDescButton = Utils.findRequiredViewAsType(source, R.id.test_test_pak_desc_Button, "field 'testPakDescButton'", Button.class);
    target.test_get_point = Utils.findRequiredViewAsType(source, R.id.test_get_point, "field 'test_get_point'", Button.class);
    target.test_use_energy_up = Utils.findRequiredViewAsType(source, R.id.test_use_energy_up, "field 'test_use_energy_up'", Button.class);
    target.test_use_score_bonus = Utils.findRequiredViewAsType(source, R.id.test_use_score_bonus, "field 'test_use_score_bonus'", Button.class);
    target.test_get_point_delete = Utils.findRequiredViewAsType(source, R.id.test_get_point_delete, "field 'test_get_point_delete'", Button.class);
    target.test_facebook_delete = Utils.findRequiredViewAsType(source, R.id.test_facebook_delete, "field 'test_facebook_delete'", Button.class);
    target.testCrashButton = Utils.findRequiredViewAsType(source, R.id.testCrashButton, "field 'testCrashButton'", Button.class);
    // The last six are read as TextView, so their ids may point at any TextView, Button included,
    // and the matching TestActivity fields must be able to hold a TextView.
    target.testVersionText = Utils.findRequiredViewAsType(source, R.id.test_version, "field 'testVersionText'", TextView.class);
    target.testPaymentButton = Utils.findRequiredViewAsType(source, R.id.test_payment_Button, "field 'testPaymentButton'", TextView.class);
    target.testPurchasedClearButton = Utils.findRequiredViewAsType(source, R.id.test_purchasedClearButton, "field 'testPurchasedClearButton'", TextView.class);
    target.testPurchaseErrorFinishButton = Utils.findRequiredViewAsType(source, R.id.test_purchaseErrorFinishButton, "field 'testPurchaseErrorFinishButton'", TextView.class);
    target.testPushButton = Utils.findRequiredViewAsType(source, R.id.test_pushButton, "field 'testPushButton'", TextView.class);
    target.AdTimeClearButton = Utils.findRequiredViewAsType(source, R.id.test_AdTimeClearButton, "field 'AdTimeClearButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind throw here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbind; a field added above needs a matching line below.
    target.testStateButton = null;
    target.testSongsButton = null;
    target.hitsongButton = null;
    target.newsongButton = null;
    target.permissionDialogButton = null;
    target.reviewDialogButton = null;
    target.restoreDialogButton = null;
    target.logoutButton = null;
    target.errorButton = null;
    target.compareButton = null;
    target.testPakButton = null;
    target.testPakDescButton = null;
    target.test_get_point = null;
    target.test_use_energy_up = null;
    target.test_use_score_bonus = null;
    target.test_get_point_delete = null;
    target.test_facebook_delete = null;
    target.testCrashButton = null;
    target.testVersionText = null;
    target.testPaymentButton = null;
    target.testPurchasedClearButton = null;
    target.testPurchaseErrorFinishButton = null;
    target.testPushButton = null;
    target.AdTimeClearButton = null;
  }
}
