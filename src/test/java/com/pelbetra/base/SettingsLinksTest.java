/*
 * Robolectric tests for settings rows that open pages, and for the Twitter and Facebook link
 * toggles, using helpers from SettingsTest. opened() clicks a row and takes the intent it started.
 * route() reads a URL template from the fake community's routes and replaces its {base}/ prefix
 * with the fake server's base URL. The link test queues the next session on the SDK login classes.
 * It then checks the provider account the server stored, and that the toggle follows the user
 * fetched again.
 */
package com.pelbetra.base;

import static com.pelbetra.base.AppTestRule.waitFor;
import static com.pelbetra.base.SettingsTest.on;
import static com.pelbetra.base.SettingsTest.open;
import static com.pelbetra.base.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbetra.base.activities.LicensesActivity;
import com.pelbetra.base.activities.SettingsActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings rows that open pages, and linking login accounts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLinksTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Waits with peek, which leaves the intent queued, then takes it with get, so each call
     * returns the intent its own click started.
     */
    private Intent opened(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private String route(String name) {
        return app.server.community().getAsJsonObject("routes").get(name).getAsString()
                .replace("{base}/", app.server.baseUrl());
    }

    private JsonArray accounts() {
        return app.server.user("1").getAsJsonArray("provider_accounts");
    }

    @Test
    public void paymentPagesOpenWithShortLivedToken() {
        SettingsActivity a = open(app, "alice@example.com", "secret1");
        // rows and routes are parallel arrays matched by index.
        int[] rows = {R.id.fragment_settings_container_memberships, R.id.fragment_settings_container_card_on_file,
                R.id.fragment_settings_container_payments_invoices};
        String[] routes = {"memberships_url", "payment_methods_url", "invoices_url"};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = opened(a, rows[i]);
            Uri uri = intent.getData();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Dropping the query leaves the bare page address, which must equal the community's
            // route.
            assertEquals(route(routes[i]), uri.buildUpon().clearQuery().build().toString());
            // Each page opened fetches one new short-lived token, so after row i there are i + 1
            // tokens; for i = 2 the third token must be the one in the query.
            assertEquals(i + 1, app.server.shortLivedTokens().size());
            assertEquals(app.server.shortLivedTokens().get(i), uri.getQueryParameter("short_lived_token"));
        }
    }

    /**
     * Renames the user on the server and waits for the screen to show a user fetched after that;
     * first waits out the 500 ms in which the current user is served from the cache.
     */
    private void refreshed(Activity a, String name, Runnable action) {
        long windowEnd = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > windowEnd);
        app.server.user("1").addProperty("name", name);
        action.run();
        // Seeing the new name shows the screen fetched the user after the action, so the toggle
        // state read next reflects the server.
        waitFor(() -> text(a, R.id.fragment_settings_user_name).equals(name));
    }

    @Test
    public void linksAndUnlinksAccounts() {
        SettingsActivity a = open(app, "alice@example.com", "secret1");
        String[] providers = {"twitter", "facebook"};
        int[] toggles = {R.id.fragment_settings_toggle_twitter, R.id.fragment_settings_toggle_facebook};
        for (int i = 0; i < 2; i++) {
            int toggle = toggles[i];
            // The same switch is clicked for linking and unlinking.
            Runnable flip = () -> a.findViewById(toggle).findViewById(R.id.view_setting_toggle_switch).performClick();
            // This first click happens before any session is queued, and must leave the toggle off
            // and no account stored.
            flip.run();
            waitFor(() -> !on(a, toggle));
            assertEquals(0, accounts().size());

            // The queued session or token is what the next login returns, giving known uid, token
            // and secret values to check.
            if (i == 0) {
                TwitterAuthClient.setNextSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 1001L));
            } else {
                LoginManager.setNextAccount(new AccessToken("fb-token", "fb-1001"));
            }
            refreshed(a, "linked " + i, flip);
            assertTrue(on(a, toggle));
            JsonObject account = accounts().get(0).getAsJsonObject();
            assertEquals(providers[i], account.get("provider").getAsString());
            assertEquals(i == 0 ? "1001" : "fb-1001", account.get("uid").getAsString());
            // The Twitter account stores its token secret; the Facebook one stores an empty
            // secret.
            assertEquals(i == 0 ? "tw-secret" : "", account.get("secret").getAsString());
            // Renewing through the app's provider-accounts service must change the stored token to
            // the value sent.
            app.component().providerAccountsService().update(account.get("id").getAsString(), "renewed").blockingFirst();
            assertEquals("renewed", account.get("token").getAsString());

            // Clicking again unlinks; the user fetched again shows the toggle off and the server
            // holds no accounts.
            refreshed(a, "unlinked " + i, flip);
            assertFalse(on(a, toggle));
            assertEquals(0, accounts().size());
        }
    }

    @Test
    public void infoPagesOpen() {
        SettingsActivity a = open(app, "alice@example.com", "secret1");
        assertEquals(route("terms_url"), opened(a, R.id.fragment_settings_container_terms).getDataString());
        assertEquals(route("privacy_policy_url"), opened(a, R.id.fragment_settings_container_privacy).getDataString());
        assertEquals(route("data_policy_url"), opened(a, R.id.fragment_settings_container_data).getDataString());
        // The about row opens a fixed site rather than a community route, and help opens the base
        // URL plus "help".
        assertEquals("https://www.app.example", opened(a, R.id.fragment_settings_container_about).getDataString());
        // The license row opens an in-app activity, so it is checked by component class instead of
        // data.
        assertEquals(LicensesActivity.class.getName(),
                opened(a, R.id.fragment_settings_container_license).getComponent().getClassName());
        assertEquals(app.server.baseUrl() + "help", opened(a, R.id.fragment_settings_container_help).getDataString());
    }
}
