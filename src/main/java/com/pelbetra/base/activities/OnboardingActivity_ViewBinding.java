package com.pelbetra.base.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbetra.base.R;
import com.pelbetra.base.views.CarouselViewPager;
import com.pelbetra.base.views.ViewPagerIndicator;

/**
 * Wires OnboardingActivity's fields and its nav click; unbind() reverses it and may run only once.
 */
public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  private View viewNavIcon;

  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    View view;
    target.containerOnboarding = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_view_pager_container, "field 'containerOnboarding'", RelativeLayout.class);
    target.containerWelcome = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_fragment_container, "field 'containerWelcome'", FrameLayout.class);
    target.imgCommunityLogo = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_community_logo, "field 'imgCommunityLogo'", ImageView.class);
    target.txtCommunityPosition = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_community_position, "field 'txtCommunityPosition'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_view_pager, "field 'viewPager'", CarouselViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_onboarding_nav_icon, "field 'btnNav' and method 'onClickNav'");
    target.btnNav = Utils.castView(view, R.id.activity_onboarding_nav_icon, "field 'btnNav'", ImageView.class);
    viewNavIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNav();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_nav_title, "field 'txtTitle'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_view_pager_indicator, "field 'indicator'", ViewPagerIndicator.class);
    target.signInAs = Utils.findRequiredViewAsType(source, R.id.activity_onboarding_sign_in_as, "field 'signInAs'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerOnboarding = null;
    target.containerWelcome = null;
    target.imgCommunityLogo = null;
    target.txtCommunityPosition = null;
    target.viewPager = null;
    target.btnNav = null;
    target.txtTitle = null;
    target.indicator = null;
    target.signInAs = null;

    viewNavIcon.setOnClickListener(null);
    viewNavIcon = null;
  }
}
