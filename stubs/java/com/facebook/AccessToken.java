// Stand-in for the Facebook login SDK (stubs/): only the members this app calls.
package com.facebook;

/**
 * A Facebook user's token, as a login returns it.
 */
public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
