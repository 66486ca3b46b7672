/*
 * Defines membership sign-in and record requests; each method hands its asynchronous result to an
 * ApiCallback2 instead of returning it.
 */
package kr.tordania.android.tapsonicorigin.net.membership;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;

public interface MembershipRepository {
    void requestMembership(ApiCallback2 callback, String source);

    void requestSignIn(ApiCallback2 callback, String ppToken, String country);

    void requestRecord(ApiCallback2 callback, String source, long userId, long trackId);

    void requestRecordDetail(ApiCallback2 callback, String source, long userId, long trackId, long id);
}
