/*
 * Stores the BasicApiClientBinding passed in through injection and exposes no methods of its own.
 */
package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.basic.BasicApiClientBinding;

public class SessionClient {
  private final BasicApiClientBinding apiClient;

  @Inject
  public SessionClient(BasicApiClientBinding apiClient) {
    this.apiClient = apiClient;
  }
}
