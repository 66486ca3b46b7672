/*
 * Shows one of two tutorial pages in an immersive dialog, chosen by the step passed to the
 * constructor. Its single OK button plays a sound, reports the step to a listener when one is set,
 * and closes the dialog.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;

public class TutorialDialog extends ImmersiveDialog {

    private Activity activity;

    @BindView(R.id.dialog_tutorial_step1Layout)
    RelativeLayout step1Layout;

    @BindView(R.id.dialog_tutorial_step2Layout)
    RelativeLayout step2Layout;

    @BindView(R.id.dialog_tutorial_okButton)
    ImageView okButton;

    /**
     * 0 shows the first page and 1 shows the second. Any other value leaves both layouts as the
     * layout file declares them.
     */
    private int step = 0;

    public interface TutorialListener{
        void onConfirm(int step);
    }

    private TutorialListener listener;

    public TutorialDialog(Activity activity, int step) {
        super(activity);
        this.activity = activity;
        this.step = step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_tutorial);

        ButterKnife.bind(this);

        // Runs after binding because it writes to the bound layout fields.
        showStep();
    }

    public void showStep() {
        switch (step) {
            case 0:
                step1Layout.setVisibility(View.VISIBLE);
                step2Layout.setVisibility(View.GONE);
                break;
            case 1:
                step1Layout.setVisibility(View.GONE);
                step2Layout.setVisibility(View.VISIBLE);
                break;

        }
    }

    @OnClick({
            R.id.dialog_tutorial_okButton
    })
    public void onClickDialogButton(View view) {
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);
        switch (view.getId()) {
            case R.id.dialog_tutorial_okButton:
                // The callback is skipped when no listener is set. When it runs, it runs before
                // dismiss().
                if (listener != null) {
                    listener.onConfirm(step);
                }
                dismiss();
                break;
        }
    }
}
