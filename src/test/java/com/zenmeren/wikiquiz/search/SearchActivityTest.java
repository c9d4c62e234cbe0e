package com.zenmeren.wikiquiz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import api.ResponseParser2;
import app.analytics.LocalStore;
import app.data.result.ServiceResult;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.ui.JsonParser;
import app.ui.SessionManager;
import app.ui.Strings;

import com.parfois.linky.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen lists the documents the search answered with, or says none were found. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;

    @Before
    public void openSearch() throws Exception {
        LocalStore.instance = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SessionManager.storeValue("world-token-1");
        SessionManager.saveSession(7L, "ana", "secret");
        QuizSettings world = new QuizSettings();
        JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}"));
        world.save();
        world.saveRelations();
        ColorEntity theme = new ColorEntity();
        JsonParser.parseTheme(theme, new JSONObject("{\"color_1\":\"336699\",\"color_3\":\"224466\",\"login_text_color\":\"FFFFFF\"}"));
        ColorEntity.colorInstance = theme;
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(String body) throws Exception {
        search.searchText.setText("planets");
        search.onSuccess((ServiceResult) new ResponseParser2(4).parseBody(body), "SEARCH_DOCUMENTS");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foundDocumentsAreListedWithTheirCount() throws Exception {
        answer("{\"success\":true,\"result\":[{\"id\":1,\"name\":\"Mars\"},{\"id\":2,\"name\":\"Venus\"}]}");

        assertEquals(2, search.documents.size());
        assertEquals(2, search.resultsAdapter.getItemCount());
        assertEquals(String.format(Strings.getString(R.string.TR_X_RESULTADOS), 2), search.popularTitle.getText().toString());
        assertEquals(View.VISIBLE, search.resultsScroll.getVisibility());
        assertEquals(View.GONE, search.searchesContainer.getVisibility());
    }

    @Test
    public void emptyAnswerSaysNothingFound() throws Exception {
        answer("{\"success\":true,\"result\":[]}");

        assertTrue(search.documents.isEmpty());
        assertEquals(Strings.getString(R.string.TR_NO_RESULTS_FOUND), search.popularTitle.getText().toString());
    }

    @Test
    public void failedSearchLetsTheNextSearchThrough() throws Exception {
        search.searchText.setText("planets");
        search.performSearch();
        assertTrue(search.searchInProgress);
        search.onError(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(search.searchInProgress);
        assertTrue(search.documents.isEmpty());
    }
}
