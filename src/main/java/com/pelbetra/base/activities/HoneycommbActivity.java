package com.pelbetra.base.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbetra.base.app.AppComponent;
import com.pelbetra.base.app.BasePotatoApplication;
import com.pelbetra.base.utils.TextUtils;

/**
 * Base of the app's screens: the login check, the screens' own transitions and signing out.
 */
public class HoneycommbActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof ActivityTransitioner) {
            CustomTransition transition = ((ActivityTransitioner) this).onTransitionIn();
            overridePendingTransition(transition.enterAnim, transition.exitAnim);
        }
        // A signed-out user is sent to onboarding instead.
        if (shouldAssertLogin() && !isSignedIn()) {
            openOnboarding();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (this instanceof ActivityTransitioner) {
            CustomTransition transition = ((ActivityTransitioner) this).onTransitionOut();
            overridePendingTransition(transition.enterAnim, transition.exitAnim);
        }
    }

    /**
     * True unless the screen opens without a signed-in user.
     */
    public boolean shouldAssertLogin() {
        return true;
    }

    /**
     * Signs the current user out on this device: the account and its token are dropped, and
     * onboarding opens as a new task.
     */
    public void onUnauthorized() {
        AppComponent component = getAppComponent();
        String userId = component.preferences().getCurrentUserId();
        component.usersService().removeMyUser(userId);
        component.preferences().setUserAccessToken(userId, null);
        openOnboarding();
    }

    protected AppComponent getAppComponent() {
        return ((BasePotatoApplication) getApplication()).getAppComponent();
    }

    private boolean isSignedIn() {
        AppComponent component = getAppComponent();
        return !TextUtils.isEmpty(component.preferences().getCurrentUserId())
                && component.tokenService().getCurrentUserAccessToken() != null;
    }

    private void openOnboarding() {
        startActivity(new Intent(this, OnboardingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
