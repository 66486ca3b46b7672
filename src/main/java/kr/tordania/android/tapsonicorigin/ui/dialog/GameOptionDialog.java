/*
 * Lets the player change play speed, random and fade modes, see the app version and account id,
 * and reach info, support and logout actions. refreshOptions copies the saved modes from
 * OptionPreference into three int fields and paints the buttons. Each mode button then cycles its
 * field, repaints and reports the new value to the optional Callback at once, but nothing is
 * written back until OK stores all three. Close leaves the saved preferences untouched. Logout,
 * after the remote call succeeds, wipes every preference store used here plus the song files and
 * restarts the app at SplashActivity.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;
import com.brareno.core.PPCallback;
import com.brareno.ui.PP;
import com.brareno.ui.PPImpl;

import java.io.File;
import java.io.IOException;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.AppsFlyerPreference;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.PlayCountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.util.network.NetworkUtil;
import kr.tordania.android.tapsonicorigin.view.splash.SplashActivity;

public class GameOptionDialog extends ImmersiveDialog {
    /**
     * Null until setListener is called. Every callback site checks for null.
     */
    private Callback listener;
    private Activity activity;
    /**
     * Source of the starting modes and, on OK, the place they are saved.
     */
    private OptionPreference settings;
    /**
     * Assigned in refreshOptions, so the contact-us branch depends on onCreate having run first.
     * Bound clicks can only arrive after that.
     */
    private AccountPreference account;

    /**
     * Working copies of the three modes: speed 0-3, random 0-2 and fade 0-3. The buttons change
     * them, and they are saved only on OK.
     */
    private int speedMode = 0;
    private int randomMode = 0;
    private int fadeMode = 0;

    @BindView( R.id.dialog_game_option_closeButton)
    ImageView closeButton;
    @BindView( R.id.dialog_game_option_speedButton)
    ImageView speedButton;
    @BindView( R.id.dialog_game_option_randomButton)
    ImageView randomButton;
    @BindView( R.id.dialog_game_option_fadeButton)
    ImageView fadeButton;
    @BindView( R.id.dialog_game_option_okButton)
    ImageView dialogGameOptionOkButton;
    @BindView( R.id.dialog_game_option_logOutButton)
    ImageView logOutButton;
    @BindView( R.id.dialog_game_option_versionText)
    TextView versionText;
    @BindView( R.id.dialog_game_option_idText)
    TextView idText;

    /*--------Simple-Light Dialog Constructors  -------------------------------------------------*/
    public GameOptionDialog(Activity activity, OptionPreference settings) {
        // No callback is taken here. Call setListener to receive mode changes.
        super(activity);
        this.activity = activity;
        this.settings = settings;
    }

    /*--------Android Lifecycle------------------------------------------------------------------*/
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gameoption);
        // refreshOptions after binding needs versionText, idText, the mode buttons and
        // logOutButton to be set.
        ButterKnife.bind(this);
        refreshOptions();
    }

    /*--------Initiated Ops----------------------------------------------------------------------*/
    public void refreshOptions() {
        // A fresh AccountPreference is read on every refresh, so the id text and logout visibility
        // reflect the stored account at that moment.
        account = new AccountPreference(activity);
        // Set version
        versionText.setText(activity.getString(R.string.app_version, NetworkUtil.getAppVersion(this.activity)));

        // Set button graphics
        speedMode = settings.getSpeed();
        randomMode = settings.getRandom();
        fadeMode = settings.getFade();

        // A stored value outside the handled ranges, say speed 5, leaves that button's image as
        // the layout drew it. The next tap leaves the field unchanged too, because the cycling
        // switches have no default case.
        updateSpeedButton(speedMode);
        updateRandomButton(randomMode);
        updateFadeButton(fadeMode);

        // A non-null user shows its getPpId value as text. Otherwise the not-available string is
        // shown.
        if (account.getUser() != null)
            idText.setText(String.valueOf(account.getUser().getPpId()));
        else idText.setText(activity.getString(R.string.dialog_game_option_id_na));

        // 게스트 플레이인 경우 로그아웃 버튼이 보이지 않도록.
        if (account.isGuest() || !account.isFirstLogin()){
            // Hidden for guests or when isFirstLogin is false. Nothing in refreshOptions makes it
            // visible again, so it stays hidden for the life of this dialog.
            logOutButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clicks read this field at the moment they happen, so it can be set before or after the
     * dialog is shown.
     */
    public void setListener(Callback listener){
        this.listener = listener;
    }

    /*--------Button OnClick---------------------------------------------------------------------*/

    @OnClick({R.id.dialog_game_option_moreInfoButton, R.id.dialog_game_option_contactUsButton, R.id.dialog_game_option_logOutButton})
    public void ppClickButton(View v){
        // Handles the three buttons tied to the account service and help content. Unlike
        // onClickDialogButton, it plays no sound.
        switch (v.getId()) {
            case R.id.dialog_game_option_moreInfoButton:
                ActivityNavigator nav = new ActivityNavigator();
                // Opens a video screen through ActivityNavigator with the arguments 0 and null.
                // The dialog stays open.
                nav.openVideo(this.activity, 0, null);
                break;
            case R.id.dialog_game_option_contactUsButton:
                // Support needs both isFirstLogin true and an available network. If either fails,
                // the apology dialog is built instead.
                if (!account.isFirstLogin()||!NetworkUtil.isNetworkAvailable(activity)){
                    new AlertDialogWrapper.Builder(this.activity)
                            .setTitle(activity.getString(R.string.shin_dialog_sorry))
                            .setMessage(activity.getString(R.string.shin_dialog_sorry_msg))
                            .setPositiveText(activity.getString(R.string.shin_dialog_ok))
                            .setHideNegative(true).build();
                } else {
                    // Otherwise the account service instance opens its customer center page from
                    // the activity.
                    PP ppContactUs = PPImpl.getInstanceIfValid();
                    if (v.getId()==R.id.dialog_game_option_moreInfoButton)
                        ppContactUs.openTermsAndPolicy(activity);
                    else ppContactUs.openCustomerCenter(activity);
                }
                break;
            case R.id.dialog_game_option_logOutButton:
                // Logout goes through the account service first, and local data is wiped only in
                // onSuccess. A failed logout leaves everything as it was, since onError has no
                // body.
                PPImpl.getInstanceIfValid().logoutWithGooglePlay(activity, new PPCallback() {
                    @Override
                    public void onSuccess(String responseText) {
                        AccountPreference account = new AccountPreference(activity);
                        FeedbackPreference feedback = new FeedbackPreference(activity);
                        LogPreference log = new LogPreference(activity);
                        OptionPreference option = new OptionPreference(activity);
                        PlayCountPreference playCount = new PlayCountPreference(activity);
                        RecordPreference record = new RecordPreference(activity);
                        SongPreference song = new SongPreference(activity);
                        SyncPreference sync = new SyncPreference(activity);
                        AppsFlyerPreference appsFlyer = new AppsFlyerPreference(activity);
                        PointPreference point = new PointPreference(activity);

                        // Ten stores are cleared, covering account, options, records, sync and
                        // points, so the restarted app finds none of their saved state.
                        account.clearAll();
                        feedback.clearAll();
                        log.clearAll();
                        option.clearAll();
                        playCount.clearAll();
                        record.clearAll();
                        song.clearAll();
                        sync.clearAll();
                        appsFlyer.clearAll();
                        point.clearAll();

                        // The path is appDirectory() with "song" appended directly, so any
                        // separator must come from appDirectory itself.
                        String directory = ((TapSonicApplication)activity.getApplication()).appDirectory() + "song";
                        try {
                            // Only the directory's contents are removed. An IOException is printed
                            // and the restart still goes ahead.
                            FileUtil.deleteDirectoryContents( new File(directory));
                        } catch (IOException e) { e.printStackTrace(); }

                        // SplashActivity is started before finishAffinity, so the task has a new
                        // screen when this activity and those below it in the same affinity are
                        // finished.
                        Intent intent = new Intent( activity, SplashActivity.class);
                        activity.startActivity(intent);
                        activity.finishAffinity();
                        // Dismissing last releases the dialog window tied to the finishing
                        // activity.
                        dismiss();
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
                break;

        }
    }

    @OnClick({R.id.dialog_game_option_closeButton, R.id.dialog_game_option_speedButton,
            R.id.dialog_game_option_randomButton, R.id.dialog_game_option_fadeButton,
            R.id.dialog_game_option_okButton})
    public void onClickDialogButton(View v){
        // Every branch plays a sound first: effect 2 for close and effect 1 for the others.
        switch (v.getId()) {
            case R.id.dialog_game_option_closeButton:
                SoundEffectManager.getInstance(this.activity.getApplication()).playEffect(2);
                // onClose is called without saving, so values sent earlier through the change
                // callbacks are not stored unless OK is pressed.
                if ( listener != null )
                    listener.onClose();
                dismiss();
                break;
            case R.id.dialog_game_option_speedButton:
                SoundEffectManager.getInstance(this.activity.getApplication()).playEffect(1);
                // x1 -> x2 -> x3 -> x4 -> x1
                switch (speedMode){
                    case 0:
                        speedMode = 1;
                        break;
                    case 1:
                        speedMode = 2;
                        break;
                    case 2:
                        speedMode = 3;
                        break;
                    case 3:
                        speedMode = 0;
                        break;
                }

                // Example: speedMode 3 becomes 0 above, the button shows ef_speed_x1 and the
                // listener receives 0.
                updateSpeedButton(speedMode);

                if ( listener != null )
                    listener.onSpeedChanged(speedMode);

                break;
            case R.id.dialog_game_option_randomButton:
                SoundEffectManager.getInstance(this.activity.getApplication()).playEffect(1);
                // off -> M -> R -> off
                switch (randomMode){
                    case 0:
                        randomMode = 1;
                        break;
                    case 1:
                        randomMode = 2;
                        break;
                    case 2:
                        randomMode = 0;
                        break;
                }

                // Example: randomMode 2 wraps to 0 and the button shows ef_off, the same image
                // fade uses for its off state.
                updateRandomButton(randomMode);

                if ( listener != null )
                    listener.onRandomChanged(randomMode);

                break;
            case R.id.dialog_game_option_fadeButton:
                SoundEffectManager.getInstance(this.activity.getApplication()).playEffect(1);
                // off -> in -> out -> both -> off
                switch (fadeMode){
                    case 0:
                        fadeMode = 1;
                        break;
                    case 1:
                        fadeMode = 2;
                        break;
                    case 2:
                        fadeMode = 3;
                        break;
                    case 3:
                        fadeMode = 0;
                        break;
                }

                // Example: fadeMode 2 becomes 3 and the button shows ef_fade_b.
                updateFadeButton(fadeMode);

                if ( listener != null )
                    listener.onFadeChanged(fadeMode);

                break;
            case R.id.dialog_game_option_okButton:
                SoundEffectManager.getInstance(this.activity.getApplication()).playEffect(1);
                // 현재 설정값을 Preference 에 저장.
                this.settings.setSpeed(speedMode);
                // Saving before the callback means a listener that rereads OptionPreference sees
                // the new values.
                this.settings.setRandom(randomMode);
                this.settings.setFade(fadeMode);

                // onOptionsConfirmed receives the same three values just stored, and then the
                // dialog closes.
                if ( listener != null )
                    listener.onOptionsConfirmed(speedMode, randomMode, fadeMode);
                
                dismiss();
                break;
        }
    }

    /*--------Private Ops------------------------------------------------------------------------*/
    private void updateSpeedButton(int mode){
        // Maps speed 0-3 to the x1-x4 images. Any other value leaves the current image in place.
        switch (mode){
            case 0:
                speedButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_speed_x1));
                break;
            case 1:
                speedButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_speed_x2));
                break;
            case 2:
                speedButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_speed_x3));
                break;
            case 3:
                speedButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_speed_x4));
                break;
        }
    }

    /**
     * Maps random 0 to the off image and 1 and 2 to the M and R images. Other values leave the
     * image as it is.
     */
    private void updateRandomButton(int mode){
        switch(mode){
            case 0:
                randomButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_off));
                break;
            case 1:
                randomButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_random_m));
                break;
            case 2:
                randomButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_random_r));
                break;
        }
    }

    /**
     * Maps fade 0-3 to the off, in, out and both images. There is no default case.
     */
    private void updateFadeButton(int mode) {
        switch(mode){
            case 0:
                fadeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_off));
                break;
            case 1:
                fadeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_fade_in));
                break;
            case 2:
                fadeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_fade_out));
                break;
            case 3:
                fadeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ef_fade_b));
                break;
        }
    }

    /*--------Public Interface-------------------------------------------------------------------*/
    public interface Callback{
        /**
         * Called only by the close button, before the dialog dismisses.
         */
        void onClose();
        /**
         * Fires on every tap of the speed button with the new 0-3 value, before anything is saved.
         */
        void onSpeedChanged(int mode);
        /**
         * Fires once on OK, after the three values are written to OptionPreference.
         */
        void onOptionsConfirmed(int speedMode, int randomMode, int fadeMode);
        void onRandomChanged(int mode);
        void onFadeChanged(int mode);

    }
}
