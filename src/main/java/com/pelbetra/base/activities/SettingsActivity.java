package com.pelbetra.base.activities;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.pelbetra.base.databinding.ActivitySettingsBinding;
import com.pelbetra.base.fragments.SettingsFragment;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * The signed-in start screen: hosts the settings and the login clients that link accounts.
 */
public class SettingsActivity extends HoneycommbActivity {
    private final TwitterAuthClient twitterAuthClient = new TwitterAuthClient();
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.fragmentContainer.getId(), SettingsFragment.newInstance())
                    .commit();
        }
    }

    public TwitterAuthClient getTwitterAuthClient() {
        return twitterAuthClient;
    }

    public CallbackManager getFacebookAuthClient() {
        return callbackManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
