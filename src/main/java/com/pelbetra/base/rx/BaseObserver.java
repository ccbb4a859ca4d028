package com.pelbetra.base.rx;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for subclasses that only handle onNext; errors and completion are ignored. Disposing it
 * ends its subscription.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
