/*
 * Drives the settings screen. On attach it pushes which social logins are available, loads the
 * current user once and reloads it on every CHANGED_USER event. Each user action starts one
 * background call whose result or error goes back to the view. Network calls run on the io
 * scheduler, deliver on the Android main thread and are handed to addDisposable. Account-link
 * calls, email updates and user reloads report through onUserLoaded, while password reset and data
 * export report a string resource through onSuccess or onError. getDebugInfo and getCommunity
 * block the calling thread.
 */
package com.pelbetra.base.presenters;

import android.os.Build;
import android.util.Pair;

import com.pelbetra.base.R;
import com.pelbetra.base.app.PotatoApplication;
import com.pelbetra.base.client.Config;
import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.contracts.SettingsContract;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.network.ApplicationEvent;
import com.pelbetra.base.services.AnalyticsService;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.ProviderAccountsService;
import com.pelbetra.base.services.ShortLivedTokensService;
import com.pelbetra.base.services.UsersService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SettingsPresenter extends BasePresenter<SettingsContract.View> implements SettingsContract.Presenter {

    private CommunitiesService communitiesService;
    private UsersService usersService;
    private ProviderAccountsService providerAccountsService;
    private ShortLivedTokensService shortLivedTokensService;
    private Preferences preferences;
    private Config config;

    @Inject
    public SettingsPresenter(CommunitiesService communitiesService,
                             UsersService usersService,
                             ProviderAccountsService providerAccountsService,
                             ShortLivedTokensService shortLivedTokensService,
                             Preferences preferences,
                             Config config,
                             AnalyticsService analyticsService) {

        this.communitiesService = communitiesService;
        this.usersService = usersService;
        this.providerAccountsService = providerAccountsService;
        this.shortLivedTokensService = shortLivedTokensService;
        this.preferences = preferences;
        this.config = config;
        // analyticsService is not declared here but inherited from BasePresenter. Member
        // injection, which runs after this constructor, may set it again.
        this.analyticsService = analyticsService;
    }

    @Override
    public void onViewAttached(SettingsContract.View view) {
        super.onViewAttached(view);
        // Called synchronously from config before any network work starts, so the view gets the
        // social login flags before either user load below delivers.
        view.onSocialVisibilityLoaded(config.useFacebookLogin(), config.isTwitterConfigured());
        // The initial load. When a cached user is recent, getMe emits that cached user ahead of
        // database values, so onUserLoaded can run more than once for this one subscription.
        addDisposable(usersService.getMe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onUserLoaded, view::onError));
        // Refetches the user on io on each CHANGED_USER event, so the screen follows account
        // switches made elsewhere. A failed refetch is shown and the next event refetches again.
        addDisposable(PotatoApplication.stream
                .filter(applicationEvent -> applicationEvent.getKey() == ApplicationEvent.Key.CHANGED_USER)
                .flatMap(applicationEvent -> usersService.getMe()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(view::onError)
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onUserLoaded, view::onError));
    }

    @Override
    public void createProviderAccount(String providerId, String provider, String authToken, String authSecret) {
        // The argument order differs from this method's own: provider comes before providerId,
        // matching ProviderAccountsService.create(provider, uid, ...). The view receives the
        // reloaded current user, not the new account.
        addDisposable(providerAccountsService.create(provider, providerId, authToken, authSecret)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onUserLoaded, view::onError));
    }

    @Override
    public void deleteProviderAccount(String id) {
        // Emits the reloaded current user once the deletion succeeds. A failed delete goes to
        // onError and no reload happens.
        addDisposable(providerAccountsService.delete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onUserLoaded, view::onError));
    }

    @Override
    public void resetPassword(String email) {
        // The Success value is dropped. Every emission becomes the resource id
        // reset_password_success, so the view receives an int rather than anything from the
        // server.
        addDisposable(usersService.resetPassword(email)
                .flatMap(success -> Observable.just(R.string.reset_password_success))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onSuccess, view::onError));
    }

    @Override
    public void updateEmail(String email) {
        // Only the email key is sent. UsersService.updateUser nests it as {"user": {"email":
        // ...}}.
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        // These lambdas read the view field when a result arrives. The method references used
        // elsewhere evaluate view when the chain is built, so those calls need a view already
        // attached.
        addDisposable(usersService.updateUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> view.onUserLoaded(user), e -> view.onError(e)));
    }

    @Override
    public void exportData() {
        // Both the exported string and the error are discarded. The view only ever gets one of two
        // fixed resource ids.
        addDisposable(usersService.exportData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> view.onSuccess(R.string.fragment_settings_data_export_success),
                        (fail) -> view.onError(R.string.fragment_settings_data_export_failure)));
    }

    @Override
    public void getTokenForURL(String route) {
        // The token fetch and the blocking getCommunity() run on io; the view gets both on main.
        addDisposable(shortLivedTokensService.getToken()
                .subscribeOn(Schedulers.io())
                .map(shortLivedToken -> Pair.create(getCommunity().getRoute(route), shortLivedToken.getToken()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> view.openExternalURL(url.first, url.second),
                        view::onError));
    }

    @Override
    public String getDebugInfo() {
        // Blocks the caller's thread for both the user and the community. If the user lookup
        // fails, getCurrentUserBlocking returns a placeholder User built with "0" instead of
        // throwing. Each value sits on its own line followed by a --- line, e.g. "user_id:
        // 42\n---\ncommunity_id: ...".
        return "user_id: " + usersService.getCurrentUserBlocking().getId() + "\n"
                + "---\n" + "community_id: " + getCommunity().getId() + "\n"
                + "---\n" + "device_id: " + preferences.getDeviceId() + "\n"
                + "---\n" + "firebase_token: " + preferences.getFirebaseToken() + "\n"
                + "---\n" + "app_version: " + config.getAppVersion() + "\n"
                + "---\n" + "os_version: Android " + Build.VERSION.RELEASE + "\n"
                + "---\n";
    }

    @Override
    public Community getCommunity() {
        // Blocks until communitiesService answers. getTokenForURL calls this on io; getDebugInfo
        // calls it on whatever thread calls getDebugInfo.
        return communitiesService.getCurrentCommunityBlocking();
    }
}
