/*
 * Runs a three-step rating prompt inside an immersive dialog. It starts on the "enjoy" panel,
 * where yes moves to the "rate" panel and no moves to the "feedback" panel. Any answer on the rate
 * or feedback panel is reported and then closes the dialog. Every answer is passed to the optional
 * ReviewListener, and all six buttons share one click handler that plays a sound effect first.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;

public class ReviewDialog extends ImmersiveDialog {

    /**
     * Kept for its Application, which is used to get the sound-effect manager.
     */
    private Activity activity;

    @BindView(R.id.dialog_review_enjoyLayout)
    LinearLayout enjoyLayout;

    @BindView(R.id.dialog_review_enjoy_noButton)
    ImageView enjoyNoButton;

    @BindView(R.id.dialog_review_enjoy_okButton)
    ImageView enjoyOkButton;

    @BindView(R.id.dialog_review_rateLayout)
    LinearLayout rateLayout;

    @BindView(R.id.dialog_review_rate_noButton)
    ImageView rateNoButton;

    @BindView(R.id.dialog_review_rate_okButton)
    ImageView rateOkButton;

    @BindView(R.id.dialog_review_feedbackLayout)
    LinearLayout feedbackLayout;

    @BindView(R.id.dialog_review_feedback_noButton)
    ImageView feedbackNoButton;

    @BindView(R.id.dialog_review_feedback_okButton)
    ImageView feedbackOkButton;

    /**
     * One callback per button. A null listener is allowed, and its callbacks are then skipped.
     */
    public interface ReviewListener {
        void onEnjoyYes();
        void onEnjoyNo();
        void onRateYes();
        void onRateNo();
        void onFeedbackYes();
        void onFeedbackNo();
    }

    private ReviewListener listener;

    public ReviewDialog(Activity activity, ReviewListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, and binding must come before showEnjoyStep, since
        // the bound fields are null until then.
        setContentView(R.layout.dialog_review);

        ButterKnife.bind(this);

        showEnjoyStep();
    }

    @OnClick({
            R.id.dialog_review_enjoy_noButton,
            R.id.dialog_review_enjoy_okButton,
            R.id.dialog_review_rate_noButton,
            R.id.dialog_review_rate_okButton,
            R.id.dialog_review_feedback_noButton,
            R.id.dialog_review_feedback_okButton
    })
    public void onClickDialogButton(View view) {
        // Effect 1 plays for every button before the switch, including clicks that close the
        // dialog.
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);
        switch (view.getId()) {
            case R.id.dialog_review_enjoy_noButton:
                // Enjoy "no" skips the rate panel and goes straight to feedback; the dialog stays
                // open.
                enjoyLayout.setVisibility(View.GONE);
                rateLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onEnjoyNo();
                }
                break;

            case R.id.dialog_review_enjoy_okButton:
                // Enjoy "yes" moves to the rate panel; the dialog stays open.
                enjoyLayout.setVisibility(View.GONE);
                rateLayout.setVisibility(View.VISIBLE);
                feedbackLayout.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onEnjoyYes();
                }
                break;

            case R.id.dialog_review_rate_noButton:
                // Each closing button reports its callback first, while the dialog is still
                // showing, then calls dismiss().
                if (listener != null) {
                    listener.onRateNo();
                }

                dismiss();
                break;

            case R.id.dialog_review_rate_okButton:
                if (listener != null) {
                    listener.onRateYes();
                }
                dismiss();
                break;

            case R.id.dialog_review_feedback_noButton:
                if (listener != null) {
                    listener.onFeedbackNo();
                }
                dismiss();
                break;

            case R.id.dialog_review_feedback_okButton:
                if (listener != null) {
                    listener.onFeedbackYes();
                }
                dismiss();
                break;
        }
    }

    /**
     * Forces the first panel regardless of the visibilities declared in the layout file.
     */
    private void showEnjoyStep() {
        enjoyLayout.setVisibility(View.VISIBLE);
        rateLayout.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.GONE);
    }
}
