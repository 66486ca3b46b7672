/*
 * Runs the main screen, a pager of four pages (my songs, store, rank, more games) switched by four
 * side buttons. It also routes event-bus messages, server callbacks and dialogs to those pages.
 * onCreate binds views, then injects dependencies, then runs account setup, which may sync songs,
 * points and logs with the server, and then builds or restores the fragments. The presenter
 * returns user records through showRecords, which stores them and starts another request. The
 * download, select-mode and purchase flows fetch fresh song data through the API service before
 * opening the matching screen, and report failures back to the store fragment.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;
import com.brareno.ui.PP;
import com.brareno.ui.PPImpl;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.Point;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.model.log.TapSonicLog;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.LogService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.net.response.FacebookResponse;
import kr.tordania.android.tapsonicorigin.net.response.SongResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.preference.VersionPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.ui.dialog.EventPopupDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.ExitDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.GameOptionDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.ItemStoreDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.ReviewDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.TutorialDialog;
import kr.tordania.android.tapsonicorigin.ui.viewpager.DummyViewPager;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;
import kr.tordania.android.tapsonicorigin.audio.BgmPlayManager;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.util.launch.LaunchManager;
import kr.tordania.android.tapsonicorigin.util.locale.LocaleHelper;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.network.NetworkUtil;
import kr.tordania.android.tapsonicorigin.purchase.PurchaseUtil;
import kr.tordania.android.tapsonicorigin.song.SongUtil;
import kr.tordania.android.tapsonicorigin.sort.TrackComparators;
import kr.tordania.android.tapsonicorigin.view.adapter.TabPagerAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.download.AdAction;
import kr.tordania.android.tapsonicorigin.view.more.MoreGameFragment;
import kr.tordania.android.tapsonicorigin.view.mysong.MySongFragment;
import kr.tordania.android.tapsonicorigin.view.rank.RankFragment;
import kr.tordania.android.tapsonicorigin.view.store.StoreWebViewFragment;
import kr.tordania.android.tapsonicorigin.view.test.TestActivity;

import retrofit2.Call;

public class MainActivity extends BaseActivity implements MainView {

	/**
	 * Only hidden, in showMoreGameError.
	 */
	@BindView(R.id.activity_main_blurView)
	RelativeLayout blurView;

	/**
	 * Receives this activity as its view in initAccount, and is asked for records in
	 * refreshSongList.
	 */
	@Inject
	MainPresenter presenter;	// 메인 Presenter

	@BindView(R.id.activity_main_moreGameButton)
	ImageView moreGameButton;	// 더보기 버튼

	@BindView(R.id.activity_main_mySongButton)
	ImageView mySongButton;		// 내곡 버튼

	/**
	 * Page indexes 0 to 3 follow the order in which initFragments adds the fragments: my songs,
	 * store, rank, more games.
	 */
	@BindView(R.id.activity_main_noSwipeViewpager)
	DummyViewPager verticalViewpager;	// 메인 ViewPager

	@BindView(R.id.activity_main_storeButton)
	ImageView storeButton;		// 스토어 버튼

	@BindView(R.id.activity_main_rankButton)
	ImageView rankButton;

	@Inject
	AccountPreference accountPreference;	// 계정 정보

	@Inject
	ApiService songApi;				// 서버통신을 위한 retrofit

	@Inject
	LogService mainApi;

	@Inject
	RetrofitManager userDataManager;	// 서버로부터 유저 정보를 가져오기 위한 매니져 클래스

	/**
	 * initFragments replaces the injected instance with a new adapter bound to the support
	 * fragment manager.
	 */
	@Inject
	TabPagerAdapter pagerAdapter;		// 메인 ViewPager의 페이지 Adapter

	@Inject
	AnalyticsTracker screenTracker;

	@BindView(R.id.hiddenMenuButton)
	ImageView hiddenMenuButton;

	/**
	 * Opens the select-mode, download and manage-song screens for this activity.
	 */
	@Inject
	public ActivityNavigator songSelector;

	/**
	 * The four page fragments are either created fresh or restored from the saved state under the
	 * same keys that onSaveInstanceState writes.
	 */
	private MySongFragment mySongFragment;
	StoreWebViewFragment storeFragment;

	private AdAction adAction;
	/**
	 * May be null when getInstanceIfValid yields nothing, so every use is null-checked.
	 */
	private PP pp;
	/**
	 * Read from the launching intent, and false when the extra is absent.
	 */
	private boolean firstConnect;

	private ReviewDialog reviewDialog;
	private TutorialDialog tutorialDialog;
	private EventPopupDialog eventPopupDialog;
	private ItemStoreDialog itemStoreDialog;
	private RankFragment rankFragment;

	private MoreGameFragment moreGameFragment;

	private GameOptionDialog gameOptionDialog;
	private ViewComponent component;
	/**
	 * Created in onCreate, registered with the Facebook login in loginWithFacebook, and fed
	 * results from onActivityResult.
	 */
	private CallbackManager callbackManager;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		// The order matters. Injection must run before initAccount, which uses the presenter and
		// the preferences. ButterKnife.bind must run before both, because initAccount touches
		// bound buttons.
		initInjection();
		initAccount();
		initFragments(savedInstanceState);

		initializeFyber();

		// Created after the fragments. onActivityResult null-checks it, and loginWithFacebook
		// depends on it being set.
		callbackManager = CallbackManager.Factory.create();

		DebugLog.log("MainActivity", "LanguageUtil.getLanguage() = " + LocaleHelper.getLocaleTag());
	}

	private void initInjection() {
		// Combines the application component with an activity module, and inject then fills every
		// @Inject field of this activity.
		component = AppComponent2.builder()
				.appComponent(getAppComponent())
				.activityModule(new ActivityModule(this))
				.statsBindingModule(new StatsBindingModule())
				.build();
		component.inject(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only fragments currently added are stored, since putFragment throws for a fragment the
		// manager does not hold.
		if (mySongFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "MySongFragment", mySongFragment);
		}
		if (storeFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "StoreWebViewFragment", storeFragment);
		}
		if (rankFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "RankFragment", rankFragment);
		}
		if (moreGameFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "MoreGameFragment", moreGameFragment);
		}
	}

	private void initAccount() {
		// A null result disables the tracking event in the more-game button branch.
		pp = PPImpl.getInstanceIfValid();

		DebugLog.log("MainActivity", "accountPreference.getUserId() = " + accountPreference.getUserId());

		presenter.setView(this);

		mySongButton.setSelected(true);

		firstConnect = getIntent().getBooleanExtra("EXTRA_MAIN_IS_FIRST", false);
		DebugLog.log("MainActivity", "isFirstConnect = " + firstConnect);
		// The whole server sync below runs only when isFirstLogin returns true. The steps after
		// the inner if/else run for both values of firstConnect.
		if (accountPreference.isFirstLogin()) {
			// On a normal launch this asks the presenter for records, uploads stored logs,
			// requests points and retries songs whose sync failed earlier.
			if (firstConnect == false) {
				refreshSongList();
				userDataManager.uploadLogs();
				userDataManager.requestPoints(null);
				restoreDownloadedSongs();
			} else {
				// 계정에 저장된 포인트를 PointPreference에 반영
				PointPreference pointPreference = new PointPreference(this);
				// The account may carry no point object, in which case local points are left
				// untouched.
				if (accountPreference.getPoint() != null) {
					pointPreference.setPoints(accountPreference.getPoint().getPoint());
				}
			}
			userDataManager.requestTutorialFinish();
			userDataManager.syncSongs(this);
			showExpiredTrackDialog();
			LaunchManager.getInstance(getApplicationContext(), userDataManager).onStart();
		}

		// The hidden test-menu button starts out hidden here.
		hiddenMenuButton.setVisibility(View.GONE);

		// When the application holds an effectuate value, a FailureEffectuateEvent is posted.
		// onFailureEffectuate turns it into a retry dialog that resends that value's JSON.
		if (TapSonicApplication.getTapSonicApplication().getCheckEffectuate() != null) {
			getEventBus().post(new ValueHolders.FailureEffectuateEvent());
		}
	}

	// 동기화에 실패한 곡 정보를 다시 요청
	private void restoreDownloadedSongs() {
		// Each stored entry is parsed as an int track id and fetched again. Any exception, such as
		// a non-numeric entry, ends the loop silently. For entries "12", "x", "30", only 12 is
		// fetched. The list is reloaded from the preference on every check and step.
		try {
			SyncPreference syncPreference = new SyncPreference(this);
			if (syncPreference.loadFailedSongInfos().size() > 0) {
				for (int i = 0; i < syncPreference.loadFailedSongInfos().size(); i++) {
					int tempSongInfo = Integer.parseInt((syncPreference.loadFailedSongInfos().get(i)));
					userDataManager.fetchSong(this, tempSongInfo);
				}
			}
		} catch (Exception e) {
		}
	}

	private void initFragments(Bundle savedInstanceState) {
		// With no saved state all four fragments are new. Otherwise each is looked up by the key
		// onSaveInstanceState used for it.
		if (savedInstanceState == null) {
			mySongFragment = MySongFragment.newInstance();
			storeFragment = StoreWebViewFragment.newInstance();
			rankFragment = RankFragment.newInstance();
			moreGameFragment = MoreGameFragment.newInstance();
		} else {
			mySongFragment = (MySongFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MySongFragment");
			storeFragment = (StoreWebViewFragment) getSupportFragmentManager().getFragment(savedInstanceState, "StoreWebViewFragment");
			rankFragment = (RankFragment) getSupportFragmentManager().getFragment(savedInstanceState, "RankFragment");
			moreGameFragment = (MoreGameFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MoreGameFragment");
		}

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		// This add order fixes the page indexes that setCurrentItem uses in the button handlers
		// and in the show*Page methods.
		pagerAdapter.addFragment(mySongFragment, "MySongFragment");
		pagerAdapter.addFragment(storeFragment, "StoreWebViewFragment");
		pagerAdapter.addFragment(rankFragment, "RankFragment");
		pagerAdapter.addFragment(moreGameFragment, "MoreGameFragment");

		verticalViewpager.setAdapter(pagerAdapter);
		// A limit of 4 is more than the three neighbours any page can have, so the pager keeps all
		// four fragments alive instead of destroying off-screen ones.
		verticalViewpager.setOffscreenPageLimit(4);
		verticalViewpager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

		// The app starts on the my-song page, so the more-game button gets its animated icon.
		setMoreGameIcon(false);
	}

	public void initializeFyber() {
		DebugLog.log("MainActivity", "main initializeFyber");
		// Fyber OnBoarding
		com.fyber.utils.FyberLogger.enableLogging(false);

		// Starts the Fyber SDK with the app id and security token from resources, with its logging
		// off and precaching left to explicit calls.
		com.fyber.Fyber.with(getString(R.string.fyber_app_id), this)      // App ID
				.withSecurityToken(getString(R.string.fyber_client_security_token))
				.withManualPrecaching()
				.start();
	}

	/**
	 * Of the view callbacks overridden here, only showRecords has a body. The rest ignore what the
	 * presenter reports.
	 */
	@Override
	public void onError3(kr.tordania.android.tapsonicorigin.model.Error error) {

	}

	@Override
	public void onError(Throwable t) {

	}

	@Override
	public void showSong(Song song) {

	}

	@Override
	public void showSongs(ArrayList<Song> songs) {

	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showRecords(ArrayList<UserRecord> records) {
		// An empty or null batch only asks the my-song page to redraw. The post is wrapped so that
		// a failure on the bus is ignored.
		if (records == null || records.size() == 0) {
			try {
				getEventBus().post(new ValueHolders.UpdateMySongEvent());
			} catch (Exception e) {
			}
		} else {
			// After sorting with AnchorIdComparator, the loop stores every record, and the last
			// anchor id saved is the one from the record that sorts last.
			Collections.sort(records, new TrackComparators.AnchorIdComparator());
			RecordPreference recordPreference = new RecordPreference(this);
			long tempLastAnchorId = 0L;
			for (int i = 0; i < records.size(); i++) {
				recordPreference.addRecord(records.get(i));
				tempLastAnchorId = records.get(i).getAnchorId();
			}
			recordPreference.setLastAnchorId(tempLastAnchorId);
			// Starts another presenter request that reads the stored last anchor id. The records
			// are written out afterwards with saveRecords.
			refreshSongList();
			recordPreference.saveRecords();
		}
	}

	@Override
	public void showTime(long time) {

	}

	@Override
	public void showStartPoint(Point point) {

	}

	@Override
	public void showEndPoint(Point point) {

	}

	/**
	 * The first page always asks to exit. On the store page, the store fragment gets first chance
	 * at Back, and the exit dialog shows only if it returns false.
	 */
	@Override
	public void onBackPressed() {

		if (verticalViewpager.getCurrentItem() == 0) {
			showExitDialog();
		} else if (verticalViewpager.getCurrentItem() == 1 && storeFragment.isAdded()) {
			if (storeFragment.onBackPressed() == false) {
				showExitDialog();
			}
		} else {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		// A new exit dialog is built on every Back press, with its listener produced by
		// MainExitDialogListener.
		new ExitDialog(this, MainExitDialogListener.create(this)).show();
	}

	@OnClick({R.id.activity_main_mySongButton, R.id.activity_main_storeButton, R.id.activity_main_rankButton, R.id.activity_main_moreGameButton})
	public void onClickLeftButton(View view) {
		// A sound effect plays on every tap. Then each branch moves the pager to its page index
		// and marks exactly one button selected.
		SoundEffectManager.getInstance(getApplication()).playEffect(1);
		switch (view.getId()) {
			case R.id.activity_main_mySongButton:
				// Leaving for my songs stops any store preview. The store and rank branches post
				// no stop event.
				getEventBus().post(new ValueHolders.StopPreviewEvent());
				screenTracker.sendScreenView("MySongFragment");
				verticalViewpager.setCurrentItem(0);
				mySongButton.setSelected(true);
				storeButton.setSelected(false);
				rankButton.setSelected(false);
				moreGameButton.setSelected(false);
				setMoreGameIcon(false);
				break;
			case R.id.activity_main_storeButton:
				screenTracker.sendScreenView("StoreWebViewFragment");
				// Opening the store resets the icon to static, clearing the animation that
				// NewStoreIconEvent turns on.
				setStoreIcon(0);
				verticalViewpager.setCurrentItem(1);
				mySongButton.setSelected(false);
				storeButton.setSelected(true);
				rankButton.setSelected(false);
				moreGameButton.setSelected(false);
				setMoreGameIcon(false);
				break;
			case R.id.activity_main_rankButton:
				verticalViewpager.setCurrentItem(2);
				mySongButton.setSelected(false);
				storeButton.setSelected(false);
				rankButton.setSelected(true);
				moreGameButton.setSelected(false);
				// The rank page reloads its data each time it is chosen. No screen view is sent
				// for it.
				refreshRankFragment();
				setMoreGameIcon(false);
				break;
			case R.id.activity_main_moreGameButton:
				if (pp != null) {
					pp.logTrackingEvent("MOREGAME_C", "IMP");
				}
				getEventBus().post(new ValueHolders.StopPreviewEvent());
				screenTracker.sendScreenView("MoreGameFragment");
				verticalViewpager.setCurrentItem(3);
				mySongButton.setSelected(false);
				storeButton.setSelected(false);
				rankButton.setSelected(false);
				moreGameButton.setSelected(true);
				// The more-game icon is static only while that page is selected. Every other
				// branch turns the animation back on.
				setMoreGameIcon(true);
				break;
			default:
				break;
		}
	}

	private void refreshRankFragment() {
		// Skipped while the rank fragment is not attached to the activity.
		if (rankFragment.isAdded()) {
			rankFragment.refreshRankFragments();
		}
	}

	public void setMoreGameIcon(boolean isStatic) {
		if (isStatic == true) {
			// true gives the static menu image. false loads the animation resource and starts it,
			// and the cast relies on that resource inflating to an AnimationDrawable.
			moreGameButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_menu_moregames));
		} else {
			moreGameButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ani_more_game));
			((AnimationDrawable) moreGameButton.getDrawable()).start();
		}
	}

	@OnClick(R.id.hiddenMenuButton)
	public void onclickHiddenMenu(View view) {
		// Opens TestActivity from the hidden menu button that initAccount hides.
		Intent testActivity = new Intent(this, TestActivity.class);
		startActivity(testActivity);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Plays a sound effect each time the activity becomes visible, including on return from
		// another screen.
		SoundEffectManager.getInstance(getApplication()).playEffect(6);
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.log("MainActivity", "onResume");

		// Background music follows the lifecycle: it plays on resume, pauses on pause and stops on
		// destroy, always with the same argument 0.
		BgmPlayManager.getInstance(getApplicationContext()).play(0, null);
	}

	@Override
	public void onPause() {
		super.onPause();

		BgmPlayManager.getInstance(getApplicationContext()).pause(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BgmPlayManager.getInstance(getApplicationContext()).stop(0);
	}

	void finishAppNow() {
		// finishAffinity closes this activity together with the activities below it in the task
		// that share its affinity.
		finishAffinity();
	}

	// 스토어 이동 다이얼로그의 확인 버튼
	void onMoveConfirm(DialogInterface dialog, int which) {
		// The posted MoveToStoreEvent is handled by onMoveToStore, which opens the store page.
		dialog.dismiss();
		getEventBus().post(new ValueHolders.MoveToStoreEvent());
	}

	// 만료 곡 안내 다이얼로그의 확인 버튼: 다시 표시하지 않음
	static void onExpiredConfirm(VersionPreference versionPreference, DialogInterface dialog, int which) {
		// The flag is cleared before dismissing, so showExpiredTrackDialog does not show the popup
		// again. The lambda in showExpiredTrackDialog does the same.
		versionPreference.setShowMigrationPopup(false);
		dialog.dismiss();
	}

	/**
	 * Button handlers that only close their dialog.
	 */
	static void onDismissClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	static void onDismissStatic(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	// 0: 정적 아이콘, 1: 애니메이션 아이콘
	public void setStoreIcon(int type) {
		// Type 0 sets the static store image, and type 1 starts the new-store animation. Any other
		// value changes nothing.
		switch (type) {
			case 0:
				storeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_menu_store));
				break;
			case 1:
				storeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ani_new_store));
				((AnimationDrawable) storeButton.getDrawable()).start();
				break;
			default:
				break;
		}
	}

	// 내곡 페이지 화면 표시
	public void showMySongPage() {
		// Gives the same button state as tapping my songs, but with no sound effect, screen view
		// or stop-preview event.
		verticalViewpager.setCurrentItem(0);
		mySongButton.setSelected(true);
		storeButton.setSelected(false);
		moreGameButton.setSelected(false);
		rankButton.setSelected(false);
		setMoreGameIcon(false);
	}

	/**
	 * Mirrors the store button branch without the sound effect and screen view, and is used by
	 * event handlers and the new-song popup.
	 */
	public void showStorePage() {
		setStoreIcon(0);
		verticalViewpager.setCurrentItem(1);
		mySongButton.setSelected(false);
		storeButton.setSelected(true);
		rankButton.setSelected(false);
		moreGameButton.setSelected(false);
		setMoreGameIcon(false);
	}

	public void showRankPage() {
		// Selects the rank page, then reloads the rank fragment when it is attached.
		verticalViewpager.setCurrentItem(2);
		mySongButton.setSelected(false);
		storeButton.setSelected(false);
		rankButton.setSelected(true);
		moreGameButton.setSelected(false);
		setMoreGameIcon(false);
		refreshRankFragment();
	}

	public MySongFragment getMySongFragment() {
		return mySongFragment;
	}

	public RankFragment getRankFragment() {
		return rankFragment;
	}

	private void refreshSongList() {
		// A fresh RecordPreference supplies the last anchor id. The presenter receives the user
		// id, that anchor, 30 and null.
		RecordPreference recordPreference = new RecordPreference(this);
		presenter.startGame(accountPreference.getUserId(), recordPreference.getLastAnchorId(), 30, null);
	}

	// 곡 선택모드로 이동
	public void moveToSelectMode(int trackId) {
		// Only a song stored locally can be played. Without one, a dialog offers to go to the
		// store.
		SongPreference songPreference = new SongPreference(this);
		final Song songInfo = songPreference.findSong(trackId);
		if (songInfo == null) {
			DebugLog.log("MainActivity", "song null");
			// 보유하지 않은 곡을 선택한 경우 스토어로 이동하는 다이얼로그를 표시
			new AlertDialogWrapper.Builder(MainActivity.this)
					.setMessage(getString(R.string.shin_dialog_unable_play_msg))
					.setPositiveText(getString(R.string.shin_dialog_go_to_store))
					.setPositiveListener((dialog, which) -> {
						dialog.dismiss();
						// Leads to onMoveToStore, the same path that onMoveConfirm uses.
						getEventBus().post(new ValueHolders.MoveToStoreEvent());
					})
					.setNegativeText(getString(R.string.shin_dialog_cancel))
					.setNegativeListener((dialog, which) -> dialog.dismiss())
					.build();
		} else {
			DebugLog.log("MainActivity", "moveToSelectMode songInfo = " + trackId);
			// The server copy of the song is requested here, but select mode opens below straight
			// away with the local copy, without waiting for the response.
			songApi.getSong(trackId).enqueue(new ApiCallback2<SongResponse>(this) {
				Activity activity = MainActivity.this;

				@Override
				protected void handleSuccess(final Call<SongResponse> call, final SongResponse response) {
					DebugLog.log("MainActivity", "songInfo onResponse");

					SongPreference songPreference = new SongPreference(activity);
					Song freshSong = response.song;
					DebugLog.log("MainActivity", freshSong);
					// The server copy replaces the stored song, so the locally kept play time and
					// ad-watched time are copied onto it first. Otherwise addSong would store the
					// response's values for them.
					freshSong.setCurrentPlayTime(songInfo.getCurrentPlayTime());
					freshSong.setAdWatchedTime(songInfo.getAdWatchedTime());
					songPreference.addSong(freshSong);
					DebugLog.log("MainActivity", "이벤트버스보내기");
					// The my-song page redraws, and IndexHolder carries the track id of the
					// refreshed song.
					getEventBus().post(new ValueHolders.UpdateMySongEvent());
					getEventBus().post(new ValueHolders.IndexHolder(freshSong.getTrackId()));
				}

				@Override
				protected void onError(kr.tordania.android.tapsonicorigin.model.Error error) {
					// Errors are only logged, and the select screen is already open with the
					// cached song.
					DebugLog.log("MainActivity", "onResponseTordaniaError = " + error);
				}

				@Override
				protected void handleFailure(final Call<SongResponse> call, final Throwable t) {
					DebugLog.log("MainActivity", "onResponseFailure t = " + t);
				}
			});

			// Opened right after enqueueing, with the song read from SongPreference before the
			// request.
			TrackType track = new TrackType(songInfo);
			songSelector.openSelectMode(MainActivity.this, track);
		}
	}

	public void showUnlockDialog() {
		// Opens the manage-song screen through the navigator.
		songSelector.openManageSong(MainActivity.this);
	}

	public void moveToDownload(int trackId, boolean useRewardVideo, boolean isSong, final ArrayList<Integer> trackList) {
		DebugLog.log("MainActivity", "moveToDownload");
		// The track id is copied so the callback methods can report it to the store fragment after
		// a failure.
		final int trackId_ = trackId;
		DebugLog.log("MainActivity", "trackId = " + trackId_);
		songApi.getSong(trackId_).enqueue(new SongDownloadCallback(this) {
			Activity activity4 = MainActivity.this;
			@Override
			protected void handleSuccess(Call<SongResponse> call, SongResponse data) {
				final Song songInfo = data.song;
				DebugLog.log("MainActivity", songInfo);
				TrackType track = new TrackType(songInfo);

				boolean isTutorialSong = false;
				// A track counts as a tutorial track when its id is in SongUtil's tutorial list.
				// Such tracks skip the storage check but still need a network.
				for (Integer tutorialId : SongUtil.getTutorialTrackIds(MainActivity.this)) {
					if (tutorialId == track.getTrackId()) {
						isTutorialSong = true;
						break;
					}
				}

				// 튜토리얼 곡이 아니면 10MB 이상의 저장 공간이 필요
				if (isTutorialSong == false &&
						10485760L > FileUtil.getAvailableStorage()) {
					// 10485760 bytes is 10 × 1024 × 1024. For example, a non-tutorial track with 8
					// MB free gets this dialog and is reported to the store fragment as failed.
					new AlertDialogWrapper.Builder(MainActivity.this)
							.setTitle(MainActivity.this.getString(R.string.shin_dialog_not_enough_storage_title))
							.setMessage(MainActivity.this.getString(R.string.shin_dialog_not_enough_storage_msg))
							.setPositiveText(MainActivity.this.getString(R.string.shin_dialog_ok))
							.setHideNegative(true)
							.build();

					if (storeFragment.isAdded()) {
						storeFragment.onDownloadFail(track.getTrackId());
					}
				} else if (!NetworkUtil.isNetworkAvailable(MainActivity.this)) {
					// The network check runs only after the storage check passes.
					new AlertDialogWrapper.Builder(MainActivity.this)
							.setTitle(MainActivity.this.getString(R.string.shin_dialog_download_network_title))
							.setMessage(MainActivity.this.getString(R.string.shin_dialog_download_network_msg))
							.setPositiveListener((dialog, which) -> dialog.dismiss())
							.setPositiveText(MainActivity.this.getString(R.string.shin_dialog_dismiss))
							.setHideNegative(true)
							.build();

					if (storeFragment.isAdded()) {
						storeFragment.onDownloadFail(track.getTrackId());
					}
				} else if (isSong) {
					// The package path passes the whole track list, as onSuccessEffectuate does
					// for tracks that are not downloaded.
					songSelector.openDownloadPackage(MainActivity.this, track, isSong, trackList);
				} else {
					// realSong is true when the song is not purchased. If it differs from
					// useRewardVideo, realSong is passed. Otherwise the two are equal, so the flag
					// passed is always the value of realSong. For a purchased song with
					// useRewardVideo true, realSong is false and false is passed.
					boolean realSong = !SongUtil.isPurchased(songInfo);
					if (realSong != useRewardVideo) {
						songSelector.openDownloadAdWatch(MainActivity.this, track, realSong);
					} else {
						songSelector.openDownloadAdWatch(MainActivity.this, track, useRewardVideo);
					}
				}
			}

			@Override
			protected void onError(kr.tordania.android.tapsonicorigin.model.Error error) {
				// Shows the server's error message, then marks the original track id as failed in
				// the store.
				new AlertDialogWrapper.Builder(activity4)
						.setTitle(activity4.getString(R.string.shin_dialog_failed))
						.setMessage(error.getMessage())
						.setPositiveText(activity4.getString(R.string.shin_dialog_ok))
						.setHideNegative(true)
						.build();

				if (storeFragment.isAdded()) {
					storeFragment.onDownloadFail(trackId_);
				}
			}

			@Override
			protected void handleFailure(Call<SongResponse> call, Throwable t) {
				// The store is told of the failure right away, whatever the user picks. Try again
				// clones the call, because a Retrofit Call cannot be enqueued twice, and reuses
				// this callback, so a repeated failure shows this dialog again.
				new AlertDialogWrapper.Builder(activity4)
						.setTitle(activity4.getString(R.string.shin_dialog_network_title))
						.setMessage(activity4.getString(R.string.shin_dialog_network_msg))
						.setPositiveListener((dialog, which) -> {
							// 같은 요청을 다시 보냄
							call.clone().enqueue(this);
							dialog.dismiss();
						})
						.setPositiveText(activity4.getString(R.string.shin_dialog_tryagain))
						.setNegativeText(activity4.getString(R.string.shin_dialog_no))
						.build();

				if (storeFragment.isAdded()) {
					storeFragment.onDownloadFail(trackId_);
				}
			}
		});
	}

	/**
	 * One dialog is reused while the field is non-null (it was left with Back); it reloads the
	 * saved options. Confirm and close clear the field. The per-option change callbacks do
	 * nothing.
	 */
	public void showGameOptionDialog() {
		// Options are read from a new OptionPreference on each call. A kept dialog reloads its
		// options through refreshOptions.
		final OptionPreference optionPreference = new OptionPreference(this);
		if(gameOptionDialog == null) {
			gameOptionDialog = new GameOptionDialog(this, optionPreference);
		} else {
			gameOptionDialog.refreshOptions();
		}
		// The listener is replaced on every call, so whichever dialog instance is showing clears
		// this activity's field when confirmed or closed.
		gameOptionDialog.setListener(new GameOptionDialog.Callback() {
			@Override
			public void onSpeedChanged(int speed) {

			}

			@Override
			public void onRandomChanged(int random) {

			}

			@Override
			public void onFadeChanged(int fade) {

			}

			@Override
			public void onOptionsConfirmed(int speed, int random, int fade) {
				MainActivity.this.gameOptionDialog = null;
			}

			@Override
			public void onClose() {
				MainActivity.this.gameOptionDialog = null;
			}
		});
		gameOptionDialog.show();
	}

	public void showItemStoreDialog() {
		// Closes a dialog that is still open, so that only one item store dialog exists. A new one
		// is built on every call.
		if (itemStoreDialog != null && itemStoreDialog.isShowing()) {
			itemStoreDialog.dismiss();
		}
		itemStoreDialog = new ItemStoreDialog(this, userDataManager, new ItemStoreDialog.Callback() {
			@Override
			public void onFinished() {
				// Leads to onUpdateItemStore, which refreshes the point displays and this dialog
				// if it is still showing.
				getEventBus().post(new ValueHolders.UpdateItemStoreEvent());
			}
		});
		itemStoreDialog.show();
	}

	@Subscribe
	public void onShowEventPopupDialog(ValueHolders.SlotHolder event) {
		// Both preferences are created for every event, though only the review case uses them.
		final FeedbackPreference feedbackPreference = new FeedbackPreference(this);
		final LogPreference logPreference = new LogPreference(this);

		// Values 0 to 4 pick a dialog, and other values are ignored. The tutorial and event popups
		// each share one field, and any dialog of that kind still showing is dismissed first.
		switch (event.getValue()) {
			case 0:
				DebugLog.log("MainActivity", "TYPE_EVENT_POPUP_TUTORIAL_STEP1");
				if (tutorialDialog != null && tutorialDialog.isShowing()) {
					tutorialDialog.dismiss();
				}
				tutorialDialog = new TutorialDialog(this, 0);
				tutorialDialog.show();
				break;

			case 1:
				DebugLog.log("MainActivity", "TYPE_EVENT_POPUP_TUTORIAL_STEP3");
				if (tutorialDialog != null && tutorialDialog.isShowing()) {
					tutorialDialog.dismiss();
				}
				tutorialDialog = new TutorialDialog(this, 1);
				tutorialDialog.show();
				break;

			case 2:
				DebugLog.log("MainActivity", "TYPE_EVENT_POPUP_HIT_SONG");
				if (eventPopupDialog != null && eventPopupDialog.isShowing()) {
					eventPopupDialog.dismiss();
				}
				eventPopupDialog = new EventPopupDialog(this, 0);
				eventPopupDialog.show();
				break;

			case 3:
				DebugLog.log("MainActivity", "TYPE_EVENT_POPUP_NEW_SONG");
				if (eventPopupDialog != null && eventPopupDialog.isShowing()) {
					eventPopupDialog.dismiss();
				}
				eventPopupDialog = new EventPopupDialog(this, 1, new EventPopupDialog.Callback() {
					@Override
					public void onResult(int result) {
						// Only result 1 leads to the store page, and any other result does
						// nothing.
						if (result == 1) {
							showStorePage();
						}
					}
				});
				eventPopupDialog.show();
				break;

			case 4:
				DebugLog.log("MainActivity", "TYPE_EVENT_POPUP_REVIEW");
				if (reviewDialog != null && reviewDialog.isShowing()) {
					reviewDialog.dismiss();
				}
				reviewDialog = new ReviewDialog(this, new ReviewDialog.ReviewListener() {
					@Override
					public void onEnjoyYes() {
					}

					@Override
					public void onEnjoyNo() {
					}

					@Override
					public void onRateYes() {
						// Opens the store listing for this package through a market URI, then
						// turns off feedback prompts, logs success and uploads the logs.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

						feedbackPreference.disableFeedback();
						logPreference.addFeedbackLog(TapSonicLog.SUCCESS);
						userDataManager.uploadLogs();
					}

					@Override
					public void onRateNo() {
						// Logs the refusal without disabling feedback.
						logPreference.addFeedbackLog(TapSonicLog.FAIL);
						userDataManager.uploadLogs();
					}

					@Override
					public void onFeedbackYes() {
						// Opens a mail app with a mailto URI. Any exception is caught, and
						// disableFeedback is then skipped because it comes after startActivity.
						try {
							Uri uri = Uri.parse("mailto:support@help.example");
							Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
							startActivity(intent);

							feedbackPreference.disableFeedback();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFeedbackNo() {

					}
				});
				reviewDialog.show();
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void onChangeMainPage(ValueHolders.OffsetHolder offset) {
		DebugLog.log("MainActivity", "onChangeMainPage");
		// Offsets 0, 1 and 2 open my songs, the store and rank. Any other value, including 3,
		// leaves the page unchanged.
		if (offset.getValue() == 0) {
			showMySongPage();
		} else if (offset.getValue() == 1) {
			showStorePage();
		} else if (offset.getValue() == 2) {
			showRankPage();
		}
	}

	@Subscribe
	public void onChangeNewStoreIcon(ValueHolders.NewStoreIconEvent event) {
		// Turns on the animated store icon, which stays until the store page is opened.
		setStoreIcon(1);
	}

	@Subscribe
	public void onUpdateMySong(ValueHolders.UpdateMySongEvent event) {
		DebugLog.log("MainActivity", "onUpdateMySong");
		// The my-song fragment reloads its song list.
		getMySongFragment().updateSongs();
	}

	@Subscribe
	public void onUpdateItemStore(ValueHolders.UpdateItemStoreEvent event) {
		DebugLog.log("MainActivity", "onUpdateItemStore");
		// Point text in the rank and my-song pages is refreshed, and the item store dialog too if
		// it is showing.
		getRankFragment().updatePointText();
		getMySongFragment().refreshPoint();
		if (itemStoreDialog != null && itemStoreDialog.isShowing()) {
			itemStoreDialog.refresh();
		}
	}

	@Subscribe
	public void onMoveToStore(ValueHolders.MoveToStoreEvent event) {
		DebugLog.log("MainActivity", "onMoveToStore");
		showStorePage();
	}

	@Subscribe
	public void onMoveToSelectMode(ValueHolders.TrackTypeHolder event) {
		// Routes through moveToSelectMode using only the track id of the event's track.
		moveToSelectMode(event.getTrackType().getTrackId());
	}

	@Subscribe
	public void onRequestRankSongDetail(ValueHolders.CounterHolder event) {
		if (rankFragment.isAdded()) {
			// The counter value is passed as the track id whose ranking is loaded.
			rankFragment.loadTrackRanking(event.getValue());
		}
	}

	@Subscribe
	public void onDownloadStatus(ValueHolders.FlagCountHolder event) {
		DebugLog.log("MainActivity", "onDownloadStatus");
		// The flag picks success or failure, and the count is passed to the store as the track id.
		if (event.getFlag()) {
			if (storeFragment.isAdded()) {
				storeFragment.onDownloadSuccess(event.getCount());
			}
		} else {
			if (storeFragment.isAdded()) {
				storeFragment.onDownloadFail(event.getCount());
			}
		}
	}

	@Subscribe
	public void onDeleteSong(ValueHolders.LevelHolder event) {
		DebugLog.log("MainActivity", "onDeleteSong");
		if (storeFragment.isAdded()) {
			// The level value is passed to the store as the id of the deleted song.
			storeFragment.onDeleteSong(event.getValue());
		}
	}

	@Subscribe
	public void onMoveToSongDetail(ValueHolders.ScoreHolder event) {
		DebugLog.log("MainActivity", "onMoveToSongDetail");
		// Switches to the store page first, so the song detail opens on the visible page.
		showStorePage();
		if (storeFragment.isAdded()) {
			storeFragment.moveToSongDetail(event.getValue());
		}
	}

	@Subscribe
	public void onStopPreview(ValueHolders.StopPreviewEvent event) {
		DebugLog.log("MainActivity", "onStopPreview");
		if (storeFragment.isAdded()) {
			// Posted by the my-song and more-game buttons, so that leaving the store silences its
			// preview.
			storeFragment.stopPreview(true);
		}
	}

	@Subscribe
	public void onShowItemDialog(ValueHolders.ShowItemDialogEvent event) {
		showItemStoreDialog();
	}

	@Subscribe
	public void onSuccessEffectuate(ValueHolders.EffectuateHolder holder) {
		DebugLog.log("MainActivity", "onSuccessEffectuate");
		// The store fragment is told of the purchase before any download or local update.
		if (storeFragment.isAdded()) {
			storeFragment.onPurchaseSuccess(holder.getEffectuate());
		}
		SongPreference songPreference = new SongPreference(this);
		// A single purchased track is either downloaded through the single-track path or, if
		// already stored, marked as temporarily purchased, re-fetched and highlighted with
		// IndexHolder.
		if (holder.getEffectuate().getTrackIds().size() == 1) {
			int trackId = holder.getEffectuate().getTrackIds().get(0);
			Song song = songPreference.findSong(trackId);
			if (song == null) {
				moveToDownload(trackId, false, false, null);
			} else {
				song.setTempPurchased(true);
				songPreference.addSong(song);
				userDataManager.fetchSong(this, trackId);
				getEventBus().post(new ValueHolders.IndexHolder(trackId));
				getMySongFragment().updateSongs();
			}
		} else {
			int trackId;
			ArrayList<Integer> notDownloadTrackIds = new ArrayList<>();
			ArrayList<Integer> downloadTrackIds = new ArrayList<>();
			// With several tracks, or none, ids are split into tracks not yet stored and tracks
			// already stored. With ids 4, 9 and 11 where only 9 is stored, the result is
			// moveToDownload(4, false, true, [4, 11]) and 9 is marked and fetched. An empty list
			// does nothing beyond the store notification.
			for (int i = 0; i < holder.getEffectuate().getTrackIds().size(); i++) {
				trackId = holder.getEffectuate().getTrackIds().get(i);
				Song song = songPreference.findSong(trackId);
				if (song == null) {
					notDownloadTrackIds.add(trackId);
				} else {
					downloadTrackIds.add(trackId);
				}
			}

			if (notDownloadTrackIds.size() != 0) {
				moveToDownload(notDownloadTrackIds.get(0), false, true, notDownloadTrackIds);
			}

			if (downloadTrackIds.size() != 0) {
				for (int i = 0; i < downloadTrackIds.size(); i++) {
					trackId = downloadTrackIds.get(i);
					Song song = songPreference.findSong(trackId);
					song.setTempPurchased(true);
					songPreference.addSong(song);
					userDataManager.fetchSong(MainActivity.this, trackId);
				}
				// The my-song page redraws once, after all stored tracks are updated.
				getMySongFragment().updateSongs();
			}

		}
	}

	@Subscribe
	public void onFailureEffectuate(ValueHolders.FailureEffectuateEvent event) {
		DebugLog.log("MainActivity", "onFailureEffectuate");
		// Try again resends the JSON of the effectuate value that the application holds when the
		// button is pressed. The dialog has no negative button and is built with
		// setCancelable(false).
		new AlertDialogWrapper.Builder(this)
				.setTitle(getString(R.string.shin_dialog_effectuate_fail_title))
				.setMessage(getString(R.string.shin_dialog_effectuate_fail_msg))
				.setPositiveText(getString(R.string.shin_dialog_tryagain))
				.setPositiveListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PurchaseUtil.requestEffectuate(TapSonicApplication.getTapSonicApplication().getCheckEffectuate().getJsonValue());
						dialog.dismiss();
					}
				}).setHideNegative(true)
				.setCancelable(false)
				.build();
	}

	@Subscribe
	public void onFailurePurchase(ValueHolders.FailurePurchaseEvent event) {
		DebugLog.log("MainActivity", "onFailurePurchase");
		// Uses the same title and message as the effectuate failure, but its button only dismisses
		// the dialog.
		new AlertDialogWrapper.Builder(this)
				.setTitle(getString(R.string.shin_dialog_effectuate_fail_title))
				.setMessage(getString(R.string.shin_dialog_effectuate_fail_msg))
				.setPositiveText(getString(R.string.shin_dialog_tryagain))
				.setPositiveListener((dialog, which) -> dialog.dismiss()).setHideNegative(true)
				.setCancelable(false)
				.build();
	}

	public void showExpiredTrackDialog() {
		DebugLog.log("MainActivity", "showExpiredTrackDialog");
		final VersionPreference versionPreference = new VersionPreference(this);
		// Shown only while the migration flag is set. Confirming clears the flag, so the dialog
		// appears once.
		if (versionPreference.isShowMigrationPopup()) {
			new AlertDialogWrapper.Builder(this)
					.setTitle(getString(R.string.shin_dialog_unable_play_title))
					.setMessage(getString(R.string.shin_dialog_track_expired_msg))
					.setPositiveText(getString(R.string.shin_dialog_ok))
					.setPositiveListener((dialog, which) -> {
						versionPreference.setShowMigrationPopup(false);
						dialog.dismiss();
					})
					.setHideNegative(true)
					.setCancelable(false)
					.build();
		}
	}

	@Subscribe
	public void onUpdateMySongFragmentBanner(ValueHolders.UpdateBannerEvent event) {
		DebugLog.log("MainActivity", "onUpdateMySongFragmentBanner");
		// The my-song fragment redraws its banner.
		getMySongFragment().updateBanner();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.log("MainActivity", "main onActivityResult");
		// Results go to the item store dialog only while it is showing, then to adAction and the
		// Facebook callback manager when they exist.
		if (itemStoreDialog != null && itemStoreDialog.isShowing()) {
			itemStoreDialog.handleActivityResult(requestCode, resultCode, data);
		}
		if (adAction != null) {
			adAction.handleActivityResult(requestCode, resultCode, data);
		}

		if(callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void showMoreGameError() {
		// Hides the blur overlay before telling the user the more-games page failed.
		blurView.setVisibility(View.GONE);
		new AlertDialogWrapper.Builder(this)
				.setTitle(getString(R.string.activity_moregame_error_title))
				.setMessage(getString(R.string.activity_moregame_error_text))
				.setPositiveText(getString(R.string.shin_dialog_ok))
				.setHideNegative(true)
				.build();
	}

	public void loginWithFacebook() {
		// Asks only for the public_profile permission. The result comes back through
		// onActivityResult into callbackManager, which then calls the callback registered below.
		List<String> permissionNeeds = Arrays.asList("public_profile");
		LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);

		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						// The access token is passed on for the server link. Cancel and error
						// clear the Facebook info in the rank page.
						requestFacebookInfo(loginResult.getAccessToken().getToken());
					}

					@Override
					public void onCancel() {
						rankFragment.updateFacebookInfo(null);
					}

					@Override
					public void onError(FacebookException e) {
						rankFragment.updateFacebookInfo(null);
					}
				});
	}

	private void requestFacebookInfo(String fbToken) {
		// A null or empty token counts as a failed login.
		if(TextUtils.isEmpty(fbToken) == true) {
			rankFragment.updateFacebookInfo(null);
		} else {
			AccountPreference accountPreference = new AccountPreference(MainActivity.this);
			try {
				// Sends the user id and the token to the server. Every outcome, including an
				// exception while building the call, ends in updateFacebookInfo, with null on any
				// failure.
				songApi.connectFacebook(accountPreference.getUserId(), fbToken).enqueue(new ApiCallback2<FacebookResponse>(this) {
					@Override
					protected void handleSuccess(Call<FacebookResponse> call, FacebookResponse response) {
						rankFragment.updateFacebookInfo(response.facebookInfo);
					}

					@Override
					protected void onError(kr.tordania.android.tapsonicorigin.model.Error error) {
						rankFragment.updateFacebookInfo(null);
					}

					@Override
					protected void handleFailure(Call<FacebookResponse> call, Throwable t) {
						rankFragment.updateFacebookInfo(null);
					}
				});
			} catch (Exception e) {
				rankFragment.updateFacebookInfo(null);
			}
		}
	}

	public void showRankSong(long anchorId) {
		// Both calls are skipped while the rank fragment is missing or not attached.
		if(rankFragment != null && rankFragment.isAdded()) {
			rankFragment.loadUserRankStatus(anchorId);
		}
	}

	public void showRankSongById(int songId) {
		if(rankFragment != null && rankFragment.isAdded()) {
			rankFragment.loadTrackRanking(songId);
		}
	}
}
