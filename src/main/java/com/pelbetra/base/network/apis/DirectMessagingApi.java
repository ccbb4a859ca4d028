/*
 * Retrofit endpoints for direct chats: look up the chat for a set of participants, update a chat
 * with form fields, and archive a chat.
 */
package com.pelbetra.base.network.apis;

import com.pelbetra.base.models.ChatUser;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DirectMessagingApi {
  /**
   * Each id in the list is sent as its own participant_ids[] query parameter.
   */
  @GET("api/v1/chats/direct")
  Observable<ChatUser> directMessage(@Query("participant_ids[]") List<String> participantIds);

  /**
   * Each map entry becomes one form field, and the chat id goes into the path.
   */
  @FormUrlEncoded
  @PUT("api/v1/chats/{id}")
  Observable<ChatUser> updateDirectMessage(@Path("id") String id, @FieldMap Map<String, String> params);

  @POST("api/v1/chats/{id}/archive")
  Observable<ChatUser> archiveDirectMessage(@Path("id") String id);
}
