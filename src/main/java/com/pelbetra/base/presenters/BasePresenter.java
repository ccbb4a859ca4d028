package com.pelbetra.base.presenters;

import com.pelbetra.base.services.AnalyticsService;
import com.pelbetra.base.services.PermissionsService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * A screen's presenter: holds its view and the subscriptions that end with it.
 */
public abstract class BasePresenter<V> {
    protected V view;

    @Inject
    protected AnalyticsService analyticsService;

    @Inject
    protected PermissionsService permissionsService;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void onViewAttached(V view) {
        this.view = view;
    }

    /**
     * Ends the subscriptions; the screen calls it when it is destroyed.
     */
    public void onViewDetached() {
        disposables.clear();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void logEvent(String event) {
        analyticsService.logEvent(event).subscribe();
    }
}
