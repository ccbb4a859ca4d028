/*
 * MVP contract for onboarding: the view has no callbacks, and the presenter supplies the
 * community.
 */
package com.pelbetra.base.contracts;

import com.pelbetra.base.models.Community;

public interface OnboardingContract {
    interface View {
    }

    interface Presenter {
        void onViewAttached(View view);

        Community getCommunity();
    }
}
