/*
 * Three form-encoded POSTs to the same oauth/token endpoint, where the grant_type field picks the
 * flow and each answer is parsed as an AccessToken.
 */
package com.pelbetra.base.network.apis;

import com.pelbetra.base.models.AccessToken;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * OAuth grants: the client's token, and a user's token from a password or a social login.
 */
public interface AuthApi {
  /**
   * Sends client credentials only. CommunitiesService uses the resulting token to fetch the
   * community.
   */
  @FormUrlEncoded
  @POST("oauth/token")
  Observable<AccessToken> clientToken(@Field("grant_type") String grantType, @Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret);

  /**
   * Retrofit leaves null fields out of the form, so a null slug sends no slug field at all.
   */
  @FormUrlEncoded
  @POST("oauth/token")
  Observable<AccessToken> passwordToken(@Field("grant_type") String grantType, @Field("client_id") String clientId,
                                        @Field("client_secret") String clientSecret, @Field("username") String username,
                                        @Field("password") String password, @Field("slug") String slug);

  /**
   * provider names the social network, and uid and assertion carry that network's user id and
   * token. A null secret is left out of the form.
   */
  @FormUrlEncoded
  @POST("oauth/token")
  Observable<AccessToken> assertionToken(@Field("grant_type") String grantType, @Field("client_id") String clientId,
                                         @Field("client_secret") String clientSecret, @Field("provider") String provider,
                                         @Field("uid") String uid, @Field("assertion") String token,
                                         @Field("secret") String secret);
}
