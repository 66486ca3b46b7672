/*
 * Shows the dialog_unlock_mode layout with a single OK button, which plays the click sound and
 * closes the dialog.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;

public class LockModeDialog extends ImmersiveDialog {
    private Activity activity;

    @BindView(R.id.dialog_lock_mode_okButton)
    ImageView okButton;

    public LockModeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_mode);

        ButterKnife.bind(this);
    }

    /**
     * Nothing is reported to the caller; closing the dialog is the only effect besides the sound.
     */
    @OnClick({R.id.dialog_lock_mode_okButton})
    public void onClickDialogButton(View view) {
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);
        dismiss();
    }
}
