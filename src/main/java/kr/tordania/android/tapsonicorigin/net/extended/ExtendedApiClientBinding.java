package kr.tordania.android.tapsonicorigin.net.extended;

import kr.tordania.android.tapsonicorigin.net.ApiResponseCallback;

/**
 * Callers reach ExtendedApiClient through this interface, by way of ExtendedClient.
 */
public interface ExtendedApiClientBinding {
  void submitScore(ApiResponseCallback callback, long userId, long passScore, int totalTime);
  void submitName(ApiResponseCallback callback, long userId, String name);
}
