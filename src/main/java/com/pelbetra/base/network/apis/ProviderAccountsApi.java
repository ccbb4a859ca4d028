/*
 * Links, updates and unlinks the signed-in user's social accounts, and each call parses the
 * affected ProviderAccount from the answer.
 */
package com.pelbetra.base.network.apis;

import com.pelbetra.base.models.ProviderAccount;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ProviderAccountsApi {
  /**
   * tokenSecret is sent as the secret field. Retrofit drops that field when it is null, as it is
   * for a Facebook login.
   */
  @FormUrlEncoded
  @POST("api/v1/provider_accounts")
  Observable<ProviderAccount> createProviderAccount(@Field("provider") String provider, @Field("uid") String uid,
                                                    @Field("token") String token, @Field("secret") String tokenSecret);

  /**
   * Sends only a new token for the account named in the path.
   */
  @FormUrlEncoded
  @PUT("api/v1/provider_accounts/{id}")
  Observable<ProviderAccount> updateProviderAccount(@Path("id") String id, @Field("token") String token);

  @DELETE("api/v1/provider_accounts/{id}")
  Observable<ProviderAccount> deleteProviderAccount(@Path("id") String id);
}
