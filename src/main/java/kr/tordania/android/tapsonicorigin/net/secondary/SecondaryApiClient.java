/*
 * Repository holding the API service and account preference it receives through its injected
 * constructor. Beyond that constructor it adds nothing to BaseRepository, and it implements the
 * empty SecondaryApiClientBinding that ConfigClient depends on.
 */
package kr.tordania.android.tapsonicorigin.net.secondary;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.base.BaseRepository;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;

public class SecondaryApiClient
    extends BaseRepository
    implements SecondaryApiClientBinding {
  private final ApiService networkClient;
  private final AccountPreference settings;

  @Inject
  public SecondaryApiClient(ApiService networkClient, AccountPreference settings) {
    this.networkClient = networkClient;
    this.settings = settings;
  }
}
