/*
 * Checks that ArticleDetailActivity, started with a Content document and the IS_USER_DOCUMENT
 * flag, does four things: it keeps the flag, loads the document's url in its web view, hides its
 * bottom sheet and stays open.
 */
package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.parfois.linky.R;

import model2.Content;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article opens for the document it is given and shows the article's page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Test
    public void userArticleLoadsItsPageAndHidesTheSheet() throws Exception {
        // Of this JSON, only the url is checked, as the last page the web view loaded.
        Content article = new Content(new JSONObject(
                "{\"id\":5,\"type\":\"ARTICLE\",\"name\":\"Intro\",\"url\":\"https://example.org/article/5\"}"), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("DOCUMENT", article).putExtra("IS_USER_DOCUMENT", true);

        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();

        assertTrue(activity.isUserDocument);
        assertEquals("https://example.org/article/5", shadowOf(activity.webView).getLastLoadedUrl());
        // For a user's own document, the bottom sheet container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_sheet_container).getVisibility());
        // The screen is not finishing, which shows the extras it was given were enough for it to
        // stay up.
        assertFalse(activity.isFinishing());
    }
}
