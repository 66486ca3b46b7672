/*
 * Returns the MembershipDataRepository it receives, unchanged, typed as the MembershipRepository
 * it implements.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import kr.tordania.android.tapsonicorigin.net.membership.MembershipDataRepository;
import kr.tordania.android.tapsonicorigin.net.membership.MembershipRepository;

public class SessionBindingModule {
    public MembershipRepository toSession(MembershipDataRepository membershipDataRepository) {
        return membershipDataRepository;
    }
}
