/*
 * Fetches the community, using an Authorization header value that the caller builds in full;
 * CommunitiesService passes a client token here.
 */
package com.pelbetra.base.network.apis;

import com.pelbetra.base.models.Community;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CommunitiesApi {
  @GET("api/v1/community")
  Observable<Community> community(@Header("Authorization") String bearerAuth);
}
