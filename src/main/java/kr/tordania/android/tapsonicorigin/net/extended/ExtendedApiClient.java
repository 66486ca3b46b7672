/*
 * Sends score and name submissions through the injected API service. Each method builds a call
 * object from the service and hands the caller's callback to enqueue on it. Both methods return
 * nothing, so the outcome reaches the caller only through that callback.
 */
package kr.tordania.android.tapsonicorigin.net.extended;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.base.BaseRepository;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;

public class ExtendedApiClient
    extends BaseRepository
    implements ExtendedApiClientBinding {

  private final ApiService networkClient;
  private final AccountPreference settings;

  @Inject
  public ExtendedApiClient(ApiService networkClient, AccountPreference settings) {
    this.networkClient = networkClient;
    this.settings = settings;
  }

  /**
   * Arguments go to getUserRecords in the order received, and the callback is passed to enqueue on
   * the returned object.
   */
  @Override
  public void submitScore(ApiCallback2 callback, long userId, long trackId, int score) {
    networkClient.getUserRecords(userId, trackId, score).enqueue(callback);
  }

  @Override
  public void submitName(ApiCallback2 callback, long userId, String userName)  {
    // userId and userName go to updateUserRecords unchanged and in that order, and the callback
    // goes to enqueue on the returned call.
    networkClient.updateUserRecords(userId, userName).enqueue(callback);
  }
}
