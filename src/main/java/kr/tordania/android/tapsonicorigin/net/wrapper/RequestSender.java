/*
 * Renames the four MembershipRepository requests. Each send method forwards the callback and its
 * other arguments, in the same order, to one repository call and returns nothing, so any result
 * must come back through the callback.
 */
package kr.tordania.android.tapsonicorigin.net.wrapper;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.membership.MembershipRepository;

public class RequestSender {
  private final MembershipRepository client;

  @Inject
  public RequestSender(MembershipRepository client) {
    this.client = client;
  }

  public void sendMessage(ApiCallback2 callback, String message) {
    client.requestMembership(callback, message);
  }

  public void sendMessageWithTag(ApiCallback2 callback, String message, String tag) {
    client.requestSignIn(callback, message, tag);
  }

  /**
   * delay and times are passed on as given, with no range check here.
   */
  public void sendTimedMessage(ApiCallback2 callback, String message, long delay, long times) {
    client.requestRecord(callback, message, delay, times);
  }

  /**
   * Here the extra tag is a long, unlike the String tag of sendMessageWithTag.
   */
  public void sendTimedMessageWithTag(ApiCallback2 callback, String message, long delay, long times, long tag) {
    client.requestRecordDetail(callback, message, delay, times, tag);
  }
}
