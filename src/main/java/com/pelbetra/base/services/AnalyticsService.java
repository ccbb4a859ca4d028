/*
 * Writes events to Timber at info level. Each logEvent returns a Completable that does nothing
 * until it is subscribed. The one-argument form logs an empty property map.
 */
package com.pelbetra.base.services;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Records the app's events in its log.
 */
@Singleton
public class AnalyticsService {

    @Inject
    public AnalyticsService() {
    }

    public Completable logEvent(String event) {
        return logEvent(event, Collections.emptyMap());
    }

    public Completable logEvent(String event, Map<String, Object> props) {
        return Completable.fromAction(() -> Timber.i("event %s %s", event, props));
    }
}
