/*
 * Gson fills it from the value of an API_OK login reply in PPCore.setJsonLoginResult; PPCore reads
 * the token and the member from it, and Gson ignores the reply's other keys.
 */
package com.brareno.core.internal.model;

/**
 * Value of a login reply, {"access_token", "is_guest_login", "conflict_member_id", "member":
 * {"member_id", "reg_nation", "nickname"}}, of which the SDK keeps the token and the member id.
 */
public class LoginResult {

    private String accessToken;
    private Member member;

    public String getAccessToken() {
        return accessToken;
    }

    public Member getMember() {
        return member;
    }

    public static class Member {
        private long memberId;

        public long getMemberId() {
            return memberId;
        }
    }
}
