package com.pelbetra.base.services;

import com.pelbetra.base.models.ChatUser;
import com.pelbetra.base.network.apis.DirectMessagingApi;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class DirectMessagingService {
    private final DirectMessagingApi directMessagingApi;

    public DirectMessagingService(DirectMessagingApi directMessagingApi) {
        this.directMessagingApi = directMessagingApi;
    }

    public Observable<ChatUser> getDirectMessage(List<String> participantIds) {
        return directMessagingApi.directMessage(participantIds);
    }

    public Observable<ChatUser> updateDirectMessage(String id, Map<String, String> params) {
        return directMessagingApi.updateDirectMessage(id, params);
    }

    public Observable<ChatUser> archiveDirectMessage(String id) {
        return directMessagingApi.archiveDirectMessage(id);
    }
}
