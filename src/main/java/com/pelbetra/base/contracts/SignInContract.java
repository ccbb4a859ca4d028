/*
 * MVP contract for signing in with a username and password, Facebook or Twitter. The view gets
 * onSuccess with the user, onPending, or onError.
 */
package com.pelbetra.base.contracts;

import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.twitter.sdk.android.core.TwitterSession;

public interface SignInContract {
    interface View {
        void onSuccess(User user);

        void onPending();

        void onError(Throwable throwable);
    }

    interface Presenter {
        void onViewAttached(View view);

        void logEvent(String event);

        void authenticateUsername(String email, String password, String slug);

        /**
         * The Facebook SDK's AccessToken is named in full so it is not confused with the app's own
         * AccessToken model.
         */
        void authenticateFacebook(com.facebook.AccessToken accessToken);

        void authenticateTwitter(TwitterSession session);

        Community getRootCommunity();

        boolean withFacebook();

        boolean withTwitter();
    }
}
