/*
 * Thin front for ExtendedApiClientBinding: both methods pass their arguments through unchanged and
 * in order, so results and failures are whatever the binding delivers through the callback.
 */
package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.extended.ExtendedApiClientBinding;

public class ExtendedClient {
  private final ExtendedApiClientBinding extendedApiClient;

  @Inject
  public ExtendedClient(ExtendedApiClientBinding extendedApiClient) {
    this.extendedApiClient = extendedApiClient;
  }

  /**
   * Arguments reach the binding's submitScore in the same positions.
   */
  public void submitScore(ApiCallback2 callback, long userId, long passScore, int totalTime) {
    extendedApiClient.submitScore(callback, userId, passScore, totalTime);
  }

  public void submitName(ApiCallback2 callback, long userId, String userName) {
    extendedApiClient.submitName(callback, userId, userName);
  }
}
