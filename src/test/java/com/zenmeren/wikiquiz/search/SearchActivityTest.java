/*
 * Each test builds a fresh search screen over an offline session. It then drives the screen by
 * calling its result callbacks directly. `answer` types a query, parses a JSON body with
 * `ResponseParser2` into a `ServiceResult`, and passes it to `onSuccess` under the
 * `SEARCH_DOCUMENTS` tag. The assertions check the document list, the adapter count, the title
 * text and which container is visible. Every step that triggers UI work is followed by idling the
 * main looper, so posted work runs before anything is asserted.
 */
package com.zenmeren.wikiquiz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import api.ResponseParser2;
import app.data.result.ServiceResult;
import app.search.DocumentAdapter;
import app.ui.Strings;

import com.parfois.linky.R;

import com.zenmeren.wikiquizapp.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen lists the documents the search answered with, or says none were found. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;

    @Before
    public void openSearch() throws Exception {
        // The session, whose JSON holds three hex colours, is opened before the activity is built,
        // so setup creates the screen with a session already in place.
        Host.offlineSession("{\"color_1\":\"336699\",\"color_3\":\"224466\",\"login_text_color\":\"FFFFFF\"}");
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs the work that setup posted to the main looper before any test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(String body) throws Exception {
        search.searchText.setText("planets");
        // The query text is set first so the screen has a search term when the parsed answer
        // arrives through the success callback.
        search.onSuccess((ServiceResult) new ResponseParser2(4).parseBody(body), "SEARCH_DOCUMENTS");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foundDocumentsAreListedWithTheirCount() throws Exception {
        answer("{\"success\":true,\"result\":[{\"id\":1,\"name\":\"Mars\"},{\"id\":2,\"name\":\"Venus\"}]}");

        assertEquals(2, search.documents.size());
        assertEquals(2, search.resultsAdapter.getItemCount());
        // With two documents the title is the `TR_X_RESULTADOS` format filled with 2, and the
        // results scroll replaces the searches container.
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
        // `performSearch` raises `searchInProgress`; `onError(null)` must lower it again and leave
        // the list empty.
        search.performSearch();
        assertTrue(search.searchInProgress);
        search.onError(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(search.searchInProgress);
        assertTrue(search.documents.isEmpty());
    }

    @Test
    public void recycledRowBoundToDocumentWithoutIdDropsTheOldHighlights() throws Exception {
        // The first document carries one `content_html` highlight and the second has id -1 and no
        // highlights.
        answer("{\"success\":true,\"result\":[{\"id\":1,\"name\":\"Mars\",\"search_data\":[{\"match_type\":\"content_html\","
                + "\"highlight\":\"red <em>planet</em>\"}]},{\"id\":-1,\"name\":\"Venus\"}]}");
        DocumentAdapter.DocumentViewHolder row = (DocumentAdapter.DocumentViewHolder)
                search.resultsAdapter.onCreateViewHolder(new android.widget.FrameLayout(search), search.resultsAdapter.getItemViewType(0));
        search.resultsAdapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.highlightsList.getVisibility());

        // Rebinding the same holder, as recycling does, to the id -1 document must hide the
        // highlights the first bind showed.
        search.resultsAdapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.highlightsList.getVisibility());
        // Bound to a document again, the row shows.
        search.resultsAdapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.rootView.getVisibility());
    }
}
