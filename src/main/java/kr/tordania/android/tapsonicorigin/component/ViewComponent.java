/*
 * Declares injection targets for the game's activities, fragments and InGameView, on top of those
 * inherited from SplashComponent. Each method takes one concrete type, and the implementing
 * component fills that object's fields. Java picks among these overloads by the argument's static
 * type at compile time, so an object passed as a supertype is matched against the supertype's
 * method, or fails to compile if no method takes it.
 */
package kr.tordania.android.tapsonicorigin.component;

import kr.tordania.android.tapsonicorigin.view.download.DownloadActivity;
import kr.tordania.android.tapsonicorigin.view.download.DownloadTestActivity;
import kr.tordania.android.tapsonicorigin.view.gameloading.GameLoadingActivity;
import kr.tordania.android.tapsonicorigin.view.gameover.GameOverActivity;
import kr.tordania.android.tapsonicorigin.view.gameresult.GameResultActivity;
import kr.tordania.android.tapsonicorigin.view.history.HistoryFragment;
import kr.tordania.android.tapsonicorigin.view.ingame.old.InGameView;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.managesong.ManageSongActivity;
import kr.tordania.android.tapsonicorigin.view.more.MoreGameFragment;
import kr.tordania.android.tapsonicorigin.view.mysong.MySongFragment;
import kr.tordania.android.tapsonicorigin.view.rank.GlobalRankFragment;
import kr.tordania.android.tapsonicorigin.view.rank.LocalRankFragment;
import kr.tordania.android.tapsonicorigin.view.rank.RankFragment;
import kr.tordania.android.tapsonicorigin.view.rank.SongsRankFragment;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;
import kr.tordania.android.tapsonicorigin.view.store.StoreWebViewFragment;
import kr.tordania.android.tapsonicorigin.view.test.TestActivity;
import kr.tordania.android.tapsonicorigin.view.video.VideoActivity;

/**
 * Extends SplashComponent as LoadingComponent does, so one implementation of this interface can
 * also inject SplashActivity.
 */
public interface ViewComponent extends SplashComponent {
  void inject(InGameView inGameView);

  void inject(TestActivity testActivity);

  void inject(VideoActivity videoActivity);

  void inject(DownloadActivity downloadActivity);

  void inject(DownloadTestActivity downloadTestActivity);

  void inject(GameLoadingActivity gameLoadingActivity);

  void inject(GameResultActivity gameResultActivity);

  void inject(GameOverActivity gameOverActivity);

  void inject(MainActivity mainActivity);

  void inject(MoreGameFragment moreGameFragment);

  void inject(StoreWebViewFragment storeWebViewFragment);

  void inject(MySongFragment mySongFragment);

  void inject(ManageSongActivity manageSongActivity);

  void inject(HistoryFragment historyFragment);

  void inject(RankFragment rankFragment);

  void inject(SongsRankFragment songsRankFragment);

  void inject(LocalRankFragment localRankFragment);

  void inject(GlobalRankFragment globalRankFragment);

  void inject(SelectModeActivity selectModeActivity);
}
