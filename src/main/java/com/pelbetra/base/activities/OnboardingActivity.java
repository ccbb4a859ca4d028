/*
 * Runs the pre-sign-in screen: a community header, an optional swipeable carousel of onboarding
 * pages, and a welcome fragment layered in the same window. onCreate binds views, attaches the
 * presenter and sets up each part in turn, reading the community from the presenter.
 * toggleAnimation switches between the two layers. It either slides the carousel container down by
 * the screen height while fading the welcome container in, or does the reverse. The nav button, a
 * swipe signal from the pager and the no-onboarding case all trigger it. A hidden tap target opens
 * the sign-in-as screen.
 */
package com.pelbetra.base.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelbetra.base.R;
import com.pelbetra.base.adapters.CarouselAdapter;
import com.pelbetra.base.contracts.OnboardingContract;
import com.pelbetra.base.fragments.WelcomeFragment;
import com.pelbetra.base.modals.Modal;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.MediaAsset;
import com.pelbetra.base.utils.ActivityTransitions;
import com.pelbetra.base.utils.AndroidUtils;
import com.pelbetra.base.views.CarouselViewPager;
import com.pelbetra.base.views.ViewPagerIndicator;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OnboardingActivity extends InjectedActivity<OnboardingContract.Presenter>
        implements OnboardingContract.View, ViewPager.OnPageChangeListener, ActivityTransitioner {

    @BindView(R.id.activity_onboarding_view_pager_container)
    protected RelativeLayout containerOnboarding;

    @BindView(R.id.activity_onboarding_fragment_container)
    protected FrameLayout containerWelcome;

    @BindView(R.id.activity_onboarding_community_logo)
    protected ImageView imgCommunityLogo;

    @BindView(R.id.activity_onboarding_community_position)
    protected TextView txtCommunityPosition;

    @BindView(R.id.activity_onboarding_view_pager)
    protected CarouselViewPager viewPager;

    @BindView(R.id.activity_onboarding_nav_icon)
    protected ImageView btnNav;

    @BindView(R.id.activity_onboarding_nav_title)
    protected TextView txtTitle;

    @BindView(R.id.activity_onboarding_view_pager_indicator)
    protected ViewPagerIndicator indicator;

    @BindView(R.id.activity_onboarding_sign_in_as)
    protected FrameLayout signInAs;

    /**
     * Scheduler used for both observeOn and subscribeOn of the sign-in-as click stream. It is
     * non-final, so it can be replaced before onCreate subscribes.
     */
    protected Scheduler mainScheduler = AndroidSchedulers.mainThread();

    // –––––––––––––––––––––––––––––––––––––––––––––––––– //
    // Life cycle
    // –––––––––––––––––––––––––––––––––––––––––––––––––– //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);
        getViewComponent().inject(this);
        ButterKnife.bind(this);

        // The presenter is attached before the setup helpers, which read the community through it.
        presenter.onViewAttached(this);
        setUpHeader(presenter.getCommunity());
        setUpOnboardingFragment(presenter.getCommunity());
        setUpWelcomeFragment();
        setUpSignInAs();
    }

    @Override
    public List<Modal> getModals() {
        return Collections.emptyList();
    }

    /**
     * Answers false to the base class's login check.
     */
    @Override
    public boolean shouldAssertLogin() {
        return false;
    }

    // –––––––––––––––––––––––––––––––––––––––––––––––––– //
    // ActivityTransitioner
    // –––––––––––––––––––––––––––––––––––––––––––––––––– //

    @Override
    public CustomTransition onTransitionIn() {
        return ActivityTransitions.slideUpEnter();
    }

    @Override
    public CustomTransition onTransitionOut() {
        return ActivityTransitions.slideDownExit();
    }

    // –––––––––––––––––––––––––––––––––––––––––––––––––– //
    // Callbacks
    // –––––––––––––––––––––––––––––––––––––––––––––––––– //

    @OnClick(R.id.activity_onboarding_nav_icon)
    protected void onClickNav() {
        toggleAnimation();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the page indicator in step with the carousel. The other two listener callbacks are
        // not needed and stay empty.
        indicator.setCurrentPage(position);
    }

    // –––––––––––––––––––––––––––––––––––––––––––––––––– //
    // Helpers
    // –––––––––––––––––––––––––––––––––––––––––––––––––– //

    private void setUpHeader(Community community) {
        MediaAsset asset = community.getAsset("onboarding_logo");
        // The logo asset is optional; without it, the image view keeps whatever the layout gives
        // it.
        if (asset != null) {
            Glide.with(this).load(asset.getHighResolution()).into(imgCommunityLogo);
        }

        // The position statement comes from the community translations for the configuration
        // locale and is drawn in the community accent colour.
        txtCommunityPosition.setText(
                community.getTranslation("position_statement", getResources().getConfiguration().locale));

        txtCommunityPosition.setTextColor(community.getAccentColor());
    }

    private void setUpOnboardingFragment(Community community) {
        if (community.hasOnboarding()) {
            CarouselAdapter adapter = new CarouselAdapter(getSupportFragmentManager(), community);

            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            // Keeps every carousel page in memory, so swiping never recreates a page.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setPageTransformer(false, adapter);
            // A negative margin of 76 dp makes neighbouring pages overlap the current one. The
            // adapter also serves as the page transformer.
            viewPager.setPageMargin(AndroidUtils.dpToPx(-76));
            // Only a direction of 1 reported by the pager's listener flips to the welcome layer;
            // other values are ignored.
            viewPager.setListener(direction -> {
                if (direction == 1) toggleAnimation();
            });

            // The indicator gets one more dot than the adapter has pages.
            indicator.setUpIndicator(adapter.getCount() + 1, community.getAccentColor());
        } else {
            // With no carousel, the nav button is hidden and the toggle runs once at start. The
            // screen then opens on whichever layer the toggle moves to, with no button to switch
            // back.
            btnNav.setVisibility(View.GONE);
            toggleAnimation();
        }
    }

    private void setUpWelcomeFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(containerWelcome.getId(), WelcomeFragment.newInstance())
                .commit();
    }

    // Five taps within three seconds open the sign-in-as screen
    private void setUpSignInAs() {
        // buffer emits a list when five clicks arrive or when three seconds pass, whichever comes
        // first, so only a full list means five taps in one window. Idle windows emit empty lists,
        // and distinctUntilChanged drops any list equal to the previous one, such as consecutive
        // empty lists. The subscription is registered through addDisposable.
        addDisposable(RxView.clicks(signInAs)
                .buffer(3, TimeUnit.SECONDS, 5)
                .observeOn(mainScheduler)
                .subscribeOn(mainScheduler)
                .distinctUntilChanged()
                .subscribe(clicks -> {
                    if (clicks.size() == 5) startActivity(new Intent(this, SignInAsActivity.class));
                }));
    }

    private void toggleAnimation() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        // A fully transparent welcome layer means the carousel is showing, so this call flips to
        // the welcome layer. For example, on a 1920 px tall display, alpha 0 gives translationY
        // 1920: the carousel is pushed below the screen while welcome fades to 1 and the nav icon
        // becomes a close icon. The next call returns translationY to 0 and alpha to 0. A call
        // made during the fade sees a nonzero alpha and heads back to the carousel.
        boolean flipUp = containerWelcome.getAlpha() == 0;
        int offset = flipUp ? size.y : 0;

        ObjectAnimator animTrans = ObjectAnimator.ofFloat(containerOnboarding, "translationY", offset);
        // The slide lasts 200 ms and the fade 300 ms; both start together.
        animTrans.setDuration(200);

        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(containerWelcome, "alpha", flipUp ? 1 : 0);
        animAlpha.setDuration(300);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animTrans, animAlpha);
        animSet.start();

        btnNav.setImageResource(flipUp ? R.drawable.ic_close_md : R.drawable.ic_burger);
    }
}
