package com.pelbetra.base.services;

import com.pelbetra.base.operator.BaseOperator;
import com.pelbetra.base.rx.Transformers;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Keeps the database and the API in step for one model type.
 */
public abstract class HoneycommbService<T> {

    public abstract BaseOperator<T> createModelOperator();

    /**
     * The API's answer, which is saved; the stored row only when the API call fails (the error
     * goes on when there is no row).
     */
    public Flowable<T> getObject(Flowable<List<T>> local, Flowable<T> remote) {
        return save(remote).onErrorResumeNext((Throwable e) -> local.compose(Transformers.<T>firstElementOrComplete())
                .switchIfEmpty(Flowable.error(e)));
    }

    /**
     * Fetches the first answer of the remote stream into the database.
     */
    public Completable reloadObject(Flowable<List<T>> local, Flowable<T> remote) {
        return save(remote.take(1)).ignoreElements();
    }

    public Flowable<T> updateObject(Flowable<List<T>> local, Flowable<T> remote) {
        return save(remote);
    }

    private Flowable<T> save(Flowable<T> remote) {
        BaseOperator<T> operator = createModelOperator();
        return remote.doOnNext(operator::save);
    }
}
