package com.pelbetra.base.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.pelbetra.base.fragments.ForgotPasswordFragment;
import com.pelbetra.base.fragments.PendingFragment;
import com.pelbetra.base.fragments.SignInFragment;
import com.pelbetra.base.listeners.FragmentViewAttachedListener;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign-in flow: page 1 signs in, page 2 sends a password reset, page 3 tells that a
 * membership is still pending. Page 0 leaves the flow.
 */
public class SignInFlowActivity extends HoneycommbActivity implements FlowParent, FragmentViewAttachedListener {
    public static final int PAGE_SIGN_IN = 1;
    public static final int PAGE_FORGOT_PASSWORD = 2;
    public static final int PAGE_PENDING = 3;

    private final Map<String, String> data = new HashMap<>();
    private final TwitterAuthClient twitterAuthClient = new TwitterAuthClient();
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SignInFragment.newInstance(0, PAGE_FORGOT_PASSWORD))
                    .commit();
        }
    }

    @Override
    public boolean shouldAssertLogin() {
        return false;
    }

    @Override
    public void setData(String key, String value) {
        data.put(key, value);
    }

    @Override
    public void setPage(int page) {
        Fragment fragment;
        if (page == PAGE_FORGOT_PASSWORD) {
            fragment = new ForgotPasswordFragment();
        } else if (page == PAGE_PENDING) {
            fragment = PendingFragment.newInstance(data.get("slug"));
        } else if (page == PAGE_SIGN_IN) {
            fragment = SignInFragment.newInstance(0, PAGE_FORGOT_PASSWORD);
        } else {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * A page whose view is ready is the visible one.
     */
    @Override
    public void onFragmentViewAttached(Fragment fragment) {
        fragment.setUserVisibleHint(true);
    }

    public CallbackManager getAuthFB() {
        return callbackManager;
    }

    public TwitterAuthClient getAuthTT() {
        return twitterAuthClient;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        twitterAuthClient.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }
}
