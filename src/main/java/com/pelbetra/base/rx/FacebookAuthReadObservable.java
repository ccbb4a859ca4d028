/*
 * Turns the Facebook SDK's callback-based login into an Observable. Subscribing registers a
 * callback on the shared LoginManager and then starts a login that asks for the email read
 * permission. Success emits the access token and completes, while both cancel and failure end the
 * stream in an error.
 */
package com.pelbetra.base.rx;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.concurrent.CancellationException;

/**
 * A Facebook login with read permissions: the token, or an error when it fails or is cancelled.
 */
public class FacebookAuthReadObservable {
    private final Activity activity;
    private final CallbackManager callbackManager;

    public FacebookAuthReadObservable(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    public Observable<AccessToken> login() {
        return Observable.create(emitter -> {
            // Registered before the login starts, so a result can't arrive with no callback in
            // place. Results reach this callback only through the given callback manager.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    emitter.onNext(result.getAccessToken());
                    emitter.onComplete();
                }

                @Override
                public void onCancel() {
                    // A cancel becomes a CancellationException, so subscribers can tell it apart
                    // from an SDK failure by its type.
                    emitter.onError(new CancellationException("Facebook login cancelled"));
                }

                @Override
                public void onError(FacebookException error) {
                    emitter.onError(error);
                }
            });
            // Each subscription registers a callback and starts a new login again.
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("email"));
        });
    }
}
