/*
 * Holds the SecondaryApiClientBinding it is constructed with. It exposes no methods, so the
 * reference is only stored.
 */
package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.secondary.SecondaryApiClientBinding;

public class ConfigClient {
  private final SecondaryApiClientBinding secondaryApiClient;

  @Inject
  public ConfigClient(SecondaryApiClientBinding secondaryApiClient) {
    this.secondaryApiClient = secondaryApiClient;
  }
}
