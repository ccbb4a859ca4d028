package com.pelbetra.base.services;

import com.pelbetra.base.client.Config;
import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.models.AccessToken;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.network.apis.AuthApi;
import com.pelbetra.base.network.apis.CommunitiesApi;
import com.pelbetra.base.utils.NetworkUtils;

/**
 * The community of this app's client, read from the API with the community's client token.
 */
public class CommunitiesService {
    private final CommunitiesApi communitiesApi;
    private final AuthApi authApi;
    private final Preferences preferences;
    private final Config config;
    private volatile Community community;

    public CommunitiesService(CommunitiesApi communitiesApi, AuthApi authApi, Preferences preferences, Config config) {
        this.communitiesApi = communitiesApi;
        this.authApi = authApi;
        this.preferences = preferences;
        this.config = config;
    }

    /**
     * Blocks while the community is fetched, the first time only.
     */
    public synchronized Community getCurrentCommunityBlocking() {
        if (community == null) {
            AccessToken token = getClientToken();
            Community fetched = communitiesApi.community(NetworkUtils.getBearerAuthString(token)).blockingFirst();
            preferences.setCurrentCommunityId(fetched.getId());
            preferences.setClientAccessToken(fetched.getId(), token);
            community = fetched;
        }
        return community;
    }

    public Community getCachedCommunity() {
        return community != null ? community : getCurrentCommunityBlocking();
    }

    /**
     * The stored client token of the current community, else a new one from the client
     * credentials grant.
     */
    public AccessToken getClientToken() {
        String communityId = preferences.getCurrentCommunityId();
        AccessToken token = communityId == null ? null : preferences.getClientAccessToken(communityId);
        if (token == null) {
            token = authApi.clientToken("client_credentials", config.getClientId(), config.getClientSecret()).blockingFirst();
        }
        return token;
    }
}
