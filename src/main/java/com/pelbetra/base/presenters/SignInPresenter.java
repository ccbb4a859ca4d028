/*
 * Turns one of three OAuth grants (a password, a Facebook assertion or a Twitter assertion) into
 * the signed-in user. signIn fetches the user with the new token on the io scheduler, stores the
 * token under that user's id, adds the user to the device's accounts and makes it current, then
 * posts CHANGED_USER. Results reach the view on the main thread. A 403 carrying membership_pending
 * goes to onPending, and any other failure goes to onError.
 */
package com.pelbetra.base.presenters;

import com.facebook.AccessToken;
import com.pelbetra.base.app.PotatoApplication;
import com.pelbetra.base.client.Config;
import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.contracts.SignInContract;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.pelbetra.base.network.ApplicationEvent;
import com.pelbetra.base.network.apis.AuthApi;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.UsersService;
import com.pelbetra.base.utils.NetworkUtils;
import com.pelbetra.base.utils.TextUtils;
import com.twitter.sdk.android.core.TwitterSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * Gets a user token from the API, keeps it, adds the account to this device and makes it current.
 */
public class SignInPresenter extends BasePresenter<SignInContract.View> implements SignInContract.Presenter {
    private final AuthApi authApi;
    private final UsersService usersService;
    private final CommunitiesService communitiesService;
    private final Preferences preferences;
    private final Config config;

    @Inject
    public SignInPresenter(AuthApi authApi, UsersService usersService, CommunitiesService communitiesService,
                           Preferences preferences, Config config) {
        this.authApi = authApi;
        this.usersService = usersService;
        this.communitiesService = communitiesService;
        this.preferences = preferences;
        this.config = config;
    }

    @Override
    public void authenticateUsername(String email, String password, String slug) {
        // An empty slug becomes null, which Retrofit leaves out of the form, so the server sees no
        // slug field rather than an empty one.
        signIn(authApi.passwordToken("password", config.getClientId(), config.getClientSecret(), email, password,
                TextUtils.isEmpty(slug) ? null : slug));
    }

    @Override
    public void authenticateFacebook(AccessToken accessToken) {
        // Facebook supplies no token secret, so the secret is null and dropped from the form. The
        // uid is the Facebook user id.
        signIn(authApi.assertionToken("assertion", config.getClientId(), config.getClientSecret(), "facebook",
                accessToken.getUserId(), accessToken.getToken(), null));
    }

    @Override
    public void authenticateTwitter(TwitterSession session) {
        // Twitter's numeric user id is turned into a string for the uid field, and its token
        // secret is sent along with the token.
        signIn(authApi.assertionToken("assertion", config.getClientId(), config.getClientSecret(), "twitter",
                String.valueOf(session.getUserId()), session.getAuthToken().token, session.getAuthToken().secret));
    }

    @Override
    public Community getRootCommunity() {
        return communitiesService.getCurrentCommunityBlocking();
    }

    @Override
    public boolean withFacebook() {
        return config.useFacebookLogin();
    }

    @Override
    public boolean withTwitter() {
        return config.isTwitterConfigured();
    }

    private void signIn(Observable<com.pelbetra.base.models.AccessToken> grant) {
        addDisposable(grant
                .map(token -> {
                    // blockingFirst waits on the io thread that subscribeOn picks, not on the main
                    // thread. The new token is passed in directly because nothing has stored it
                    // yet.
                    User user = usersService.getMeAuth(token).blockingFirst();
                    // The token is stored under the user's id before the user is made current, so
                    // any later lookup of the current user's token finds it.
                    preferences.setUserAccessToken(user.getId(), token);
                    usersService.addMyUser(user);
                    usersService.setCurrentUserId(user.getId());
                    // Posted last, once the token, the account list and the current id are all
                    // set, so subscribers see a complete switch.
                    PotatoApplication.stream.onNext(new ApplicationEvent(ApplicationEvent.Key.CHANGED_USER));
                    return user;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onSuccess, e -> {
                    // The server holds a membership that is still pending with a 403.
                    if (e instanceof HttpException && ((HttpException) e).code() == 403
                            && "membership_pending".equals(NetworkUtils.getErrorMessage(e))) {
                        view.onPending();
                    } else {
                        // Any other failure lands here, including a failed user fetch, because an
                        // exception thrown inside map ends the stream with that error.
                        view.onError(e);
                    }
                }));
    }
}
