/*
 * Keeps the signed-in user and the device's other stored accounts in step across the local
 * database, preferences, an in-memory cache and the users API. Current-user reads go through
 * getMeFlowable. It serves the cached user plus database updates when a refresh was granted within
 * the last 500 ms, and otherwise fetches from the network via getObject, caching each fetched
 * user. Writes such as updateUser and the image uploads send a request and store the reply through
 * updateObject while refreshing the cache. Account switches go through setCurrentUserId; most
 * other calls pass straight to UsersApi.
 */
package com.pelbetra.base.services;

import com.pelbetra.base.app.HoneycommbDatabase;
import com.pelbetra.base.client.IntegrationsManager;
import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.dao.UsersDao;
import com.pelbetra.base.models.AccessToken;
import com.pelbetra.base.models.Presence;
import com.pelbetra.base.models.Success;
import com.pelbetra.base.models.User;
import com.pelbetra.base.models.UserFollow;
import com.pelbetra.base.network.apis.UsersApi;
import com.pelbetra.base.operator.BaseOperator;
import com.pelbetra.base.operator.UserOperator;
import com.pelbetra.base.rx.Functions;
import com.pelbetra.base.rx.Transformers;
import com.pelbetra.base.utils.FileUtils;
import com.pelbetra.base.utils.ListUtils;
import com.pelbetra.base.utils.NetworkUtils;
import com.pelbetra.base.utils.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersService extends HoneycommbService<User> {

    /**
     * Width of the throttle window checked by shouldRefresh.
     */
    private static final long REFRESH_DELAY_MILLIS = 500;

    /**
     * Time of the last refresh granted by shouldRefresh, and only written inside that synchronized
     * method.
     */
    private volatile long lastRefreshTime;
    /**
     * In-memory copy of the current user. Network fetches of the current user and account switches
     * set it, and clearCurrentUser empties it. getMeFlowable only serves it when it is non-null.
     */
    private AtomicReference<User> cachedUser = new AtomicReference<>();

    private final Preferences preferences;
    private final UsersApi usersApi;
    private final HoneycommbDatabase database;
    private final UsersDao usersDao;
    private final AnalyticsService analyticsService;

    public UsersService(Preferences preferences, UsersApi usersApi, HoneycommbDatabase database, AnalyticsService service) {
        this.preferences = preferences;
        this.usersApi = usersApi;
        this.database = database;
        this.usersDao = database.userDao();
        this.analyticsService = service;
    }

    @Override
    public BaseOperator<User> createModelOperator() {
        return new UserOperator(database);
    }

    public boolean addMyUser(User user) {
        // Only a positive result from insert records the id among this device's accounts;
        // otherwise preferences are left untouched.
        if (usersDao.insert(user) > 0) {
            preferences.setMineId(user.getId());
            return true;
        }
        return false;
    }

    public boolean removeMyUser(String id) {
        String currentUserId = preferences.getCurrentUserId();
        // Removing the current account first clears the current flag, the stored current id and
        // the cache.
        if (currentUserId != null && currentUserId.equals(id)) {
            clearCurrentUser();
        }
        // This runs even when the delete below removes nothing; the return value reflects only
        // that delete.
        preferences.setMineId(id, true);
        return usersDao.delete(id) > 0;
    }

    public Flowable<List<User>> getMyUsers() {
        // The stored id set is copied into a new list for the query.
        return usersDao.getUsers(new ArrayList<>(preferences.getMineIds()));
    }

    public User getMyUserForCommunity(String communityId) {
        // Blocks for the first list emitted and returns the first user in it whose community
        // matches, or null when none does.
        for (User user : getMyUsers().blockingFirst()) {
            if (user.getCommunityId().equals(communityId)) {
                return user;
            }
        }
        return null;
    }

    public boolean setCurrentUserId(String userId) {
        String previousUserId = preferences.getCurrentUserId();
        boolean idNotEmpty = !TextUtils.isEmpty(userId);
        boolean alreadyCurrentUser = !TextUtils.isEmpty(previousUserId) && previousUserId.equals(userId);
        boolean userHasToken = preferences.getUserAccessToken(userId) != null;
        // The call returns false without any request when userId is empty, is already the current
        // id, or has no stored token.
        if (!alreadyCurrentUser && idNotEmpty && userHasToken) {
            // Blocks on the network fetch. The clear must come before the new user is marked
            // current, or it would undo that mark. A failed fetch leaves the old user current and
            // returns false.
            AtomicReference<User> switched = new AtomicReference<>();
            getMeAuth(preferences.getUserAccessToken(userId)).map(user -> {
                clearCurrentUser();
                user.setCurrent(true);
                usersDao.update(user);
                cachedUser.set(user);
                preferences.setMineId(user.getId());
                preferences.setCurrentUserId(user.getId());
                return user;
            }).blockingSubscribe(user -> { switched.set(user); IntegrationsManager.getInstance().integrateUser(user); }, e -> {});
            return switched.get() != null;
        }
        return false;
    }

    public User getCurrentUserBlocking() {
        return getCurrentUserBlocking(false);
    }

    public User getCurrentUserBlocking(boolean reload) {
        try {
            if (reload) {
                // reload forces a network fetch through getMeFlowable(true), bypassing both the
                // cache and the throttle.
                return getObject(usersDao.getCurrentUser(), getMeFlowable(reload)).blockingFirst();
            } else {
                // Uses the stored current user when the database has one, otherwise falls back to
                // getMeFlowable. On errors the whole chain is retried through
                // exponentialBackoff(4).
                return usersDao.getCurrentUser()
                        .compose(Transformers.firstElementOrComplete())
                        .switchIfEmpty(getMeFlowable())
                        .retryWhen(Functions.exponentialBackoff(4))
                        .blockingFirst();
            }
        } catch (Exception e) {
            // Any failure, including an empty result that makes blockingFirst throw, yields a
            // placeholder user built with "0". Callers therefore never receive null from this
            // method.
            return new User("0");
        }
    }

    public void clearCurrentUser() {
        usersDao.clearCurrentUser();
        // The empty string marks that no user is current; setCurrentUserId treats an empty
        // previous id as not current.
        preferences.setCurrentUserId("");
        cachedUser.set(null);
    }

    public Completable reloadMe() {
        // Each fetched user also replaces the cache before reloadObject receives it.
        return reloadObject(usersDao.getCurrentUser(), getMeFlowable().doOnNext(cachedUser::set));
    }

    public Flowable<User> getMeFlowable() {
        return getMeFlowable(false);
    }
    public Flowable<User> getMeFlowable(boolean forceRefresh) {
        // shouldRefresh is evaluated first on every call, so even a forced or uncached call uses
        // up the 500 ms window. Example: with a cached user and the last grant at t=1000, a call
        // at t=1300 serves the cache, while a call at t=1600 fetches from the network and moves
        // the window start to 1600.
        if (!shouldRefresh() && cachedUser.get() != null && !forceRefresh) {
            return usersDao.getCurrentUser()
                    .compose(Transformers.switchMapFirstElementOrComplete())
                    .startWith(cachedUser.get());
        } else {
            return getObject(
                    usersDao.getCurrentUser(),
                    usersApi.me(null).doOnNext(user -> { user.setCurrent(true); cachedUser.set(user); }));
        }
    }

    public Flowable<User> getMeAuth(AccessToken accessToken) {
        // Fetches with the given account's bearer token and updates the cache, but writes nothing
        // to the database; setCurrentUserId does the storing.
        return usersApi.me(NetworkUtils.getBearerAuthString(accessToken.getAccessToken()))
                .doOnNext(user -> { user.setCurrent(true); cachedUser.set(user); });
    }

    public Observable<User> getMe() {
        return getMeFlowable().toObservable();
    }

    public User getCachedUser() {
        // Falls back to the database, querying the current user twice, and returns null when
        // neither source has one.
        if (cachedUser.get() != null) {
            return cachedUser.get();
        } else if (ListUtils.notEmpty(usersDao.getCurrentUser().blockingFirst())) {
            return usersDao.getCurrentUser().blockingFirst().get(0);
        }
        return null;
    }

    public Flowable<User> updateUser(Map<String, Object> params) {
        return updateUser(params, null);
    }

    public Flowable<User> updateUser(Map<String, Object> params, String fieldsVersion) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("user", new JSONObject(params));
        } catch (JSONException e) {
            return Flowable.error(e);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        // fieldsVersion is passed through as given; the overload without it sends null.
        return updateObject(usersDao.getCurrentUser(), usersApi.updateUser(fieldsVersion, requestBody).doOnNext(user -> { user.setCurrent(true); cachedUser.set(user); }));
    }

    public Flowable<User> updateUserIcon(File file) {
        MultipartBody.Part imageFile = null;
        // A null file sends a null part to the API. Otherwise the file goes under the user[icon]
        // form field with the MIME type FileUtils reports for it.
        if (file != null) {
            imageFile = MultipartBody.Part.createFormData("user[icon]", file.getName(), RequestBody.create(MediaType.parse(FileUtils.getMimeType(file)), file));
        }
        return updateObject(usersDao.getCurrentUser(), usersApi.updateUserIcon(imageFile).doOnNext(user -> { user.setCurrent(true); cachedUser.set(user); }));
    }

    public Flowable<User> updateUserCoverImage(File file) {
        MultipartBody.Part imageFile = null;
        if (file != null) {
            // Same as updateUserIcon, but the file goes under the user[cover_image] form field.
            imageFile = MultipartBody.Part.createFormData("user[cover_image]", file.getName(), RequestBody.create(MediaType.parse(FileUtils.getMimeType(file)), file));
        }
        return updateObject(usersDao.getCurrentUser(), usersApi.updateUserCoverImage(imageFile).doOnNext(user -> { user.setCurrent(true); cachedUser.set(user); }));
    }

    public Observable<Success> resetPassword(String email) {
        String communityId = preferences.getCurrentCommunityId();
        // Authorizes with the current community's client access token rather than a user token.
        return resetPassword(preferences.getClientAccessToken(communityId), email);
    }

    public Observable<Success> resetPassword(AccessToken focusedCommunityToken, String email) {
        return usersApi.resetPassword(NetworkUtils.getBearerAuthString(focusedCommunityToken), email);
    }

    public Observable<String> exportData() {
        return usersApi.exportData();
    }

    public Flowable<User> user(String userId) {
        Flowable<List<User>> table;
        // All-digit input is looked up by id and anything else by username, e.g. "42" versus
        // "alice". The network request gets userId unchanged either way.
        if (TextUtils.isDigitsOnly(userId)) {
            table = usersDao.getUserAsList(userId);
        } else {
            table = usersDao.getUserWithUsernameAsList(userId);
        }
        return getObject(table, usersApi.user(userId));
    }

    public Completable reloadUser(String userId) {
        return reloadObject(usersDao.getUserAsList(userId), usersApi.user(userId));
    }

    public Observable<List<User>> featuredUsers() {
        return usersApi.usersFeatured();
    }

    public Observable<List<User>> getVerifiedUsers(String maxId, String sinceId, int limit) {
        return usersApi.usersVerified(maxId, sinceId, limit);
    }

    public Observable<List<User>> getTrendingUsers(String maxId, String sinceId, int limit) {
        return usersApi.usersTrending(maxId, sinceId, limit);
    }

    public Observable<List<User>> getAllTimeUsers(String maxId, String sinceId, int limit) {
        return usersApi.usersAllTime(maxId, sinceId, limit);
    }

    public Flowable<Presence> getPresence(String userId) {
        return usersApi.presence(userId);
    }

    public Flowable<UserFollow> getFollows(String fromUserId, String toUserId) {
        return usersApi.follows(fromUserId, toUserId);
    }

    public Flowable<Map<String, List<String>>> validateCustomFields() {
        return usersApi.validateCustomFields();
    }

    public Completable report(User user) {
        return usersApi.report(user.id);
    }

    public Completable notificationOptIn(User user) {
        Map<String, Object> props = new HashMap<>();
        props.put("verified", user.isVerified());
        return usersApi.notificationOptIn(user.id)
                .doOnEvent(e -> {
                    // A null throwable in doOnEvent means the opt-in completed. The analytics
                    // event is then fired without waiting for it to finish. A failed opt-in skips
                    // the reload below and its error propagates.
                    if (e == null) {
                        analyticsService.logEvent("add_user_subscription", props).subscribe();
                    }
                })
                .andThen(reloadObject(
                        usersDao.getUserAsList(user.id),
                        usersApi.user(user.id).doOnNext(usr -> {
                            // Set to true before storing, whatever value the fetched user carried.
                            usr.setSubscribed(true);
                        })
                    )
                );
    }

    public Completable notificationOptOut(User user) {
        Map<String, Object> props = new HashMap<>();
        props.put("verified", user.isVerified());
        return usersApi.notificationOptOut(user.id)
                .doOnEvent(e -> {
                    // Mirrors notificationOptIn, logging the removal event only when the opt-out
                    // completed.
                    if (e == null) {
                        analyticsService.logEvent("remove_user_subscription", props).subscribe();
                    }
                })
                .andThen(reloadObject(
                        usersDao.getUserAsList(user.id),
                        usersApi.user(user.id).doOnNext(usr -> {
                            // Set to false before storing, whatever value the fetched user
                            // carried.
                            usr.setSubscribed(false);
                        })));
    }

    // Throttles network refreshes of the current user
    private synchronized boolean shouldRefresh() {
        // Example: after a grant at 1000, calls at 1300 and at exactly 1500 get false; a call at
        // 1501 gets true and moves the window start to 1501.
        long now = System.currentTimeMillis();
        if (now > lastRefreshTime + REFRESH_DELAY_MILLIS) {
            lastRefreshTime = now;
            return true;
        }
        return false;
    }
}
