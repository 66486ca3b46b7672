/*
 * Shows the game-over screen after a failed play. initViews reads the track and result from intent
 * extras, sizes two background panels and the center area from the display, fades in the buttons,
 * stores a log record, uploads logs and requests points. Retry reopens the game on the same track,
 * stores a synced record, uploads and finishes. Home and Back both disconnect through the
 * application and then finish.
 */
package kr.tordania.android.tapsonicorigin.view.gameover;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.animation.FadeAnimator;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.gameresult.GameResultActivity;
import kr.tordania.android.tapsonicorigin.view.ingame.old.GameConfig;

public class GameOverActivity extends BaseActivity {

	@BindView(R.id.activity_game_over_retryButton)
	ImageView retryButton;

	@BindView(R.id.activity_game_over_homeButton)
	ImageView homeButton;

	@BindView(R.id.fragment_game_over_main)
	RelativeLayout main;

	@BindView(R.id.activity_game_over_center)
	RelativeLayout center;

	@BindView(R.id.activity_game_over_buttonLayout)
	RelativeLayout buttonLayout;

	/**
	 * Filled by GameOverActivity_MembersInjector when initComponent calls inject; null before
	 * that.
	 */
	@Inject
	ActivityNavigator gameStarter;
	@Inject
	RetrofitManager sessionManager;

	private ViewComponent component;

	/**
	 * Set from intent extras in initViews; the retry branch reads trackType again.
	 */
	private TrackType trackType;
	private int sdkVersion;
	private GameResultActivity.GameResultInfo resultInfo;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing zero for both animation ids shows this screen without a transition.
		overridePendingTransition(0,0);
		setContentView(R.layout.activity_game_over);
		// Views must be bound and fields injected before setup, because initViews uses main,
		// center, buttonLayout and sessionManager.
		ButterKnife.bind(this);
		initComponent();
		setup();
	}


	/**
	 * Builds the activity-level component on top of the application component; inject then sets
	 * gameStarter and sessionManager.
	 */
	private void initComponent() {
		component = AppComponent2.builder()
				.appComponent(getAppComponent())
				.activityModule(new ActivityModule(this))
				.statsBindingModule(new StatsBindingModule())
				.build();
		component.inject(this);
	}

	private void setup() {
		initViews();
	}
	
	/**
	 * The binding attaches this handler to the retry and home buttons, so it branches on the
	 * clicked view's id.
	 */
	@OnClick({R.id.activity_game_over_retryButton, R.id.activity_game_over_homeButton})
	public void onClickGameOverButton(View view) {
		SoundEffectManager.getInstance(getApplication()).playEffect(1);
		switch (view.getId()) {
		case R.id.activity_game_over_retryButton:
			gameStarter.openInGame(this, trackType);
			LogPreference h = new LogPreference(this);
            // The pattern is chosen from the static GameConfig lane count and difficulty, so it
            // matches the play that just ended only while those shared values are unchanged.
            int piid = trackType.getPattern(GameConfig.laneCount, GameConfig.difficulty).getPiid();
            // The level passed on is GameConfig.difficulty minus one.
            h.addRecordWithSync(trackType.getTrackId(), piid, GameConfig.difficulty - 1);
			sessionManager.uploadLogs();
			finish();
			break;
		case R.id.activity_game_over_homeButton:
			((com.prilevik.game.origin.TapSonicApplication)getApplication()).disConnectGoogleApi();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		((com.prilevik.game.origin.TapSonicApplication)getApplication()).disConnectGoogleApi();
		this.finish();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// Both extras must be present: trackType and resultInfo are dereferenced further down
		// without null checks, so a missing extra throws NullPointerException.
		trackType=getIntent().getParcelableExtra("EXTRA_GAME_OVER_TRACK_TYPE");
		resultInfo=getIntent().getParcelableExtra("EXTRA_GAME_OVER_INFO_TYPE");
		RelativeLayout.LayoutParams param;
		ImageView imageView1, imageView2;
		int width, height;
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		imageView1 = new ImageView(this);
		imageView2 = new ImageView(this);
		// Landscape puts full-height panels on the left and right; portrait puts panels on the top
		// and bottom around a 270:160 center band.
		if (width > height) {
			// Integer division truncates first: a 1920x1080 display gives (1080 / 160) * 270 = 6 *
			// 270 = 1620, so each side panel is 1620 wide by 1080 high.
			width = (height / 160) * 270;
			param = createLayoutParams(height, width, RelativeLayout.ALIGN_PARENT_LEFT);
			styleBackground(imageView1, param, R.drawable.bg_left);
			param = createLayoutParams(height, width, RelativeLayout.ALIGN_PARENT_RIGHT);
			styleBackground(imageView2, param, R.drawable.bg_right);
		} else {
			// For 1080x1920 this gives (1080 / 270) * 160 = 4 * 160 = 640, leaving h = 1920 - 640
			// = 1280 for each of the top and bottom panels.
			height = (width / 270) * 160;
			int h = dm.heightPixels - height;
			param = createLayoutParams(width, h, RelativeLayout.ALIGN_PARENT_TOP);
			styleBackground(imageView1, param, R.drawable.bg_left);
			imageView1.setRotation(90f);
			param = createLayoutParams(width, h, RelativeLayout.ALIGN_PARENT_BOTTOM);
			styleBackground(imageView2, param, R.drawable.bg_right);
			imageView2.setRotation(90f);
		}
		this.main.addView(imageView1);
		this.main.addView(imageView2);
		// Reuses the sizes computed above for the center area: 1620 wide by 1080 high in the
		// landscape example, 1080 by 640 in the portrait one. bringToFront then draws it over the
		// two panels.
		param = createLayoutParams(height, width, RelativeLayout.CENTER_IN_PARENT);
		center.setLayoutParams(param);
		center.bringToFront();
		sdkVersion = Build.VERSION.SDK_INT;
		enableImmersiveMode();
		FadeAnimator.fadeIn(buttonLayout, 300);
		LogPreference h = new LogPreference(this);
		int piid = trackType.getPattern(GameConfig.laneCount, GameConfig.difficulty).getPiid();
		// Records this failed play with the track id, piid, difficulty minus one, the constant 9,
		// and the score and max combo from resultInfo.
		h.addRecord(trackType.getTrackId(), piid, GameConfig.difficulty - 1,9, resultInfo.getScore(),resultInfo.getMaxCombo());
		sessionManager.uploadLogs();
		// Both outcomes post PointHolder, so listeners refresh points whether or not the
		// request succeeded.
		sessionManager.requestPoints(new RetrofitManager.ActionCallback() {
			@Override
			public void onSuccess() {
                getEventBus().post(new ValueHolders.PointHolder());
			}

			@Override
			public void onFailure() {
                getEventBus().post(new ValueHolders.PointHolder());
			}
		});
	}

	private void styleBackground(ImageView imageView, RelativeLayout.LayoutParams params, int drawable) {
		imageView.setLayoutParams(params);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(drawable);
	}

	@NonNull
	private RelativeLayout.LayoutParams createLayoutParams(int h, int w, int level) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
		layoutParams.addRule(level);
		return layoutParams;
	}

}
