package com.pelbetra.base.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.List;

public final class Transformers {
    private Transformers() {
    }

    /**
     * The first element of the first list, or completion when that list is empty.
     */
    public static <T> FlowableTransformer<List<T>, T> firstElementOrComplete() {
        return upstream -> upstream.take(1).flatMap(list -> list.isEmpty() ? Flowable.<T>empty() : Flowable.just(list.get(0)));
    }

    /**
     * Follows each list with its first element; an empty list emits nothing.
     */
    public static <T> FlowableTransformer<List<T>, T> switchMapFirstElementOrComplete() {
        return upstream -> upstream.switchMap(list -> list.isEmpty() ? Flowable.<T>empty() : Flowable.just(list.get(0)));
    }
}
