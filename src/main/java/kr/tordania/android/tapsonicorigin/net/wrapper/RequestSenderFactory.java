/*
 * Creates a new RequestSender on every get or create call, fetching the repository from the
 * provider each time, without member injection.
 */
package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import kr.tordania.android.tapsonicorigin.net.membership.MembershipRepository;

public final class RequestSenderFactory implements Factory {
  private final Provider<MembershipRepository> clientProvider;

  public RequestSenderFactory(Provider<MembershipRepository> clientProvider) {
    // Checked only when assertions are enabled; otherwise null is stored.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  public RequestSender create() {
    return new RequestSender(clientProvider.get());
  }

  /**
   * Static form of the constructor, typed as Factory<RequestSender>.
   */
  public static Factory<RequestSender> create(Provider<MembershipRepository> clientProvider) {
    return new RequestSenderFactory(clientProvider);
  }

}
