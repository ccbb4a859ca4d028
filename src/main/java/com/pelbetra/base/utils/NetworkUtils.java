package com.pelbetra.base.utils;

import com.pelbetra.base.models.AccessToken;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getBearerAuthString(String accessToken) {
        return "Bearer " + accessToken;
    }

    public static String getBearerAuthString(AccessToken accessToken) {
        return getBearerAuthString(accessToken.getAccessToken());
    }
}
