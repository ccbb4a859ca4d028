/*
 * Dagger module that maps each screen contract's Presenter interface to its concrete presenter
 * class. Screens ask only for the interface, so a presenter can be swapped by changing one binding
 * here.
 */
package com.pelbetra.base.app;

import com.pelbetra.base.contracts.BlocksContract;
import com.pelbetra.base.contracts.DirectMessagingSettingsContract;
import com.pelbetra.base.contracts.MobileNotificationsContract;
import com.pelbetra.base.contracts.OnboardingContract;
import com.pelbetra.base.contracts.SettingsContract;
import com.pelbetra.base.contracts.SignInContract;
import com.pelbetra.base.presenters.BlocksPresenter;
import com.pelbetra.base.presenters.DirectMessagingSettingsPresenter;
import com.pelbetra.base.presenters.MobileNotificationsPresenter;
import com.pelbetra.base.presenters.OnboardingPresenter;
import com.pelbetra.base.presenters.SettingsPresenter;
import com.pelbetra.base.presenters.SignInPresenter;

import dagger.Binds;
import dagger.Module;

/**
 * Binds each screen's contract presenter to its implementation.
 */
@Module
public abstract class ViewModule {
    @Binds abstract OnboardingContract.Presenter onboarding(OnboardingPresenter presenter);

    @Binds abstract SignInContract.Presenter signIn(SignInPresenter presenter);

    @Binds abstract SettingsContract.Presenter settings(SettingsPresenter presenter);

    @Binds abstract MobileNotificationsContract.Presenter mobileNotifications(MobileNotificationsPresenter presenter);

    @Binds abstract BlocksContract.Presenter blocks(BlocksPresenter presenter);

    @Binds abstract DirectMessagingSettingsContract.Presenter directMessagingSettings(DirectMessagingSettingsPresenter presenter);
}
