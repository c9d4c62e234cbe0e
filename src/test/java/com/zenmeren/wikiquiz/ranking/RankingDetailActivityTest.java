/*
 * Checks which tabs RankingDetailActivity builds from the ranking kept in the shared AppState
 * singleton. The @Before method signs in offline, sets a theme and puts a two-category ranking in
 * AppState. Each test then stores a world with or without a group category through storeWorld
 * before the activity is built, because the tabs are chosen during setup. The last test removes
 * the ranking and expects the screen to close.
 */
package com.zenmeren.wikiquiz.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.ranking.model.RankingList;
import app.ui.JsonParser;
import app.ui.SessionManager;

import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import state.AppState;

/** The ranking detail shows a tab per category of the ranking in AppState, or only the world's group category. */
@RunWith(RobolectricTestRunner.class)
public class RankingDetailActivityTest {

    @Before
    public void signedInWorld() throws Exception {
        // Drops the static LocalStore instance left by an earlier test, so the next use starts
        // from this test's state.
        LocalStore.instance = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, nothing this screen sends can reach a server during the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        SessionManager.storeValue("world-token-1");
        SessionManager.saveSession(7L, "ana", "secret");
        ColorEntity theme = new ColorEntity();
        JsonParser.parseTheme(theme, new JSONObject("{\"color_1\":\"336699\",\"login_text_color\":\"FFFFFF\"}"));
        // The theme is static, so it must be set before the activity reads its colours in setup.
        ColorEntity.colorInstance = theme;
        // Category ids 1 and 2 are strings here; the group test matches id 2 against a numeric
        // group_rank_category_id.
        AppState.getInstance().currentRanking = new RankingList(new JSONObject("{\"ranking_id\":\"5\",\"title\":\"Top\","
                + "\"ranking_categories\":[{\"ranking_category\":{\"id\":\"1\",\"name\":\"Weekly\"}},"
                + "{\"ranking_category\":{\"id\":\"2\",\"name\":\"Monthly\"}}]}"));
    }

    /**
     * The extra text is spliced inside the JSON object, so it must start with a comma:
     * ",\"group_rank_category_id\":2" gives
     * {"id":3,...,"name":"World","group_rank_category_id":2}, and "" gives a world without a group
     * category.
     */
    private static void storeWorld(String extra) throws Exception {
        QuizSettings world = new QuizSettings();
        JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"" + extra + "}"));
        world.save();
        world.saveRelations();
    }

    private static String tabTitle(TabLayout tabs, int i) {
        // Each tab must carry a custom view with the title TextView; a plain tab would make this
        // throw a NullPointerException.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_item_tablayout_title)).getText().toString();
    }

    @Test
    public void oneTabPerCategory() throws Exception {
        storeWorld("");
        RankingDetailActivity detail = Robolectric.buildActivity(RankingDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = detail.findViewById(R.id.ranking_detail_tabmenu);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Weekly", tabTitle(tabs, 0));
        assertEquals("Monthly", tabTitle(tabs, 1));
    }

    @Test
    public void worldGroupCategoryKeepsOnlyItsTab() throws Exception {
        // Group category 2 matches the Monthly category, so Weekly is dropped.
        storeWorld(",\"group_rank_category_id\":2");
        RankingDetailActivity detail = Robolectric.buildActivity(RankingDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = detail.findViewById(R.id.ranking_detail_tabmenu);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Monthly", tabTitle(tabs, 0));
    }

    @Test
    public void noRankingClosesScreen() {
        // Cleared after the @Before method set it, so the activity finds no ranking at all.
        AppState.getInstance().currentRanking = null;
        RankingDetailActivity detail = Robolectric.buildActivity(RankingDetailActivity.class).setup().get();

        // isFinishing is checked straight after setup, without idling the looper.
        assertTrue(detail.isFinishing());
    }
}
