/*
 * Implements MembershipRepository by turning each request into one ApiService call and enqueuing
 * it with the caller's ApiCallback2. Results and errors go straight to that callback, and no state
 * is kept between requests.
 */
package kr.tordania.android.tapsonicorigin.net.membership;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.base.BaseRepository;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class MembershipDataRepository extends BaseRepository implements MembershipRepository {

    private final ApiService apiService;
    private final AccountPreference userStore;

    @Inject
    public MembershipDataRepository(ApiService apiService, AccountPreference userStore) {
        this.apiService = apiService;
        this.userStore = userStore;
    }

    @Override
    public void requestMembership(ApiCallback2 callback, String ppToken) {
        apiService.signIn(ppToken).enqueue(callback);
    }

    @Override
    public void requestSignIn(ApiCallback2 callback, String ppToken, String country) {

        DebugLog.log("MembershipDataRepository", "requestSignIn");

        // Same as requestMembership, but the country is also sent through signInWithCountry.
        apiService.signInWithCountry(ppToken, country).enqueue(callback);
    }

    @Override
    public void requestRecord(ApiCallback2 callback, String source, long userId, long trackId) {
        apiService.getUserChoice(source, userId, trackId).enqueue(callback);
    }

    @Override
    public void requestRecordDetail(ApiCallback2 callback, String source, long userId, long trackId, long recordId) {
        // Unlike requestRecord, this goes through postUserChoice and also carries the record id.
        apiService.postUserChoice(source, userId, trackId, recordId).enqueue(callback);
    }
}
