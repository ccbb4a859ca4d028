/*
 * Wraps one private SharedPreferences file and keeps device-level state in it. Tokens are stored
 * per community or per user under a prefixed key. The accounts on this device are a string set
 * that is rewritten as a whole. The device id is created once, on first read. Every write uses
 * apply, so it returns before the data reaches disk.
 */
package com.pelbetra.base.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbetra.base.models.AccessToken;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * What the app keeps on this device: the community, its client token, each account's token, the
 * accounts on this device and the current one, the device id and the push token.
 */
public class Preferences {
    private static final String CURRENT_COMMUNITY_ID = "current_community_id";
    /**
     * Prefix keys: the id is appended, so community "c1" stores its client token under
     * "client_token_c1", and user "u7" stores its token under "user_token_u7".
     */
    private static final String CLIENT_TOKEN = "client_token_";
    private static final String USER_TOKEN = "user_token_";
    private static final String CURRENT_USER_ID = "current_user_id";
    private static final String MINE_IDS = "mine_ids";
    private static final String DEVICE_ID = "device_id";
    private static final String PUSH_TOKEN = "push_token";

    private final SharedPreferences preferences;

    public Preferences(Context context) {
        this.preferences = context.getSharedPreferences("potato_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no community has been chosen yet.
     */
    public String getCurrentCommunityId() {
        return preferences.getString(CURRENT_COMMUNITY_ID, null);
    }

    public void setCurrentCommunityId(String communityId) {
        preferences.edit().putString(CURRENT_COMMUNITY_ID, communityId).apply();
    }

    public AccessToken getClientAccessToken(String communityId) {
        return token(CLIENT_TOKEN + communityId);
    }

    public void setClientAccessToken(String communityId, AccessToken token) {
        setToken(CLIENT_TOKEN + communityId, token);
    }

    public AccessToken getUserAccessToken(String userId) {
        return token(USER_TOKEN + userId);
    }

    /**
     * A null token drops the stored one.
     */
    public void setUserAccessToken(String userId, AccessToken token) {
        setToken(USER_TOKEN + userId, token);
    }

    public String getCurrentUserId() {
        // Returns an empty string rather than null when no user is signed in.
        return preferences.getString(CURRENT_USER_ID, "");
    }

    public void setCurrentUserId(String userId) {
        preferences.edit().putString(CURRENT_USER_ID, userId).apply();
    }

    public Set<String> getMineIds() {
        // Returns a copy because Android forbids changing the set that getStringSet returns.
        // Callers may edit the result freely.
        return new HashSet<>(preferences.getStringSet(MINE_IDS, new HashSet<>()));
    }

    public void setMineId(String userId) {
        setMineId(userId, false);
    }

    /**
     * Adds the id to the accounts on this device, or removes it.
     */
    public void setMineId(String userId, boolean remove) {
        // Reads a copy, changes it and writes the whole set back. Adding an id that is already
        // there, or removing an absent one, leaves the set the same.
        Set<String> ids = getMineIds();
        if (remove) {
            ids.remove(userId);
        } else {
            ids.add(userId);
        }
        preferences.edit().putStringSet(MINE_IDS, ids).apply();
    }

    public String getDeviceId() {
        // Created lazily on the first call and saved, so later calls return the same UUID until
        // the app data is cleared.
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public String getFirebaseToken() {
        return preferences.getString(PUSH_TOKEN, "");
    }

    private AccessToken token(String key) {
        String value = preferences.getString(key, null);
        // Only the token string is stored, so the rebuilt AccessToken holds only that string.
        return value == null ? null : new AccessToken(value);
    }

    private void setToken(String key, AccessToken token) {
        // Putting null under a key removes it in SharedPreferences, which is how a null token
        // drops the stored one.
        preferences.edit().putString(key, token == null ? null : token.getAccessToken()).apply();
    }
}
