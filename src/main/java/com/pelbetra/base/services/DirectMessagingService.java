/*
 * Forwards each chat request to DirectMessagingApi unchanged and adds only subscribeOn, so the
 * HTTP call starts on an io thread whichever thread subscribes.
 */
package com.pelbetra.base.services;

import com.pelbetra.base.models.ChatUser;
import com.pelbetra.base.network.apis.DirectMessagingApi;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Direct-message chats. Its calls run on the io scheduler: the settings presenter only observes them
 * on the main thread.
 */
public class DirectMessagingService {
    private final DirectMessagingApi directMessagingApi;

    public DirectMessagingService(DirectMessagingApi directMessagingApi) {
        this.directMessagingApi = directMessagingApi;
    }

    public Observable<ChatUser> getDirectMessage(List<String> participantIds) {
        // For example, the ids a and b are sent as two participant_ids[] query parameters.
        return directMessagingApi.directMessage(participantIds).subscribeOn(Schedulers.io());
    }

    /**
     * The params map is form-encoded as it is, one field per entry.
     */
    public Observable<ChatUser> updateDirectMessage(String id, Map<String, String> params) {
        return directMessagingApi.updateDirectMessage(id, params).subscribeOn(Schedulers.io());
    }

    /**
     * Posts the archive request for the chat whose id goes in the path, and emits the chat the
     * server returns.
     */
    public Observable<ChatUser> archiveDirectMessage(String id) {
        return directMessagingApi.archiveDirectMessage(id).subscribeOn(Schedulers.io());
    }
}
