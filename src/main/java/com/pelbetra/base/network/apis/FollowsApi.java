/*
 * Pages through the current user's blocks between max_id and min_id, and removes a block by user
 * id. Null bounds are left out of the query, and unblock reports only completion or an error.
 */
package com.pelbetra.base.network.apis;

import com.pelbetra.base.models.UserFollow;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FollowsApi {
  @GET("api/v1/users/me/blocks")
  Observable<List<UserFollow>> blocks(@Query("max_id") String maxId, @Query("min_id") String minId);

  @DELETE("api/v1/users/{user_id}/block")
  Completable unblock(@Path("user_id") String userId);
}
