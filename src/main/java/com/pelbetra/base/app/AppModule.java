package com.pelbetra.base.app;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.room.Room;

import com.pelbetra.base.client.Config;
import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.network.PotatoInterceptor;
import com.pelbetra.base.network.apis.AuthApi;
import com.pelbetra.base.network.apis.CommunitiesApi;
import com.pelbetra.base.network.apis.DirectMessagingApi;
import com.pelbetra.base.network.apis.FollowsApi;
import com.pelbetra.base.network.apis.ProviderAccountsApi;
import com.pelbetra.base.network.apis.ShortLivedTokensApi;
import com.pelbetra.base.network.apis.UsersApi;
import com.pelbetra.base.services.AnalyticsService;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.DirectMessagingService;
import com.pelbetra.base.services.FollowsService;
import com.pelbetra.base.services.ProviderAccountsService;
import com.pelbetra.base.services.ShortLivedTokensService;
import com.pelbetra.base.services.TokenService;
import com.pelbetra.base.services.UsersService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    private final BasePotatoApplication application;

    public AppModule(BasePotatoApplication application) {
        this.application = application;
    }

    @Provides @Singleton Preferences preferences() {
        return new Preferences(application);
    }

    @Provides @Singleton Config config() {
        return new Config(application);
    }

    @Provides @Singleton HoneycommbDatabase database() {
        return Room.databaseBuilder(application, HoneycommbDatabase.class, "honeycommb.db").allowMainThreadQueries().build();
    }

    @Provides @Singleton OkHttpClient okHttpClient() {
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        return new OkHttpClient.Builder().addInterceptor(new PotatoInterceptor(connectivityManager, application)).build();
    }

    @Provides @Singleton Retrofit retrofit(OkHttpClient client, Config config) {
        return new Retrofit.Builder()
                .baseUrl(config.getApiBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides @Singleton TokenService tokenService(Preferences preferences) {
        return new TokenService(preferences);
    }

    @Provides @Singleton UsersService usersService(Preferences preferences, Retrofit retrofit, HoneycommbDatabase database, AnalyticsService analyticsService) {
        return new UsersService(preferences, retrofit.create(UsersApi.class), database, analyticsService);
    }

    @Provides @Singleton ProviderAccountsService providerAccountsService(Retrofit retrofit, UsersService usersService) {
        return new ProviderAccountsService(retrofit.create(ProviderAccountsApi.class), usersService);
    }

    @Provides @Singleton AuthApi authApi(Retrofit retrofit) {
        return retrofit.create(AuthApi.class);
    }

    @Provides @Singleton CommunitiesService communitiesService(Retrofit retrofit, AuthApi authApi, Preferences preferences, Config config) {
        return new CommunitiesService(retrofit.create(CommunitiesApi.class), authApi, preferences, config);
    }

    @Provides @Singleton ShortLivedTokensService shortLivedTokensService(Retrofit retrofit) {
        return new ShortLivedTokensService(retrofit.create(ShortLivedTokensApi.class));
    }

    @Provides @Singleton FollowsService followsService(Retrofit retrofit) {
        return new FollowsService(retrofit.create(FollowsApi.class));
    }

    @Provides @Singleton DirectMessagingService directMessagingService(Retrofit retrofit) {
        return new DirectMessagingService(retrofit.create(DirectMessagingApi.class));
    }
}
