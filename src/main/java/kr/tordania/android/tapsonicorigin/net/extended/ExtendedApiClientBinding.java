/*
 * Contract for submitting a score and a name, each reporting back through an ApiCallback2 rather
 * than a return value.
 */
package kr.tordania.android.tapsonicorigin.net.extended;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;

public interface ExtendedApiClientBinding {
  void submitScore(ApiCallback2 callback, long userId, long passScore, int totalTime);
  void submitName(ApiCallback2 callback, long userId, String name);
}
