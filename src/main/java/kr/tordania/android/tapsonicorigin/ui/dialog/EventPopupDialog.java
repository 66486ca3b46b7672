/*
 * Shows a one-button event popup whose content is picked by an integer mode given at construction.
 * onCreate inflates the layout, binds the views through ButterKnife and then calls updateLayout,
 * which shows one of two panels. Tapping OK plays a sound, reports the mode to an optional
 * Callback and closes the dialog.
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

import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;

public class EventPopupDialog extends ImmersiveDialog {
    /**
     * Stays null when the two-argument constructor is used, so the click handler checks it before
     * calling.
     */
    private Callback listener;
    private Activity activity;
    /**
     * 0 selects the hit-song panel and 1 the new-song panel. Any other value leaves both panels as
     * the layout inflates them.
     */
    private int mode = 0;
    @BindView( R.id.dialog_event_popup_hitsongLayout)
    RelativeLayout hitsongLayout;
    @BindView( R.id.dialog_event_popup_hitsong_eventView)
    ImageView hitsongEventView;
    @BindView( R.id.dialog_event_popup_newsongLayout)
    RelativeLayout newsongLayout;
    @BindView( R.id.dialog_event_popup_newsong_titleView)
    ImageView newsongTitleView;
    @BindView( R.id.fragment_event_popup_newsong_trackThumbnailView)
    ImageView newsongTrackThumbnailView;
    @BindView( R.id.fragment_event_popup_newsong_trackTitleText)
    TextView newsongTrackTitleText;
    @BindView( R.id.fragment_event_popup_newsong_trackArtistText)
    TextView newsongTrackArtistText;
    @BindView( R.id.dialog_event_popup_okButton)
    ImageView okButton;

    /*--------Simple-Light Dialog Constructors  -------------------------------------------------*/
    public EventPopupDialog(Activity activity, int mode) {
        // Builds the dialog with no callback, so OK only plays its sound and dismisses.
        super(activity);
        this.activity = activity;
        this.mode = mode;
    }

    public EventPopupDialog(Activity activity, int mode, Callback listener) {
        super(activity);
        this.activity = activity;
        this.mode = mode;
        this.listener =  listener;
    }


    /*--------Android Lifecycle  ----------------------------------------------------------------*/
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_popup);
        // Must follow setContentView, because binding looks up every bound id in the inflated
        // content and fails if one is missing. updateLayout after it relies on the panel fields
        // being set.
        ButterKnife.bind(this);
        updateLayout();
    }

    /*--------Initiated Ops----------------------------------------------------------------------*/
    public void updateLayout(){
        // Example: mode 1 hides hitsongLayout with GONE, so it takes no space, and shows
        // newsongLayout.
        switch(mode){
            case 0:
                hitsongLayout.setVisibility(View.VISIBLE);
                newsongLayout.setVisibility(View.GONE);
                break;
            case 1:
                hitsongLayout.setVisibility(View.GONE);
                newsongLayout.setVisibility(View.VISIBLE);
                break;
            default:
                // 출력 할 윈도우가 없다.
                break;
        }
    }

    /*--------Button OnClick---------------------------------------------------------------------*/
    @OnClick({ R.id.dialog_event_popup_okButton })
    public void onClickDialogButton(View v){
        // The sound plays for every click routed here, before the id is checked.
        SoundEffectManager.getInstance(this.activity.getApplication()).playEffect(1);
        switch (v.getId()) {
            case R.id.dialog_event_popup_okButton:
                if (listener!=null)
                    listener.onResult(mode);
                // Dismisses after the callback, so the listener runs while the dialog is still
                // showing.
                this.dismiss();
                break;
        }
    }

    /*--------Public Interface-------------------------------------------------------------------*/
    public interface Callback{
        /**
         * Receives the same mode the dialog was built with, so one listener can tell the popups
         * apart.
         */
        void onResult(int mode);
    }
}
