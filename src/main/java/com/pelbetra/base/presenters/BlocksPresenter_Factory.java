/*
 * Dagger factory that builds a BlocksPresenter in two steps. It first constructs the presenter
 * with the follows, communities and analytics services, then member-injects a permissions service
 * and an analytics service into its BasePresenter fields. Every provider is held and asked anew on
 * each get. Each call therefore yields a new presenter whose dependencies are whatever the
 * providers return at that moment.
 */
package com.pelbetra.base.presenters;

import com.pelbetra.base.services.AnalyticsService;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.FollowsService;
import com.pelbetra.base.services.PermissionsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlocksPresenter_Factory implements Factory<BlocksPresenter> {
  private final Provider<FollowsService> followsServiceProvider;

  private final Provider<CommunitiesService> communitiesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Used only for member injection after construction.
   */
  private final Provider<PermissionsService> permissionsServiceProvider;

  /**
   * A separate provider from analyticsServiceProvider; its value is passed to
   * injectAnalyticsService after the constructor has already received one.
   */
  private final Provider<AnalyticsService> memberAnalyticsServiceProvider;

  public BlocksPresenter_Factory(
      Provider<FollowsService> followsServiceProvider,
      Provider<CommunitiesService> communitiesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<AnalyticsService> memberAnalyticsServiceProvider) {
    this.followsServiceProvider = followsServiceProvider;
    this.communitiesServiceProvider = communitiesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
    this.memberAnalyticsServiceProvider = memberAnalyticsServiceProvider;
  }

  @Override
  public BlocksPresenter get() {
    BlocksPresenter instance =
        newInstance(
            followsServiceProvider.get(),
            communitiesServiceProvider.get(),
            analyticsServiceProvider.get());
    // Member injection comes after construction because it acts on the finished instance.
    BasePresenter_MembersInjector.injectPermissionsService(
        instance, permissionsServiceProvider.get());
    BasePresenter_MembersInjector.injectAnalyticsService(
        instance, memberAnalyticsServiceProvider.get());
    return instance;
  }

  public static BlocksPresenter_Factory create(
      Provider<FollowsService> followsServiceProvider,
      Provider<CommunitiesService> communitiesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<AnalyticsService> memberAnalyticsServiceProvider) {
    return new BlocksPresenter_Factory(
        followsServiceProvider,
        communitiesServiceProvider,
        analyticsServiceProvider,
        permissionsServiceProvider,
        memberAnalyticsServiceProvider);
  }

  /**
   * Builds through the constructor alone; an instance from here has had no member injection
   * applied.
   */
  public static BlocksPresenter newInstance(
      FollowsService followsService,
      CommunitiesService communitiesService,
      AnalyticsService analyticsService) {
    return new BlocksPresenter(followsService, communitiesService, analyticsService);
  }
}
