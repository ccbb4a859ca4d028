/*
 * Robolectric tests of the app's shared OkHttp client against a local MockWebServer. call() queues
 * one canned reply, sends the request to /x and returns the response. Each test can then inspect
 * what the client sent, through takeRequest, and how the client rewrote the reply. The tests cover
 * the current user's bearer token, the User-Agent and Accept-Language headers, cache headers
 * online and offline, and cookies passed into the WebView cookie store.
 */
package com.pelbetra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.CookieManager;

import com.pelbetra.base.client.Preferences;
import com.pelbetra.base.models.AccessToken;

import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    @Rule public AppTestRule app = new AppTestRule();
    /**
     * A new server for each test instance; stop() shuts it down after every test.
     */
    private final MockWebServer web = new MockWebServer();

    @After
    public void stop() throws Exception {
        web.shutdown();
    }

    private Response call(Request.Builder request, MockResponse response) throws Exception {
        web.enqueue(response);
        try (Response r = app.component().okHttpClient().newCall(request.url(web.url("/x")).build()).execute()) {
            return r;
        }
    }

    @Test
    public void signedInRequestCarriesTokenAgentAndLanguage() throws Exception {
        // The default locale is set before the call, so the Accept-Language header carries its
        // language code "de".
        Locale.setDefault(Locale.GERMANY);
        Preferences prefs = app.component().preferences();
        // Both the per-user token and the current user id are set, so the client can pick the
        // token for user "7".
        prefs.setUserAccessToken("7", new AccessToken("tok7"));
        prefs.setCurrentUserId("7");
        Response r = call(new Request.Builder(), new MockResponse().setHeader("Cache-Control", "no-store"));
        RecordedRequest sent = web.takeRequest();
        assertEquals("Bearer tok7", sent.getHeader("Authorization"));
        assertEquals("Pelbetra Community/1.50.21 (com.pelbetra.base; build:344; Android 35) okhttp/4.9.1",
                sent.getHeader("User-Agent"));
        assertEquals("de", sent.getHeader("Accept-Language"));
        // The server replied with no-store, yet the response reads max-age=60, showing the client
        // rewrites Cache-Control on responses.
        assertEquals("public, max-age=60", r.header("Cache-Control"));

        call(new Request.Builder().header("Authorization", "Bearer own"), new MockResponse());
        // Listing every Authorization value shows the caller's own header is kept and no second
        // one is added.
        assertEquals("[Bearer own]", web.takeRequest().getHeaders().values("Authorization").toString());
    }

    @Test
    public void signedOutOfflineRequestHasNoTokenAndAllowsStaleCache() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the client treat the device as offline, which allows stale
        // cached replies.
        shadowOf(cm).setActiveNetworkInfo(null);
        Response r = call(new Request.Builder(), new MockResponse());
        assertNull(web.takeRequest().getHeader("Authorization"));
        assertEquals("public, only-if-cached, max-stale=2419200", r.header("Cache-Control"));
    }

    @Test
    public void setCookieWithDomainReachesWebViewStore() throws Exception {
        call(new Request.Builder(), new MockResponse().addHeader("Set-Cookie", "sid=abc123; Domain=example.com; Path=/"));
        String cookies = CookieManager.getInstance().getCookie("example.com");
        assertTrue(cookies, cookies.contains("sid=abc123"));
    }
}
