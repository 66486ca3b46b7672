/*
 * Shows the permission description layout and waits for its start button. That button plays the
 * click sound, calls the optional Callback's onConfirmed and then dismisses the dialog.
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

public class PermissionDescDialog extends ImmersiveDialog {
    private Activity activity;
    private Callback listener;

    @BindView(R.id.dialog_permission_desc_startButton)
    ImageView okButton;


    public interface Callback {
        void onConfirmed();
    }

    /**
     * Without a listener the button only dismisses the dialog.
     */
    public PermissionDescDialog(Activity _activity) {
        super(_activity);
        activity = _activity;
    }

    public PermissionDescDialog(Activity _activity, Callback _listener) {
        super(_activity);
        activity = _activity;
        listener = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_desc);

        ButterKnife.bind(this);
        // The dialog is not cancelable, so the start button is the only way to close it and reach
        // onConfirmed.
        setCancelable(false);
    }

    @OnClick({R.id.dialog_permission_desc_startButton})
    public void onClickDialogButton(View view) {
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);
        // The listener runs before dismiss, while the dialog is still showing.
        if (listener != null) {
            listener.onConfirmed();
        }
        dismiss();
    }
}
