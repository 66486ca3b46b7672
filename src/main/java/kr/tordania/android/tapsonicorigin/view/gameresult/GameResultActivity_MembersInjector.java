/*
 * Injects GameResultActivity's dependencies from nine providers passed to the constructor or to
 * the static create factory, which only forwards them. injectMembers calls get() on each provider
 * every time it runs and assigns the results directly to the activity's fields. Those fields must
 * therefore stay non-private and keep these names.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.RetrofitManager;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.FeedbackPreference;
import kr.tordania.android.tapsonicorigin.preference.LogPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;

/**
 * Fills GameResultActivity's nine injected fields. Provider names differ from the fields they
 * feed: userProvider sets accountPreference, trackProvider feedbackPreference, scoreProvider
 * syncPreference, requestProvider logPreference, and remoteDataProvider apiService.
 */
public final class GameResultActivity_MembersInjector implements MembersInjector<GameResultActivity> {
  private final Provider<RecordPreference> recordProvider;

  private final Provider<AccountPreference> userProvider;

  private final Provider<FeedbackPreference> trackProvider;

  private final Provider<SyncPreference> scoreProvider;

  private final Provider<LogPreference> requestProvider;

  private final Provider<RankPresenter> rankPresenterProvider;

  private final Provider<ActivityNavigator> gameStarterProvider;

  private final Provider<RetrofitManager> sessionManagerProvider;

  private final Provider<ApiService> remoteDataProvider;

  /**
   * Parameters arrive in the same order as the fields and as create's arguments. Each provider is
   * checked for null only by assert, which is skipped unless assertions are enabled, so a null
   * provider shows up later as a NullPointerException in injectMembers.
   */
  public GameResultActivity_MembersInjector(
      Provider<RecordPreference> recordProvider, 
      Provider<AccountPreference> userProvider, 
      Provider<FeedbackPreference> trackProvider, 
      Provider<SyncPreference> scoreProvider, 
      Provider<LogPreference> requestProvider, 
      Provider<RankPresenter> rankPresenterProvider, 
      Provider<ActivityNavigator> gameStarterProvider, 
      Provider<RetrofitManager> sessionManagerProvider, 
      Provider<ApiService> remoteDataProvider) {  assert recordProvider != null;
    this.recordProvider = recordProvider;   assert userProvider != null;
    this.userProvider = userProvider;   assert trackProvider != null;
    this.trackProvider = trackProvider;   assert scoreProvider != null;
    this.scoreProvider = scoreProvider;   assert requestProvider != null;
    this.requestProvider = requestProvider;   assert rankPresenterProvider != null;
    this.rankPresenterProvider = rankPresenterProvider;   assert gameStarterProvider != null;
    this.gameStarterProvider = gameStarterProvider;   assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;   assert remoteDataProvider != null;
    this.remoteDataProvider = remoteDataProvider;
  }

  /**
   * Static entry point that passes its nine providers unchanged to the constructor.
   */
  public static MembersInjector<GameResultActivity> create(Provider<RecordPreference> recordProvider,
      Provider<AccountPreference> userProvider,
      Provider<FeedbackPreference> trackProvider, Provider<SyncPreference> scoreProvider,
      Provider<LogPreference> requestProvider, Provider<RankPresenter> rankPresenterProvider,
      Provider<ActivityNavigator> gameStarterProvider,
      Provider<RetrofitManager> sessionManagerProvider, Provider<ApiService> remoteDataProvider) {
    return new GameResultActivity_MembersInjector(recordProvider, userProvider, trackProvider, scoreProvider, requestProvider, rankPresenterProvider, gameStarterProvider, sessionManagerProvider, remoteDataProvider);
  }

  @Override
  public void injectMembers(GameResultActivity instance) {
    // A null activity is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order. If a provider's get() throws, the fields above it are
    // already set and the rest keep their old values.
    instance.recordPreference = recordProvider.get();
    instance.accountPreference = userProvider.get();
    instance.feedbackPreference = trackProvider.get();
    instance.syncPreference = scoreProvider.get();
    instance.logPreference = requestProvider.get();
    instance.rankPresenter = rankPresenterProvider.get();
    // These two mappings also differ by name: gameStarterProvider fills navigator and
    // sessionManagerProvider fills retrofitManager.
    instance.navigator = gameStarterProvider.get();
    instance.retrofitManager = sessionManagerProvider.get();
    instance.apiService = remoteDataProvider.get();
  }
}
