package com.zenmeren.wikiquiz.external_url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import app.webview.ExternalUrlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import ui.tabs.BottomSheetTabsFragment;

/** Job 14: the external pages that the stand-in names, from the menu's tab and in their own screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ExternalURLActivityJobTest {

    private static final String BASE = "https://127.0.0.1:" + System.getProperty("standin.port", "8443");

    @Test
    public void externalTabAndPageScreenLoadTheStandInPages() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);

        // The "Web" tab (21) stands among the grouped tabs: the last tab opens them, a tap picks it.
        menu.tabLayout.getTabAt(menu.tabLayout.getTabCount() - 1).select();
        Host.idle(500);
        BottomSheetTabsFragment sheet = (BottomSheetTabsFragment) menu.getSupportFragmentManager().findFragmentByTag("GROUPED_TABS");
        RecyclerView icons = sheet.iconRecyclerView;
        int web = -1;
        for (int i = 0; i < sheet.tabs.size(); i++) {
            if (sheet.tabs.get(i).getType() == 21) {
                web = i;
            }
        }
        icons.scrollToPosition(web);
        Host.idle(300);
        icons.findViewHolderForAdapterPosition(web).itemView.findViewById(R.id.tabItemLayout).performClick();
        Host.idle(1000);
        ExternalUrlFragment tab = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExternalUrlFragment) {
                tab = (ExternalUrlFragment) f;
            }
        }
        Host.shoot(menu, "external-tab");
        String tabUrl = shadowOf(tab.webView).getLastLoadedUrl();
        assertEquals(BASE + "/page", tabUrl);
        assertTrue(fetch(tabUrl).contains("Campus"));

        // The page screen of the other tab (22), opened by its id.
        Intent site = new Intent(RuntimeEnvironment.getApplication(), ExternalURLActivity.class).putExtra("item_id", 22);
        ExternalURLActivity page = Host.start(site);
        Host.shoot(page, "external-page");
        assertEquals(BASE + "/site", page.url);
        assertEquals(BASE + "/site", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(fetch(page.url).contains("Intranet"));

        // The bot is a new-layout world's (its login names url_chatbot): this classic world
        // names none, so the menu offers no bot button.
        assertEquals(View.GONE, menu.findViewById(R.id.activity_menu_bot).getVisibility());
    }

    /** What a browser would show at the address: the page that the stand-in serves there. */
    private static String fetch(String url) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertTrue(connection.getContentType().startsWith("text/html"));
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
