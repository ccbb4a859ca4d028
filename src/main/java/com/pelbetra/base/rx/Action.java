package com.pelbetra.base.rx;

/**
 * A change to a model, told to the subscribers of its stream.
 */
public class Action<T> {
    public enum Key { UPDATE, DESTROY }

    private final Key key;
    private final T val;

    public Action(Key key, T val) {
        this.key = key;
        this.val = val;
    }

    public T getVal() {
        return val;
    }
}
