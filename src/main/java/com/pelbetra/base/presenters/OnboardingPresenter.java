/*
 * Hands the onboarding screen the app's community. The first call blocks the calling thread until
 * the API answers, and later calls return the stored one.
 */
package com.pelbetra.base.presenters;

import com.pelbetra.base.contracts.OnboardingContract;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.services.CommunitiesService;

import javax.inject.Inject;

public class OnboardingPresenter extends BasePresenter<OnboardingContract.View> implements OnboardingContract.Presenter {
    private final CommunitiesService communitiesService;

    @Inject
    public OnboardingPresenter(CommunitiesService communitiesService) {
        this.communitiesService = communitiesService;
    }

    @Override
    public Community getCommunity() {
        return communitiesService.getCurrentCommunityBlocking();
    }
}
