/*
 * Asks the player to confirm leaving, with close and OK buttons that both end the dialog. The
 * constructor takes the Callback and onCreate inflates and binds the layout. The shared click
 * handler plays a different sound for each button before dismissing, and only OK reaches the
 * callback.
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

public class ExitDialog extends ImmersiveDialog {
    /**
     * May be null. With a null listener, OK behaves like close apart from the sound.
     */
    private Callback listener;
    private Activity activity;
    @BindView( R.id.dialog_exit_closeButton)
    ImageView closeButton;
    @BindView( R.id.dialog_exit_okButton)
    ImageView okButton;

    /*--------Simple-Light Dialog Constructors  -------------------------------------------------*/
    public ExitDialog(Activity activity, Callback listener) {
        super(activity);
        this.activity = activity;
        this.listener =  listener;
    }

    /*--------Android Lifecycle------------------------------------------------------------------*/
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        ButterKnife.bind(this);
    }

    /*--------Button OnClick---------------------------------------------------------------------*/
    @OnClick({R.id.dialog_exit_closeButton, R.id.dialog_exit_okButton})
    public void onClickDialogButton(View v){
        // Both ids fall through to the dismiss after the switch, so any routed click closes the
        // dialog.
        switch (v.getId()) {
            case R.id.dialog_exit_closeButton:
                SoundEffectManager.getInstance(this.activity.getApplication()).playEffect(2);
                break;
            case R.id.dialog_exit_okButton:
                SoundEffectManager.getInstance(this.activity.getApplication()).playEffect(1);
                // onConfirm runs before dismiss, while the dialog is still showing.
                if (listener!=null)
                    listener.onConfirm();
                break;
        }
        dismiss();
    }

    /*--------Public Interface-------------------------------------------------------------------*/
    public interface Callback{
        void onConfirm();
    }

}
