/*
 * Wraps TwitterAuthClient's callback-based authorization in an Observable. Each subscription
 * starts authorize for the activity. Success emits the session and completes, and failure errors
 * with the TwitterException.
 */
package com.pelbetra.base.rx;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.reactivex.Observable;

/**
 * A Twitter login: the session, or an error when it fails or is cancelled.
 */
public class TwitterAuthObservable {
    private final TwitterAuthClient client;
    private final Activity activity;

    public TwitterAuthObservable(TwitterAuthClient client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    public TwitterAuthObservable(TwitterAuthWrapper wrapper, Activity activity) {
        // Reads the wrapper's private client directly, which Java allows because the wrapper is
        // nested in this class.
        this(wrapper.client, activity);
    }

    public Observable<TwitterSession> authorize() {
        // Nothing starts until someone subscribes, and subscribing twice starts two
        // authorizations.
        return Observable.create(emitter -> client.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The session is result.data, the only item this stream emits.
                emitter.onNext(result.data);
                emitter.onComplete();
            }

            @Override
            public void failure(TwitterException exception) {
                emitter.onError(exception);
            }
        }));
    }

    /**
     * The auth client of a screen that hands it over wrapped.
     */
    public static class TwitterAuthWrapper {
        private final TwitterAuthClient client;

        public TwitterAuthWrapper(TwitterAuthClient client) {
            this.client = client;
        }
    }
}
