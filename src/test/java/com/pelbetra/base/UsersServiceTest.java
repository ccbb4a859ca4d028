/*
 * Checks UsersService, taken from the AppTestRule's component, against the in-memory API server.
 * It covers how the current user is throttled, stored and refetched, fallback to the stored user
 * when a fetch fails, switching and removing signed-in users, and profile and image updates. It
 * also covers lookups and paged user lists, presence, follows, custom-field validation, reports
 * and notification subscriptions. app.server.user(id) returns the server's live JSON object, so
 * changing it alters what the next request serves, and failNext makes exactly one matching request
 * answer 500.
 */
package com.pelbetra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.models.AccessToken;
import com.pelbetra.base.models.User;
import com.pelbetra.base.services.UsersService;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsersServiceTest {
    @Rule public AppTestRule app = new AppTestRule();

    private UsersService users() {
        return app.component().usersService();
    }

    /** A user token from the server's password grant, as the sign-in screen gets one. */
    private AccessToken token(String email, String password) throws Exception {
        // Posts a form-encoded password grant. The server's token handler issues a bearer token
        // bound to the user with that email when the password matches.
        Request r = new Request.Builder().url(app.server.baseUrl() + "oauth/token").post(new FormBody.Builder()
                .add("grant_type", "password").add("username", email).add("password", password).build()).build();
        try (Response response = app.component().okHttpClient().newCall(r).execute()) {
            // The JSON fields access_token, token_type and created_at are read into the app's
            // AccessToken model.
            return new Gson().fromJson(response.body().string(), AccessToken.class);
        }
    }

    private static String ids(Observable<List<User>> users) {
        // Only the first emitted list is used, and its ids are printed in List form, e.g. "[4,
        // 6]".
        return users.blockingFirst().stream().map(User::getId).collect(Collectors.toList()).toString();
    }

    @Test
    public void currentUserIsThrottledAndStored() throws Exception {
        app.signIn("alice@example.com", "secret1");
        JsonObject alice = app.server.user("1");
        alice.addProperty("name", "A2");
        // Both are asked for within 500 ms: the second serves the cached user without a fetch.
        Flowable<User> forced = users().getMeFlowable(true), second = users().getMeFlowable();
        assertEquals("A2", forced.blockingLast().name);
        assertEquals("Alice Example", second.blockingFirst().name);
        // Sleeping past the 500 ms window makes the next getMeFlowable fetch again. take(2)
        // expects the stored user first and then the fetched "A3".
        Thread.sleep(600);
        alice.addProperty("name", "A3");
        assertEquals("A3", users().getMeFlowable().take(2).blockingLast().name);
        assertEquals("A3", users().getCurrentUserBlocking().name);
        assertEquals("A3", users().getCachedUser().name);
    }

    @Test
    public void reloadAnswersTheServersUserElseTheStoredOne() {
        app.signIn("alice@example.com", "secret1");
        app.server.user("1").addProperty("name", "A2");
        assertEquals("A2", users().getCurrentUserBlocking(true).name);
        assertEquals("A2", users().getCachedUser().name);
        assertEquals("A2", users().getCurrentUserBlocking(false).name);
        // The failure key is the full request path including /api/v1, because the server checks it
        // before routing.
        app.server.failNext("GET /api/v1/users/me");
        app.server.user("1").addProperty("name", "A3");
        // The forced reload fails, so the stored "A2" is answered instead of the server's "A3".
        assertEquals("A2", users().getCurrentUserBlocking(true).name);
    }

    @Test
    public void currentUserFetchIsRetriedElsePlaceholder() throws Exception {
        // With no user signed in, the service answers a placeholder user whose id is "0".
        assertEquals("0", users().getCurrentUserBlocking().id);
        Preferences prefs = app.component().preferences();
        prefs.setUserAccessToken("1", token("alice@example.com", "secret1"));
        prefs.setCurrentUserId("1");
        // One failed fetch is followed by a retry, which gets the real user.
        app.server.failNext("GET /api/v1/users/me");
        assertEquals("Alice Example", users().getCurrentUserBlocking().name);
        assertEquals("1", users().getCachedUser().id);
    }

    @Test
    public void switchingNeedsATokenAndMovesTheCurrentUser() throws Exception {
        app.signIn("alice@example.com", "secret1");
        Preferences prefs = app.component().preferences();
        // No token is stored for user "2" yet, so the switch is refused and the current user stays
        // "1".
        assertFalse(users().setCurrentUserId("2"));
        assertEquals("1", prefs.getCurrentUserId());
        AccessToken bob = token("bob@example.com", "secret2");
        prefs.setUserAccessToken("2", bob);
        // getMeAuth fetches bob with his own token, and addMyUser stores him so the switch below
        // can succeed.
        users().addMyUser(users().getMeAuth(bob).blockingFirst());
        assertTrue(users().setCurrentUserId("2"));
        assertEquals("2", prefs.getCurrentUserId());
        assertEquals("Bob Builder", users().getCurrentUserBlocking().name);
        assertEquals("2", users().getCachedUser().id);
        assertEquals("2", users().getMeFlowable(true).blockingLast().id);
        assertEquals(2, users().getMyUsers().blockingFirst().size());
        assertTrue(users().removeMyUser("2"));
        // Removing the current user clears the current id to an empty string, and only alice
        // remains stored.
        assertEquals("", prefs.getCurrentUserId());
        assertEquals(1, users().getMyUsers().blockingFirst().size());
    }

    @Test
    public void profileUpdatesReturnTheServersUser() throws Exception {
        app.signIn("alice@example.com", "secret1");
        assertEquals("Alicia", users().updateUser(Collections.singletonMap("name", "Alicia")).blockingFirst().name);
        assertEquals("Alicia", app.server.user("1").get("name").getAsString());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // The content does not matter here. The server reads only each multipart part's field name
        // and filename and builds the URL from them.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The server's URL is its base without the trailing slash plus "/uploads/" + id + "/" +
        // file name, which equals baseUrl + "uploads/1/me.png".
        String url = app.server.baseUrl() + "uploads/1/me.png";
        assertEquals(url, users().updateUserIcon(photo).blockingFirst().iconUrl);
        assertEquals(url, users().updateUserCoverImage(photo).blockingFirst().coverImageUrl);
        assertEquals(url, users().getCurrentUserBlocking().iconUrl);
    }

    @Test
    public void lookupsByIdOrUsernameAndUserLists() throws Exception {
        app.signIn("alice@example.com", "secret1");
        assertEquals("Bob Builder", users().user("2").blockingLast().name);
        app.server.user("2").addProperty("name", "Robert");
        assertEquals("Robert", users().user("bob").blockingFirst().name);
        assertEquals("[2]", ids(users().featuredUsers()));
        // The server's paging keeps ids below max_id and above min_id and treats a count of 0 or
        // less as no limit.
        assertEquals("[4, 6]", ids(users().getVerifiedUsers(null, "2", 2)));
        // Trending users come back sorted by score, highest first.
        assertEquals("[14, 13, 12]", ids(users().getTrendingUsers(null, null, 3)));
        assertEquals("[1, 2]", ids(users().getAllTimeUsers("3", null, 0)));
    }

    @Test
    public void presenceFollowsValidationReportAndSubscriptions() throws Exception {
        app.signIn("alice@example.com", "secret1");
        // Each authorized request records the caller's last-seen time, so alice shows as online
        // and bob, who made no request, does not.
        assertTrue(users().getPresence("1").blockingFirst().online);
        assertFalse(users().getPresence("2").blockingFirst().online);
        // The follow is found by its id together with the follower's id.
        assertEquals("1", users().getFollows("1", "1").blockingFirst().getFollower().id);
        JsonObject alice = app.server.user("1");
        alice.add("custom_field_errors", new Gson().toJsonTree(Collections.singletonMap("shoe", List.of("blank"))));
        // The server answers the user's custom_field_errors unchanged, or an empty object when
        // there are none.
        assertEquals("{shoe=[blank]}", users().validateCustomFields().blockingFirst().toString());
        User bob = users().user("2").blockingLast();
        users().report(bob).blockingAwait();
        // Reports and subscriptions are stored on alice as arrays of user ids held as strings.
        assertEquals("[\"2\"]", alice.get("reports").toString());
        users().notificationOptIn(bob).blockingAwait();
        assertEquals("[\"2\"]", alice.get("subscriptions").toString());
        // subscribed is worked out for the caller, from whether the requesting user's
        // subscriptions contain the shown user's id.
        assertTrue(users().user("2").blockingFirst().subscribed);
        users().notificationOptOut(bob).blockingAwait();
        assertEquals("[]", alice.get("subscriptions").toString());
        assertFalse(users().user("2").blockingFirst().subscribed);
    }
}
