/*
 * Checks that MyKnowledgeActivity lists categories when the stored world has eleven of them.
 * StoredLogin seeds the world and user before the screen is built, and the mode is already "LISTA"
 * with the WebView hidden before any answer arrives. A parsed CATEGORIES_INFO answer with eleven
 * entries is then passed to onSuccess, and the test checks that the recycler's CategoryAdapter
 * holds them all and is visible.
 */
package com.zenmeren.wikiquiz.knowledge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import api.ResponseParser2;
import app.data.result.ServiceResult;
import app.knowledge.categories.CategoryAdapter;

import com.zenmeren.wikiquiz.play.StoredLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A world with more categories than the radar holds shows the CATEGORIES_INFO answer as a list. */
@RunWith(RobolectricTestRunner.class)
public class MyKnowledgeActivityTest {

    @Test
    public void manyCategoriesAreListedInsteadOfRadar() throws Exception {
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\",\"num_categories\":11}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        MyKnowledgeActivity screen = Robolectric.buildActivity(MyKnowledgeActivity.class).setup().get();
        // The mode is set right after setup, so it comes from num_categories in the stored world,
        // not from the answer.
        assertEquals("LISTA", screen.primaryMode);
        assertEquals(View.GONE, screen.webView.getVisibility());
        StringBuilder categories = new StringBuilder();
        // Builds eleven entries, C1 to C11, with order equal to the index and progress 0.5; a
        // comma goes in front of each entry after the first, so the array stays valid JSON.
        for (int i = 1; i <= 11; i++) {
            categories.append(i > 1 ? "," : "").append("{\"category\":{\"id\":").append(i)
                    .append(",\"name\":\"C").append(i).append("\",\"color\":\"336699\",\"order\":").append(i).append(",\"progress\":0.5}}");
        }
        // parseBody turns the raw body into the ServiceResult that onSuccess receives, as a real
        // response would.
        ServiceResult answer = (ServiceResult) new ResponseParser2(1).parseBody(
                "{\"success\":true,\"result\":{\"categories_user\":[" + categories + "]}}");

        screen.onSuccess(answer, "CATEGORIES_INFO");
        // Idling the main looper runs any UI work onSuccess posted before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        CategoryAdapter adapter = (CategoryAdapter) screen.recyclerView.getAdapter();
        assertEquals(11, adapter.categories.size());
        assertEquals(1, adapter.mode);
        assertEquals(View.VISIBLE, screen.recyclerView.getVisibility());
    }
}
