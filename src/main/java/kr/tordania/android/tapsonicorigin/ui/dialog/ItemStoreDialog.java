/*
 * Shows an item store popup where the player watches a rewarded video ad for points, limited by a
 * remaining-views count read from AccountPreference. onCreate binds the views and calls refresh,
 * which shows the count and either enables the ad button or locks it. Tapping that button disables
 * it, shows the blur overlay and starts an AdAction. The host activity must pass its activity
 * results to handleActivityResult so the ad can finish. On reward, the points and the count are
 * saved locally and synced through RetrofitManager, and the Callback fires once that sync answers;
 * each end path hides the overlay and calls refresh.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import kr.tordania.android.tapsonicorigin.model.Point;
import kr.tordania.android.tapsonicorigin.model.log.AdvertisingLog;
import kr.tordania.android.tapsonicorigin.model.log.TapSonicLog;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;
import kr.tordania.android.tapsonicorigin.util.analytics.AppsFlyerTracker;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.download.AdAction;

public class ItemStoreDialog extends ImmersiveDialog {
    private Activity activity;
    private RetrofitManager syncClient;

    /**
     * Called from both outcomes of the point sync after a reward; dismissing the dialog does not
     * call it in this class.
     */
    private Callback dismissListener;
    /**
     * Number of ad views left. updateRemainingTimes overwrites it from AccountPreference, and
     * onRewarded lowers it by one but never below zero.
     */
    private int remainingTimes = 0;
    /**
     * AdAction from the latest showRewardAd call, kept so handleActivityResult can pass results to
     * it; it stays null until the ad button is first used.
     */
    private AdAction rewardAd;

    @BindView(R.id.dialog_itemStore_closeButton)
    ImageView closeButton;

    @BindView(R.id.dialog_itemStore_getPointButton)
    ImageView getPointButton;

    @BindView(R.id.dialog_itemStore_remainingTimesText)
    TextView remainingTimesText;

    @BindView(R.id.dialog_itemStore_blurView)
    RelativeLayout blurView;


    public interface Callback {
        void onFinished();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist. Binding must
        // come before logScreenView, whose refresh touches getPointButton and remainingTimesText.
        setContentView(R.layout.dialog_itemstore_popup);

        ButterKnife.bind(this);
        logScreenView();
    }

    public ItemStoreDialog(Activity activity, RetrofitManager syncClient, Callback dismissListener) {
        super(activity);
        this.activity = activity;
        this.syncClient = syncClient;
        this.dismissListener = dismissListener;
    }

    @OnClick({R.id.dialog_itemStore_main, R.id.dialog_itemStore_closeButton, R.id.dialog_itemStore_getPointButton})
    public void onClickItemStoreButtons(View view) {
        // The click sound plays for every bound view, including the main area that dismisses.
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);

        switch (view.getId()) {
            case R.id.dialog_itemStore_main:
            case R.id.dialog_itemStore_closeButton:
                dismiss();
                break;

            case R.id.dialog_itemStore_getPointButton:
                // Disabling the button first keeps a second tap from starting another ad; refresh
                // re-enables it when the flow ends.
                setPointButtonEnabled(false);
                showRewardAd();
                break;
        }
    }

    private void logScreenView() {
        AnalyticsTracker tracker = new AnalyticsTracker((TapSonicApplication) activity.getApplication());
        tracker.sendScreenView("ItemStoreDialog");
        refresh();
    }

    public void refresh() {
        updateRemainingTimes();
    }

    public void setPointButtonEnabled(boolean enable) {
        getPointButton.setClickable(enable);
        getPointButton.setEnabled(enable);
    }


    public void updateRemainingTimes() {
        AccountPreference preference = new AccountPreference(this.activity);

        // A missing Point counts as zero views, which locks the button.
        if(preference.getPoint() == null) {
            remainingTimes = 0;
        } else {
            remainingTimes = preference.getPoint().getRemaining_times();
        }

        // Zero shows an empty label rather than "0". For example, 3 shows "3" with the
        // btn_charge_ad drawable and an enabled button, while 0 shows nothing with the lock
        // drawable and a disabled button.
        remainingTimesText.setText(remainingTimes == 0 ? "" : String.valueOf(remainingTimes));

        if (remainingTimes > 0) {
            DebugLog.log("ItemStoreDialog", "remainingTimes > 0");
            setPointButtonEnabled(true);
            getPointButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_charge_ad));
        } else {
            DebugLog.log("ItemStoreDialog", "remainingTimes = 0");
            setPointButtonEnabled(false);
            getPointButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_charge_watchad_lock));
        }
    }

    public void showRewardAd() {
        blurView.setVisibility(View.VISIBLE);
        final PointPreference pointPreference = new PointPreference(activity);
        final LogPreference logPreference = new LogPreference(activity);

        // A new AdAction replaces any earlier one on each call, so only the newest one receives
        // forwarded activity results.
        rewardAd = new AdAction(activity, AdAction.TYPE_POSITION);
        rewardAd.setResultListener(new AdAction.AdResultListener() {
            @Override
            public void onAdResultWithIntent(boolean isSuccess, Intent intent) {
                DebugLog.log("ItemStoreDialog", "onAdAvailable");

                if (!isSuccess) {
                    showErrorDialog();
                    DebugLog.log("ItemStoreDialog", "에러임");
                } else {
                    // The host activity gets request code 5678 back and must pass it to
                    // handleActivityResult so rewardAd can finish.
                    activity.startActivityForResult(intent, 5678);
                }
            }

            @Override
            public void onAdResult(boolean isSuccess) {
                DebugLog.log("ItemStoreDialog", "onRequestError");
                showErrorDialog();

                try {
                    logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.FAIL);
                    syncClient.uploadLogs();
                } catch (Exception e) {
                }
            }
        });

        rewardAd.setCompletionListener(new AdAction.AdCompletionListener() {

            @Override
            public void onRewarded(boolean isVertical) {
                DebugLog.log("ItemStoreDialog", "onWatchFinish");

                try {
                    AppsFlyerTracker.recordAction(FacebookSdk.getApplicationContext(), AppsFlyerTracker.ActionType.to_view_video);
                    // A finished video grants 300 points and uses up one remaining view
                    pointPreference.addPoints(300L);

                    AccountPreference preference = new AccountPreference(activity);

                    // Example: 3 becomes 2, and a count already at 0 stays 0.
                    if (remainingTimes > 0) {
                        remainingTimes--;
                    }

                    Point point = preference.getPoint();

                    DebugLog.log("ItemStoreDialog", "before accountPreference.getPoint() = " + preference.getPoint());

                    // The point total is read from PointPreference after the 300 were added. With
                    // no stored Point nothing is written, and the next refresh then shows zero
                    // views.
                    if (point != null) {
                        point.setPoint(pointPreference.getPoints());
                        point.setRemaining_times(remainingTimes);
                        preference.updatePoint(point);

                        DebugLog.log("ItemStoreDialog", "after accountPreference.getPoint() = " + preference.getPoint());
                    }

                    // Both outcomes do the same thing: re-read the count, notify the listener and
                    // hide the overlay, so the dialog becomes usable again whether or not the sync
                    // succeeded.
                    syncClient.requestPoints(new RetrofitManager.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            refresh();

                            if (dismissListener != null) {
                                dismissListener.onFinished();
                            }

                            blurView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure() {
                            refresh();
                            if (dismissListener != null) {
                                dismissListener.onFinished();
                            }

                            blurView.setVisibility(View.GONE);
                        }
                    });

                    // The success log is recorded right after the request is sent, without waiting
                    // for requestPoints to answer.
                    logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.SUCCESS);
                    syncClient.uploadLogs();

                } catch (Exception e) {
                    // If any step above throws, the overlay is hidden and the button state is
                    // restored, but dismissListener is not called.
                    blurView.setVisibility(View.GONE);
                    refresh();
                }
            }

            @Override
            public void onFailed(boolean isVertical) {
                DebugLog.log("ItemStoreDialog", "onAdError");
                showErrorDialog();

                try {
                    logPreference.addAdvertisingLog(AdvertisingLog.AD_TYPE_VIDEO, TapSonicLog.FAIL);
                    syncClient.uploadLogs();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Forwards the result only after showRewardAd has created an AdAction; before that the call
     * only logs.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.log("ItemStoreDialog", "dialog onActivityResult");
        if (rewardAd != null) {
            rewardAd.handleActivityResult(requestCode, resultCode, data);
        }
    }


    public void showErrorDialog() {
        // Hides the overlay and re-reads the count so the ad button goes back to its enabled or
        // locked state behind the error alert.
        blurView.setVisibility(View.GONE);
        refresh();

        // The alert uses the activity_moregame error strings and hides the negative button,
        // leaving only OK.
        new AlertDialogWrapper.Builder(activity)
                .setTitle(activity.getString(R.string.activity_moregame_error_title))
                .setMessage(activity.getString(R.string.activity_moregame_error_text))
                .setPositiveText(activity.getString(R.string.shin_dialog_ok))
                .setHideNegative(true)
                .build();
    }
}
