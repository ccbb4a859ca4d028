package com.pelbetra.base.app;

import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.ProviderAccountsService;
import com.pelbetra.base.services.TokenService;
import com.pelbetra.base.services.UsersService;

import javax.inject.Singleton;

import dagger.Component;

import okhttp3.OkHttpClient;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    TokenService tokenService();

    OkHttpClient okHttpClient();

    Preferences preferences();

    UsersService usersService();

    CommunitiesService communitiesService();

    ProviderAccountsService providerAccountsService();

    ViewComponent viewComponent();
}
