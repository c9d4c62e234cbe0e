/*
 * Checks that SelectWikiquizCategoryActivity, opened in add-question mode, passes a picked leaf
 * category on to AddQuestionActivity. The test feeds a one-category CATEGORIES_WIKI answer to
 * onSuccess, then calls the adapter's click listener directly instead of tapping a view. It reads
 * the next started intent from the activity's shadow and checks its class and extras, and that the
 * picker finishes.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.data.result.ServiceResult;
import app.model.ColorGroup;
import app.network.parsers.ResponseParser;

import com.zenmeren.wikiquiz.play.StoredLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In add-question mode a leaf category opens the question form for that category. */
@RunWith(RobolectricTestRunner.class)
public class SelectWikiquizCategoryActivityTest {

    @Test
    public void leafPickOpensAddQuestionWithTheCategory() throws Exception {
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        // The mode extra decides what a picked category leads to; here it is the question form.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectWikiquizCategoryActivity.class)
                .putExtra("SELECT_CATEGORY_TYPE", SelectWikiquizCategoryActivity.SELECT_CATEGORY_TYPE_ADD_QUESTION);
        SelectWikiquizCategoryActivity picker = Robolectric.buildActivity(SelectWikiquizCategoryActivity.class, open).setup().get();
        // has_childrens is false, which makes this category a leaf with nothing below it.
        // ResponseParser with code 1 only turns the body into a ServiceResult.
        ServiceResult answer = (ServiceResult) new ResponseParser(1).parseBody("{\"success\":true,\"result\":{\"categories\":["
                + "{\"category\":{\"id\":12,\"name\":\"Geography\",\"color\":\"884422\",\"icon\":\"geo.png\",\"has_childrens\":false}}]}}");

        picker.onSuccess(answer, "CATEGORIES_WIKI");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer's single category must reach the adapter before it can be picked.
        assertEquals(1, picker.categoryAdapter.items.size());
        // Calls the listener that a row tap would call, with the adapter's own item.
        picker.categoryAdapter.clickListener.onCategorySelected((ColorGroup) picker.categoryAdapter.items.get(0));
        shadowOf(Looper.getMainLooper()).idle();

        // Taken from this activity's shadow, so the intent it started is read and removed from the
        // queue.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(AddQuestionActivity.class.getName(), next.getComponent().getClassName());
        // The id must arrive as a long; a missing extra would read as the default 0.
        assertEquals(12L, next.getLongExtra("CATEGORY_ID", 0));
        assertEquals("Geography", next.getStringExtra("CATEGORY_NAME"));
        assertTrue(next.hasExtra("CATEGORY_COLOR"));
        // The picker closes itself once it has opened the form.
        assertTrue(picker.isFinishing());
    }
}
