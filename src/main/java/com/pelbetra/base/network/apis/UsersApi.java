/*
 * Declares the users endpoints as a Retrofit service: each method maps to one HTTP call on a path
 * relative to the client's base URL and returns an RxJava type that performs the call on
 * subscription. Profile changes go through PUT on api/v1/users/me, either as a raw body or as
 * multipart parts. Paged lists take max_id and min_id cursors.
 */
package com.pelbetra.base.network.apis;

import com.pelbetra.base.models.Presence;
import com.pelbetra.base.models.Success;
import com.pelbetra.base.models.User;
import com.pelbetra.base.models.UserFollow;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UsersApi {

  /**
   * The explicit header takes precedence, since the interceptor adds Authorization only when a
   * request has none.
   */
  @GET("api/v1/users/me")
  Flowable<User> me(@Header("Authorization") String bearerAuth);

  @GET("api/v1/users/me/validate_custom_fields")
  Flowable<Map<String, List<String>>> validateCustomFields();

  /**
   * Retrofit leaves out a query parameter whose value is null, so callers may pass null for unused
   * filters or cursors.
   */
  @GET("api/v1/users")
  Observable<List<User>> userSearch(@Query("q") String userName, @Query("filter") String userFilter,
                                    @Query("max_id") String maxId, @Query("min_id") String minId);

  @GET("api/v1/users/featured")
  Observable<List<User>> usersFeatured();

  /**
   * count is a primitive int and so is always sent, including 0.
   */
  @GET("api/v1/users/trending")
  Observable<List<User>> usersTrending(@Query("max_id") String maxId,
                                       @Query("min_id") String minId,
                                       @Query("count") int count);

  @GET("api/v1/users/verified")
  Observable<List<User>> usersVerified(@Query("max_id") String maxId,
                                       @Query("min_id") String minId,
                                       @Query("count") int count);

  @GET("api/v1/users/all_time")
  Observable<List<User>> usersAllTime(@Query("max_id") String maxId,
                                      @Query("min_id") String minId,
                                      @Query("count") int count);

  @GET("api/v1/users/new")
  Observable<List<User>> usersNew(@Query("max_id") String maxId,
                                  @Query("min_id") String minId,
                                  @Query("count") int count);

  @GET("api/v1/users/{id}")
  Flowable<User> user(@Path("id") String userId);

  /**
   * fieldsVersion goes in a request header beside the body the caller builds.
   */
  @PUT("api/v1/users/me")
  Flowable<User> updateUser(@Header("X-Honeycommb-Custom-Fields-Version") String fieldsVersion,
                            @Body RequestBody body);

  /**
   * Uses the same path and method as updateUser; the part carries its own form name and file data.
   */
  @Multipart
  @PUT("api/v1/users/me")
  Flowable<User> updateUserIcon(@Part MultipartBody.Part photoPart);

  @Multipart
  @PUT("api/v1/users/me")
  Flowable<User> updateUserCoverImage(@Part MultipartBody.Part coverImagePart);

  /**
   * Form-encoded, so email is sent as a field in the body, with the token passed explicitly as in
   * me.
   */
  @FormUrlEncoded
  @POST("api/v1/community/reset_password")
  Observable<Success> resetPassword(@Header("Authorization") String bearerAuth, @Field("email") String email);

  @POST("api/v1/exports")
  Observable<String> exportData();

  @GET("api/v1/users/{user_id}/presence")
  Flowable<Presence> presence(@Path("user_id") String userId);

  /**
   * Same path as notificationOptOut; only the HTTP method separates opt-in from opt-out, and the
   * Completable reports success or failure without a body.
   */
  @POST("api/v1/users/{user_id}/subscriptions")
  Completable notificationOptIn(@Path("user_id") String userId);

  @DELETE("api/v1/users/{user_id}/subscriptions")
  Completable notificationOptOut(@Path("user_id") String userId);

  @GET("api/v1/users/{user_id}/follows/{id}")
  Flowable<UserFollow> follows(@Path("user_id") String userId, @Path("id") String followId);

  @POST("api/v1/users/{user_id}/report")
  Completable report(@Path("user_id") String userId);
}
