/*
 * Drives the play category picker under Robolectric. Each test first stores a login with
 * StoredLogin and builds the activity through setup. It then feeds the activity a parsed
 * CATEGORY_ITEM answer or a pick, and idles the main looper so posted work runs before the checks.
 * The world's can_select_category flag decides whether a grid is shown or a random game starts
 * straight from setup. A category's has_childrens flag decides whether a pick opens the game or
 * the subcategory picker.
 */
package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.data.result.ServiceResult;
import app.model.ColorGroup;
import app.network.parsers.ResponseParser;
import app.play.ui.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category picker lists what the CATEGORY_ITEM answer holds; a leaf pick starts the game. */
@RunWith(RobolectricTestRunner.class)
public class SelectPlayCategoryActivityTest {

    /**
     * One user JSON shared by all three tests, so only the world JSON differs between them.
     */
    private static final String USER = "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}";

    @Test
    public void categoriesAnswerFillsGridAndLeafPickOpensGame() throws Exception {
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\",\"can_select_category\":true}", USER);
        SelectPlayCategoryActivity picker = Robolectric.buildActivity(SelectPlayCategoryActivity.class).setup().get();
        // ResponseParser(1) turns the raw body into a ServiceResult; the two entries differ in
        // has_childrens, so the first is a leaf and the second a parent.
        ServiceResult answer = (ServiceResult) new ResponseParser(1).parseBody("{\"success\":true,\"result\":{\"categories\":["
                + "{\"category\":{\"id\":12,\"name\":\"Geography\",\"color\":\"884422\",\"order\":1,\"has_childrens\":false}},"
                + "{\"category\":{\"id\":13,\"name\":\"History\",\"color\":\"224488\",\"order\":2,\"has_childrens\":true}}]}}");

        picker.onSuccess(answer, "CATEGORY_ITEM");
        // Idling the main looper runs anything onSuccess posted, so the adapter is filled before
        // its size is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, picker.adapter.items.size());
        ColorGroup geography = (ColorGroup) picker.adapter.items.get(0);
        assertEquals("Geography", geography.getName());

        // Calls the adapter's own listener, as a tapped cell would, so the test needs no laid-out
        // cells.
        picker.adapter.categorySelectListener.onCategory(geography);
        shadowOf(Looper.getMainLooper()).idle();

        // The leaf pick is kept as the session's config, the very object the grid held.
        assertEquals(geography, SessionState.instance.config);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(IndividualGameActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void parentPickOpensSubcategoriesOfThatCategory() throws Exception {
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\",\"can_select_category\":true}", USER);
        SelectPlayCategoryActivity picker = Robolectric.buildActivity(SelectPlayCategoryActivity.class).setup().get();
        ColorGroup history = new ColorGroup();
        // The parent is built by hand with JsonParser.parseCategory, not from an answer; only its
        // id 13 and has_childrens true matter here.
        app.ui.JsonParser.parseCategory(history, new org.json.JSONObject(
                "{\"id\":13,\"name\":\"History\",\"color\":\"224488\",\"has_childrens\":true}"));

        // A CategoryPickListener bound to the picker routes the pick; with has_childrens true it
        // must start the subcategory screen rather than the game.
        new CategoryPickListener(picker).onCategory(history);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SelectPlaySubcategoryActivity.class.getName(), next.getComponent().getClassName());
        // The parent's id travels as a long extra; the default 0 would show if it were missing.
        assertEquals(13L, next.getLongExtra("PARENT_CATEGORY_OID", 0));
    }

    @Test
    public void withoutCategoryChoiceARandomCategoryGameStartsAtOnce() throws Exception {
        // With can_select_category false, setup alone must skip the grid and start a game.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\",\"can_select_category\":false}", USER);

        SelectPlayCategoryActivity picker = Robolectric.buildActivity(SelectPlayCategoryActivity.class).setup().get();

        // A config with id 0 is the random category game, set during setup before any answer
        // arrives.
        assertEquals(Long.valueOf(0L), SessionState.instance.config.getId());
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(IndividualGameActivity.class.getName(), next.getComponent().getClassName());
    }
}
