/*
 * Lets the player choose between two conflicting account records, shown side by side with song
 * count and last update date, and sends that choice to the server. The two select areas act as a
 * pair of exclusive toggles, and the restore button does nothing until one of them is selected.
 * Restore then posts the chosen user id with the backup id and time window given at construction.
 * On the success or error path it calls Callback.onRestored with the backup id and dismisses. The
 * dialog cannot be cancelled, so closing it goes through that request.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;

import java.text.SimpleDateFormat;

import kr.tordania.android.tapsonicorigin.model.ConflictUser;
import kr.tordania.android.tapsonicorigin.model.UserChoice;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.response.ResultResponse;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class RestoreDialog extends ImmersiveDialog {
    @BindView(R.id.dialog_restore_left_mySongsText)
    TextView leftMySongsText;

    @BindView(R.id.dialog_restore_left_dateText)
    TextView leftDateText;

    @BindView(R.id.dialog_restore_leftSelectButton)
    RelativeLayout leftSelectButton;

    @BindView(R.id.dialog_restore_right_mySongsText)
    TextView rightMySongsText;

    @BindView(R.id.dialog_restore_right_dateText)
    TextView rightDateText;

    @BindView(R.id.dialog_restore_rightSelectButton)
    RelativeLayout rightSelectButton;

    @BindView(R.id.dialog_restore_restoreButton)
    ImageView restoreButton;

    private Activity activity;
    private Callback listener;
    private UserChoice userChoice;
    private String backupId;
    private ApiService apiService;
    /**
     * Start and end of the time window, passed unchanged to postUserChoice.
     */
    private long timeStart;
    private long timeEnd;

    public RestoreDialog(Activity _activity, ApiService _apiService, String _backupId, long _timeStart, long _timeEnd, UserChoice _userChoice, Callback _listener) {
        super(_activity);
        activity = _activity;
        listener = _listener;
        userChoice = _userChoice;
        apiService = _apiService;
        backupId = _backupId;
        timeStart = _timeStart;
        timeEnd = _timeEnd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_restore);

        DebugLog.log("RestoreDialog", "dialog_restore onCreate");
        ButterKnife.bind(this);
        // Not cancelable, so the player must pick a record and restore.
        setCancelable(false);
        // Runs after binding, since it writes into the bound text views.
        bindUserInfo();
    }

    private void bindUserInfo() {
        // user fills the left side and the conflicting user the right; restore uses the same
        // mapping to pick the user id.
        ConflictUser user = userChoice.getUser();
        ConflictUser conflictUser = userChoice.getConflictUser();

        // Dates show as a two-digit year, month and day separated by slashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");
        leftMySongsText.setText(String.valueOf(user.getSongCount()));
        leftDateText.setText(dateFormat.format(user.getUpdatedAt()));
        rightMySongsText.setText(String.valueOf(conflictUser.getSongCount()));
        rightDateText.setText(dateFormat.format(conflictUser.getUpdatedAt()));
    }

    public interface Callback {
        void onRestored(String backupId);
    }

    @OnClick({R.id.dialog_restore_leftSelectButton, R.id.dialog_restore_rightSelectButton, R.id.dialog_restore_restoreButton})
    public void onClickDialogButton(View view) {
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);

        switch (view.getId()) {
            case R.id.dialog_restore_leftSelectButton:
                // Selecting one side always clears the other, so at most one side is selected.
                leftSelectButton.setSelected(true);
                rightSelectButton.setSelected(false);
                break;

            case R.id.dialog_restore_rightSelectButton:
                leftSelectButton.setSelected(false);
                rightSelectButton.setSelected(true);
                break;

            case R.id.dialog_restore_restoreButton:
                // With nothing selected, the tap only plays the click sound.
                if (!leftSelectButton.isSelected() && !rightSelectButton.isSelected()) {
                    break;
                }


                // Left selected sends the user's id. Otherwise the conflicting user's id is sent,
                // because the check above ensures the right side is selected.
                long userId = leftSelectButton.isSelected() ? userChoice.getUser().getUserId() : userChoice.getConflictUser().getUserId();


                // The answer arrives on the ApiCallback2 methods below; the dialog stays open
                // until one of the first two runs.
                apiService.postUserChoice(backupId, timeStart, timeEnd, userId)
                        .enqueue(new ApiCallback2<ResultResponse>(activity) {
                            @Override
                            protected void handleSuccess(retrofit2.Call<ResultResponse> call, ResultResponse response) {
                                DebugLog.log("RestoreDialog", (Object) response.result);
                                if (listener != null) {
                                    listener.onRestored(backupId);
                                }

                                RestoreDialog.this.dismiss();
                            }

                            @Override
                            protected void onError(kr.tordania.android.tapsonicorigin.model.Error resultData) {

                                DebugLog.log("RestoreDialog", "onResponseTordaniaError");

                                // The onError path notifies and dismisses exactly as the success
                                // path does, so the callback alone does not tell the two apart.
                                if (listener != null) {
                                    listener.onRestored(backupId);
                                }

                                RestoreDialog.this.dismiss();
                            }

                            @Override
                            protected void handleFailure(retrofit2.Call<ResultResponse> call, Throwable t) {
                                DebugLog.log("RestoreDialog", "onResponseFailure");
                            }

                        });
                break;
        }
    }
}
