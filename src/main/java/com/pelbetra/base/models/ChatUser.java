/*
 * Gson model of a chat, with a shared stream on which actions on chats are published.
 */
package com.pelbetra.base.models;

import com.google.gson.annotations.SerializedName;
import com.pelbetra.base.rx.Action;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.Map;

/**
 * A direct-message chat with its participants and settings. stream carries changes to chats.
 */
public class ChatUser {
    /**
     * A PublishSubject delivers only to observers subscribed at the time of emission; toSerialized
     * lets any thread emit.
     */
    public static final Subject<Action<ChatUser>> stream = PublishSubject.<Action<ChatUser>>create().toSerialized();

    private String id;
    @SerializedName("participant_ids")
    private List<String> participantIds;
    private Map<String, Boolean> settings;

    public String getId() {
        return id;
    }

    public boolean getSetting(String key) {
        // False when there are no settings, the key is missing or its value is null; only a stored
        // true gives true.
        return settings != null && Boolean.TRUE.equals(settings.get(key));
    }
}
