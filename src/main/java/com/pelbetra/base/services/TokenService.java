package com.pelbetra.base.services;

import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.models.AccessToken;

/**
 * The token of the signed-in user.
 */
public class TokenService {
    private final Preferences preferences;

    public TokenService(Preferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The current user's token, or null when nobody is signed in.
     */
    public AccessToken getCurrentUserAccessToken() {
        return preferences.getUserAccessToken(preferences.getCurrentUserId());
    }
}
