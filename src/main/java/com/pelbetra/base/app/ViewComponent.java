/*
 * Dagger subcomponent, taken from the app component, that fills the @Inject presenter fields of
 * the listed activities and fragments, with ViewModule choosing each presenter class.
 */
package com.pelbetra.base.app;

import com.pelbetra.base.activities.BlocksActivity;
import com.pelbetra.base.activities.DirectMessagingSettingsActivity;
import com.pelbetra.base.activities.MobileNotificationsActivity;
import com.pelbetra.base.activities.OnboardingActivity;
import com.pelbetra.base.fragments.SettingsFragment;
import com.pelbetra.base.fragments.SignInFragment;

import dagger.Subcomponent;

/**
 * Injects each screen with its presenter.
 */
@Subcomponent(modules = ViewModule.class)
public interface ViewComponent {
    /**
     * A screen is only injected if it has an overload here for its own class.
     */
    void inject(OnboardingActivity activity);

    void inject(MobileNotificationsActivity activity);

    void inject(BlocksActivity activity);

    void inject(DirectMessagingSettingsActivity activity);

    void inject(SettingsFragment fragment);

    void inject(SignInFragment fragment);
}
