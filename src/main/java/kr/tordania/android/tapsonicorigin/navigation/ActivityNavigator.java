/*
 * Starts each app screen from the given activity, packing the screen's inputs as intent extras
 * under fixed string keys. Every public open method runs the same gate: it reads the uptime clock,
 * compares it with lastClickTime, stores the new time, and launches only if more than 600 ms have
 * passed and the activity is non-null. The timestamp lives in one field shared by all open methods
 * of an instance, so a tap that opens one screen also throttles a different open call that follows
 * it. Select mode and video launch for a result with request codes 1001 and 1002, and the rest
 * launch plainly.
 */
package kr.tordania.android.tapsonicorigin.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.model.more.MoreGameContent;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.download.DownloadTestActivity;
import kr.tordania.android.tapsonicorigin.view.gameloading.GameLoadingActivity;
import kr.tordania.android.tapsonicorigin.view.gameover.GameOverActivity;
import kr.tordania.android.tapsonicorigin.view.gameresult.GameResultActivity;
import kr.tordania.android.tapsonicorigin.view.ingame.old.InGameView;
import kr.tordania.android.tapsonicorigin.view.loading.LoadingActivity;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.managesong.ManageSongActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;
import kr.tordania.android.tapsonicorigin.view.video.VideoActivity;

// Each open method is ignored when called within 600 ms of the previous call.
public class ActivityNavigator {

	
	/**
	 * Uptime of the most recent open call, accepted or not. It starts at 0, so the first call
	 * passes once the device has been up for more than 600 ms.
	 */
	private long lastClickTime;
	
	private void navigateTo(Activity current, Intent intent) {
		current.startActivity(intent);
	}
	
	private void navigateToForResult(Activity current, Intent intent, int requstCode) {
		current.startActivityForResult(intent, requstCode);
	}
	
	public void openLoading(Activity current) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		// The time is stored before the check, so ignored calls also restart the window: calls at
		// 0, 500 and 1000 ms open only the first, since the third is measured from 500, not from
		// 0.
		lastClickTime = currentTime;
		
		// A null activity still updates lastClickTime, so it blocks a valid call made within the
		// next 600 ms.
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, LoadingActivity.class);
			navigateTo(current, intent);
		}
	}
	
	public void openMain(Activity current, boolean isFirst) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, MainActivity.class);
			intent.putExtra("EXTRA_MAIN_IS_FIRST", isFirst);
			navigateTo(current, intent);
		}
	}
	
	public void openSelectMode(Activity current, TrackType trackType) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, SelectModeActivity.class);
			intent.putExtra("EXTRA_SELECT_MODE_TRACK_TYPE", trackType);
			// Launched for a result under request code 1001, which the calling activity's
			// onActivityResult must match to handle the reply.
			navigateToForResult(current, intent, 1001);
		}
	}
	
	public void openManageSong(Activity current) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, ManageSongActivity.class);
			navigateTo(current, intent);
		}
	}
	
	public void openGameLoading(Activity current, TrackType trackType) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, GameLoadingActivity.class);
			intent.putExtra("EXTRA_GAME_LOADING_TRACK_TYPE", trackType);
			navigateTo(current, intent);
		}
	}
	
	public void openInGame(Activity current, TrackType trackType) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, InGameView.class);
			intent.putExtra("EXTRA_INGAME_TRACK_TYPE", trackType);
			navigateTo(current, intent);
		}
	}
	
	public void openDownloadPackage(Activity current, TrackType trackType, boolean isPackage, ArrayList<Integer> idList) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, DownloadTestActivity.class);
			intent.putExtra("EXTRA_DOWNLOAD_STORE_TRACK_TYPE", trackType);
			intent.putExtra("EXTRA_IS_PACKAGE", isPackage);
			// The id list goes in as an Integer array-list extra. openDownloadAdWatch targets the
			// same DownloadTestActivity with the same track-type key, but sets
			// EXTRA_IS_AD_WATCHING instead of EXTRA_IS_PACKAGE and the list.
			intent.putIntegerArrayListExtra("EXTRA_PACKAGE_ID_LIST", idList);
			navigateTo(current, intent);
		}
	}
	
	public void openDownloadAdWatch(Activity current, TrackType trackType, boolean watchAd) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, DownloadTestActivity.class);
			intent.putExtra("EXTRA_DOWNLOAD_STORE_TRACK_TYPE", trackType);
			intent.putExtra("EXTRA_IS_AD_WATCHING", watchAd);
			navigateTo(current, intent);
		}
	}
	
	public void openGameResult(Activity current, TrackType trackType, GameResultActivity.GameResultInfo resultInfo) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, GameResultActivity.class);
			intent.putExtra("EXTRA_GAME_RESULT_TRACK_TYPE", trackType);
			// putExtra compiles here only because resultInfo and trackType match one of its
			// overloads, so each must be storable as an intent extra.
			intent.putExtra("EXTRA_GAME_RESULT_INFO_TYPE", resultInfo);
			navigateTo(current, intent);
		}
	}
	
	public void openGameOver(Activity current, TrackType trackType, GameResultActivity.GameResultInfo resultInfo) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if(elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, GameOverActivity.class);
			intent.putExtra("EXTRA_GAME_OVER_TRACK_TYPE", trackType);
			// This is the same payload shape as openGameResult, but under the EXTRA_GAME_OVER_
			// keys and aimed at GameOverActivity.
			intent.putExtra("EXTRA_GAME_OVER_INFO_TYPE", resultInfo);
			navigateTo(current, intent);
		}
	}
	public void openVideo(Activity current, int type, MoreGameContent content) {
		long currentTime = SystemClock.uptimeMillis();
		long elapsedTime = currentTime - lastClickTime;
		
		lastClickTime = currentTime;
		
		if (elapsedTime > 600L && current != null) {
			Intent intent = new Intent(current, VideoActivity.class);
			intent.putExtra("EXTRA_VIDEO_TYPE", type);
			intent.putExtra("EXTRA_VIDEO_MORECONTENT", content);
			// Request code 1002 keeps the video reply apart from the select-mode reply (1001) in
			// the caller's onActivityResult.
			navigateToForResult(current, intent, 1002);
		}
	}

}
