package com.pelbetra.base.network;

/**
 * An app-wide event, posted on PotatoApplication.stream.
 */
public class ApplicationEvent {
    public enum Key { CHANGED_USER }

    private final Key key;

    public ApplicationEvent(Key key) {
        this.key = key;
    }

    public Key getKey() {
        return key;
    }
}
