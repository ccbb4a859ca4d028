/*
 * Links, refreshes and unlinks external login accounts for the current user, then answers with the
 * refreshed user rather than the account. Each public call sends one API request and passes its
 * ProviderAccount stream through reloadAndGetMe. That transformer reloads the current user once
 * per emitted account and, after the request completes, emits getMe. An error at any step skips
 * the rest and reaches the subscriber.
 */
package com.pelbetra.base.services;

import com.pelbetra.base.models.ProviderAccount;
import com.pelbetra.base.models.User;
import com.pelbetra.base.network.apis.ProviderAccountsApi;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class ProviderAccountsService {

    private final ProviderAccountsApi providerAccountsApi;
    private final UsersService usersService;

    public ProviderAccountsService(ProviderAccountsApi providerAccountsApi, UsersService usersService) {
        this.providerAccountsApi = providerAccountsApi;
        this.usersService = usersService;
    }

    public Observable<User> create(String provider, String uid, String token, String tokenSecret) {
        return providerAccountsApi.createProviderAccount(provider, uid, token, tokenSecret)
                .compose(reloadAndGetMe());
    }

    public Observable<User> update(String id, String token) {
        return providerAccountsApi.updateProviderAccount(id, token)
                .compose(reloadAndGetMe());
    }

    public Observable<User> delete(String id) {
        return providerAccountsApi.deleteProviderAccount(id)
                .compose(reloadAndGetMe());
    }

    private ObservableTransformer<ProviderAccount, User> reloadAndGetMe() {
        // If the request completes without emitting an account, no reload runs but getMe still
        // does.
        return observable -> observable
                .flatMapCompletable(providerAccount -> usersService.reloadMe())
                .andThen(usersService.getMe());
    }
}
