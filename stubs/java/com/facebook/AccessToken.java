// Stand-in for the Facebook SDK (not served): the access token of a login.
package com.facebook;

import java.util.Set;

public final class AccessToken {

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        // Kept as passed, while the Facebook SDK keeps an unmodifiable copy and treats null as
        // empty.
        this.permissions = permissions;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
