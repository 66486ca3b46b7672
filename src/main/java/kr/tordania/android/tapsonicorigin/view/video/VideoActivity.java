/*
 * Plays one video full screen and closes when it ends. EXTRA_VIDEO_TYPE 0 plays the bundled
 * how_to_play resource after a one-second delay. Any other value plays the link of the
 * MoreGameContent extra, or, with no network, shows a dialog that finishes the activity.
 * resumePosition is kept on pause, stop and instance-state save, and the prepared player seeks to
 * it before starting.
 */
package kr.tordania.android.tapsonicorigin.view.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilevik.game.origin.R;
import com.brareno.ui.PPImpl;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.model.more.MoreGameContent;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.ui.videoview.FullScreenVideoView;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.network.NetworkUtil;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;

/**
 * 해당영상(동영상)을 시청하는 액티비티
 */

public class VideoActivity extends BaseActivity {

    @BindView(R.id.activity_video_videoView)
    FullScreenVideoView videoView;

    @BindView(R.id.activity_video_progressBar)
    ProgressBar progressBar;

    /**
     * Created on the first playVideo call and then reused, so its overrides and anchor are set up
     * only once.
     */
    private MediaController mediaController;

    private ViewComponent component;

    /**
     * Any value other than 0 takes the network path, not only 1, but the tracking events fire only
     * for exactly 1.
     */
    private int videoType = 0;              // 0 : 기본 영상, 1 : 비디오 영상


    /**
     * Milliseconds, as returned by VideoView.getCurrentPosition; reset to 0 when playback
     * completes.
     */
    private int resumePosition = 0;	        // 재생을 이어서 시작할 위치
    /**
     * Must be in the intent for any non-zero videoType, since playMaterial and the tracking calls
     * read it directly.
     */
    private MoreGameContent moreGameContent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the views up in it;
        // injection then runs before load, so injected members exist once playback starts.
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        initComponent();

        load();


    }

    private void initComponent() {
        // Builds the activity-scoped component on top of the application component and injects
        // this activity's fields.
        component = AppComponent2.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
        component.inject(this);
    }

    private void load()
    {
        startPlayback();
    }

 	private void startPlayback()
	{
        progressBar.setVisibility(View.VISIBLE);
        videoType = getIntent().getIntExtra("EXTRA_VIDEO_TYPE", 0);
        moreGameContent = getIntent().getParcelableExtra("EXTRA_VIDEO_MORECONTENT");

        // 기본 영상 재생
        if(videoType == 0) {
			// The Handler is created on the main thread here, so playFallbackVideo runs there
			// about 1000 ms later, while the progress bar shown above stays visible.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
                    playFallbackVideo();

                }
			}, 1000);
		}
		
		// 비디오 영상인 경우 네트워크 연결이 없으면 안내 다이얼로그를 띄운다.
		else {
            if(!NetworkUtil.isNetworkAvailable(this)) {
                // The dialog's button goes through VideoDismissListener to onDownloadDeclined,
                // which dismisses it and finishes the activity; returning here keeps playMaterial
                // from running without a network.
                new AlertDialogWrapper.Builder(this)
                        .setTitle(getString(R.string.shin_dialog_download_network_title))
                        .setMessage(getString(R.string.shin_dialog_download_network_msg))
                        .setPositiveListener(VideoDismissListener.create(this))
                        .setPositiveText(getString(R.string.shin_dialog_dismiss))
                        .setHideNegative(true)
                        .build();
                return;
            }

            playMaterial();
        }
		
	}
    /**
     * Package-private so VideoDismissListener, in the same package, can call it; which is not
     * used.
     */
    final void onDownloadDeclined(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        finish();
    }

    private void playFallbackVideo() {
        AccountPreference accountPreference = new AccountPreference(this);
        // Viewing the how-to-play video records the banner as clicked in the account preferences
        // before playback starts.
        accountPreference.markHowToPlayBannerClicked();

        // 재생
		String fallbackURI = "android.resource://" + getPackageName() + "/" + R.raw.how_to_play;
        playVideo(fallbackURI);
    }

    private void playMaterial() {
        playVideo(moreGameContent.getMaterial_link());
    }

    private void playVideo(String uriPath) {
        try
        {
            // tracking log
            if (videoType == 1 && PPImpl.getInstanceIfValid() != null)
            {
				// The event name is MOREGAME_C_ followed by app id, material id and category
				// joined by underscores; for example app 12, material 3, category video gives
				// MOREGAME_C_12_3_video.
				PPImpl.getInstanceIfValid().logTrackingEvent("MOREGAME_C_" + moreGameContent.getApp_id() + "_" + moreGameContent.getMaterial_id() + "_" + moreGameContent.getMaterial_category(), "VIEW_START");
            }

            videoView.setVideoURI(Uri.parse(uriPath));

            if (mediaController == null)
            {
                mediaController = new MediaController(this)
                {
					@Override
					public void hide() {
						super.hide();

						DebugLog.log("VideoActivity", "hide");
						enableImmersiveMode();
					}

                    @Override
                    public boolean dispatchKeyEvent(KeyEvent keyEvent) {

                        // Back is consumed on key down and acted on only on key up, by calling
                        // onBackPressed on the activity the controller was built with; otherwise
                        // MediaController's own handling would only hide the controls.
                        if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK){
                            if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                                return true;
                            }else if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                                Activity a = (Activity)getContext();
                                a.onBackPressed();
                                return true;
                            }
                        }
                        return super.dispatchKeyEvent(keyEvent);
                    }

                };

                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
            }
            videoView.requestFocus();

            // Preparation is asynchronous, so resumePosition is read only once the media is ready;
            // a value restored in onRestoreInstanceState after onCreate is still used for the
            // seek.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    progressBar.setVisibility(View.GONE);
                    videoView.seekTo(resumePosition);
                    videoView.start();
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    DebugLog.log("VideoActivity", "onCompletion");
                    if (videoType == 1 && PPImpl.getInstanceIfValid() != null)
                    {
						PPImpl.getInstanceIfValid().logTrackingEvent("MOREGAME_C_" + moreGameContent.getApp_id() + "_" + moreGameContent.getMaterial_id() + "_" + moreGameContent.getMaterial_category(), "VIEW_END");
                    }
                    // Reset so any later prepare starts from the beginning; finish closes the
                    // activity after one play.
                    resumePosition = 0;
                    finish();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra)
                {
                    DebugLog.log("VideoActivity", "onError");
                    DebugLog.log("VideoActivity", "what = " + what);
                    DebugLog.log("VideoActivity", "extra = " + extra);
                    // Returning false leaves the error unhandled here, so VideoView's own error
                    // handling applies.
                    return false;
                }
            });
            if (videoType == 0)
                getEventBus().post(new ValueHolders.VideoPlayEvent());
        }
        catch (Exception e)
        {
            // Any exception during setup is only printed; the progress bar then stays visible and
            // the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
	protected void onPause()
	{
		super.onPause();
		resumePosition = videoView.getCurrentPosition();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		resumePosition = videoView.getCurrentPosition();

	}
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // save currentPosition
        super.onSaveInstanceState(outState);
        // Saved under CurrentPosition and read back by onRestoreInstanceState, which keeps the
        // position across recreation of the activity, where the field alone is lost.
        outState.putInt("CurrentPosition", videoView.getCurrentPosition());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // restore currentPosition
        super.onRestoreInstanceState(savedInstanceState);
        resumePosition = savedInstanceState.getInt("CurrentPosition");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

    }

}
