// Stand-in for the Twitter login SDK (stubs/), a sign-in service that can't be had here: the
// login answers cancelled unless the run or test has set the session that the next login returns.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static TwitterSession nextSession;

    /**
     * The session that the next login returns, once; null makes it cancel.
     */
    public static void setNextSession(TwitterSession session) {
        nextSession = session;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = nextSession;
        nextSession = null;
        if (session == null) {
            callback.failure(new TwitterException("Authorization cancelled."));
        } else {
            callback.success(new Result<>(session));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
