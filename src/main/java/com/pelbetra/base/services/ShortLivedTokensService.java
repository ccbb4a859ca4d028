package com.pelbetra.base.services;

import com.pelbetra.base.models.ShortLivedToken;
import com.pelbetra.base.network.apis.ShortLivedTokensApi;

import io.reactivex.Observable;

/**
 * Short-lived tokens that let the community's web pages know the signed-in user.
 */
public class ShortLivedTokensService {
    private final ShortLivedTokensApi shortLivedTokensApi;

    public ShortLivedTokensService(ShortLivedTokensApi shortLivedTokensApi) {
        this.shortLivedTokensApi = shortLivedTokensApi;
    }

    public Observable<ShortLivedToken> getToken() {
        return shortLivedTokensApi.create();
    }
}
