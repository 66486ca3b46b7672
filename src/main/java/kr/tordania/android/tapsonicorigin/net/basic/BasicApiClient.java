/*
 * Repository holding the API service and account preference it receives by injection. It adds only
 * a constructor to BaseRepository and implements the empty BasicApiClientBinding, so SessionClient
 * can depend on that interface.
 */
package kr.tordania.android.tapsonicorigin.net.basic;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.base.BaseRepository;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;

public class BasicApiClient
    extends BaseRepository
    implements BasicApiClientBinding {

  private final ApiService networkClient;
  private final AccountPreference settings;

  @Inject
  public BasicApiClient(ApiService networkClient, AccountPreference settings) {
    this.networkClient = networkClient;
    this.settings = settings;
  }
}
