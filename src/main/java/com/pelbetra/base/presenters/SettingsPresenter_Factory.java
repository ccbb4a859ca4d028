/*
 * Builds SettingsPresenter instances for dagger from nine providers. Seven of them feed the
 * constructor through newInstance, and two more are applied afterwards through
 * BasePresenter_MembersInjector. get() asks every provider anew on each call, so whether services
 * are shared between presenters depends on how those providers are scoped. create only stores the
 * providers; no presenter exists until get() runs.
 */
package com.pelbetra.base.presenters;

import com.pelbetra.base.client.Config;
import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.services.AnalyticsService;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.PermissionsService;
import com.pelbetra.base.services.ProviderAccountsService;
import com.pelbetra.base.services.ShortLivedTokensService;
import com.pelbetra.base.services.UsersService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<CommunitiesService> communitiesServiceProvider;

  private final Provider<UsersService> usersServiceProvider;

  private final Provider<ProviderAccountsService> providerAccountsServiceProvider;

  private final Provider<ShortLivedTokensService> shortLivedTokensServiceProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Config> configProvider;

  /**
   * There are two AnalyticsService providers. This one goes to the constructor, and
   * membersAnalyticsServiceProvider goes to member injection after construction.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<PermissionsService> permissionsServiceProvider;

  private final Provider<AnalyticsService> membersAnalyticsServiceProvider;

  public SettingsPresenter_Factory(Provider<CommunitiesService> communitiesServiceProvider,
      Provider<UsersService> usersServiceProvider,
      Provider<ProviderAccountsService> providerAccountsServiceProvider,
      Provider<ShortLivedTokensService> shortLivedTokensServiceProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Config> configProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<AnalyticsService> membersAnalyticsServiceProvider) {
    this.communitiesServiceProvider = communitiesServiceProvider;
    this.usersServiceProvider = usersServiceProvider;
    this.providerAccountsServiceProvider = providerAccountsServiceProvider;
    this.shortLivedTokensServiceProvider = shortLivedTokensServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
    this.membersAnalyticsServiceProvider = membersAnalyticsServiceProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Constructor arguments are resolved first; the member injection below can only run once the
    // instance exists.
    SettingsPresenter instance =
        newInstance(
            communitiesServiceProvider.get(),
            usersServiceProvider.get(),
            providerAccountsServiceProvider.get(),
            shortLivedTokensServiceProvider.get(),
            preferencesProvider.get(),
            configProvider.get(),
            analyticsServiceProvider.get());
    // Supplies the permissions service, which the SettingsPresenter constructor does not take.
    BasePresenter_MembersInjector.injectPermissionsService(
        instance, permissionsServiceProvider.get());
    // Runs after the constructor has already received an AnalyticsService, so this value from
    // membersAnalyticsServiceProvider is the one applied last.
    BasePresenter_MembersInjector.injectAnalyticsService(
        instance, membersAnalyticsServiceProvider.get());
    return instance;
  }

  /**
   * Arguments are positional and must follow the constructor's order. The two AnalyticsService
   * providers differ only by position, so swapping them still compiles but changes which one the
   * constructor gets.
   */
  public static SettingsPresenter_Factory create(
      Provider<CommunitiesService> communitiesServiceProvider,
      Provider<UsersService> usersServiceProvider,
      Provider<ProviderAccountsService> providerAccountsServiceProvider,
      Provider<ShortLivedTokensService> shortLivedTokensServiceProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Config> configProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<AnalyticsService> membersAnalyticsServiceProvider) {
    return new SettingsPresenter_Factory(
        communitiesServiceProvider,
        usersServiceProvider,
        providerAccountsServiceProvider,
        shortLivedTokensServiceProvider,
        preferencesProvider,
        configProvider,
        analyticsServiceProvider,
        permissionsServiceProvider,
        membersAnalyticsServiceProvider);
  }

  /**
   * Plain construction with no member injection. A presenter built only this way gets no
   * permissions service from this class.
   */
  public static SettingsPresenter newInstance(
      CommunitiesService communitiesService,
      UsersService usersService,
      ProviderAccountsService providerAccountsService,
      ShortLivedTokensService shortLivedTokensService,
      Preferences preferences,
      Config config,
      AnalyticsService analyticsService) {
    return new SettingsPresenter(
        communitiesService,
        usersService,
        providerAccountsService,
        shortLivedTokensService,
        preferences,
        config,
        analyticsService);
  }
}
