/*
 * A POST with no body that asks the server for a new short-lived token.
 */
package com.pelbetra.base.network.apis;

import com.pelbetra.base.models.ShortLivedToken;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ShortLivedTokensApi {
  @POST("api/v1/short_lived_tokens")
  Observable<ShortLivedToken> create();
}
