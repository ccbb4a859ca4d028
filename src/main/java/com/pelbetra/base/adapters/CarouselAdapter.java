package com.pelbetra.base.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelbetra.base.fragments.CarouselPageFragment;
import com.pelbetra.base.models.Community;

/**
 * The community's onboarding pages; as the pager's transformer it shrinks and fades the pages
 * beside the current one.
 */
public class CarouselAdapter extends FragmentPagerAdapter implements ViewPager.PageTransformer {
    private final Community community;

    public CarouselAdapter(FragmentManager fragmentManager, Community community) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.community = community;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Community.OnboardingPage page = community.getOnboarding().get(position);
        return CarouselPageFragment.newInstance(page.title, page.body);
    }

    @Override
    public int getCount() {
        return community.getOnboarding().size();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - distance / 2);
        page.setScaleX(1f - distance / 10);
        page.setScaleY(1f - distance / 10);
    }
}
