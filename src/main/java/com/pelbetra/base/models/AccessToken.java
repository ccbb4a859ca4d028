package com.pelbetra.base.models;

import com.google.gson.annotations.SerializedName;

/**
 * An OAuth token of the community API, for a client or for a user.
 */
public class AccessToken {
    @SerializedName("access_token")
    private String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
