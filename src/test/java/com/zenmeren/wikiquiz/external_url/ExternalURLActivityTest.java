/*
 * Tests that ExternalURLActivity opens a world tab's web address and decides where later links
 * load. The openCampusTab helper stores a session and a parsed world with one tab, then launches
 * the activity with that tab's id. The tests read the WebView's Robolectric shadow to see the last
 * URL and headers the activity loaded. They call the installed WebViewClient directly with
 * hand-built requests to simulate navigations. Between the first navigation and later ones, the
 * main looper has to be advanced.
 */
package com.zenmeren.wikiquiz.external_url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.analytics.LocalStore;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.ui.JsonParser;
import app.ui.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The external URL tab: the screen opens the address its world tab holds, with the world's headers. */
@RunWith(RobolectricTestRunner.class)
public class ExternalURLActivityTest {

    /**
     * Sets up the shared state the screen reads: it resets LocalStore, stores the world token and
     * a login, then parses, saves and stores a world with one visible tab (id 21). Only after that
     * does it build the activity through setup(), which runs its lifecycle, so the tab is already
     * stored when the screen looks it up.
     */
    private static ExternalURLActivity openCampusTab() throws Exception {
        // Drops the shared LocalStore instance, so state an earlier test left in the same JVM is
        // not reused.
        LocalStore.instance = null;
        SessionManager.storeValue("world-token-1");
        SessionManager.saveSession(7L, "ana", "secret");
        QuizSettings world = new QuizSettings();
        // The world's token matches the value stored just above, which is why the header test can
        // expect "world-token-1".
        JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\","
                + "\"world_tabs\":[{\"id\":21,\"name\":\"Campus\",\"sort\":1,\"visible\":true,"
                + "\"external_url\":\"https://example.org/campus\"}]}"));
        world.save();
        world.saveRelations();
        // The parsed tab is stored, as the screen looks it up by its id.
        ItemBase.observers.get(0).save();

        // The int extra 21 matches the tab id in the JSON; leaving it out is the case
        // withoutItemIdTheScreenCloses covers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalURLActivity.class).putExtra("item_id", 21);
        return Robolectric.buildActivity(ExternalURLActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheTabUrlWithWorldToken() throws Exception {
        ExternalURLActivity activity = openCampusTab();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("https://example.org/campus", web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals("world-token-1", headers.get("world-token"));
        // Only the header's presence is checked, not its value.
        assertTrue(headers.containsKey("X-WSSE"));
    }

    @Test
    public void afterTheFirstPageOnlyLinksOutsideTheSiteGoToTheBrowser() throws Exception {
        ExternalURLActivity activity = openCampusTab();
        // Calling shouldOverrideUrlLoading on this client by hand stands in for the WebView
        // following links, with no network involved.
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // The first navigation stays in the view whatever it is; the flag clears after 2 s.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://login.example.net/sso")));
        assertEquals("https://login.example.net/sso", shadowOf(activity.webView).getLastLoadedUrl());
        // Advancing the paused main looper by the full 2 s runs the delayed reset; with less, the
        // lesson link below would still be handled as a first navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.org/campus/lesson/2")));
        assertEquals("https://example.org/campus/lesson/2", shadowOf(activity.webView).getLastLoadedUrl());
        // getNextStartedActivity removes and returns the next recorded intent, so null here proves
        // the same-site link started no browser.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A redirect within the site stays in the view too.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.org/campus/lesson/3", true)));
        assertEquals("https://example.org/campus/lesson/3", shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A link to another host still returns true, but instead of being loaded in the view it is
        // handed to a browser intent.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://other.org/page")));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.org/page", browser.getDataString());
    }

    private static WebResourceRequest request(String url) {
        return request(url, false);
    }

    /**
     * Every request is a main-frame GET with no gesture and no headers; only the URL and the
     * redirect flag change between calls.
     */
    private static WebResourceRequest request(String url, boolean redirect) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return redirect; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void withoutItemIdTheScreenCloses() {
        // Built with no intent at all, so there is no item_id, and the activity finishes itself
        // during setup.
        ExternalURLActivity activity = Robolectric.buildActivity(ExternalURLActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
