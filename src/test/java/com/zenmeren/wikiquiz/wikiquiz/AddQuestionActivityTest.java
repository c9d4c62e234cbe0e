/*
 * Checks the enable rule of AddQuestionActivity's send button and its character counters. login
 * stores a world whose limits are 120 characters per question and 40 per answer, and open builds
 * the form with a category passed through intent extras. The test types into the fields and checks
 * the button after each change, so the form must re-check on every edit. Without extras the form
 * is not built at all.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenmeren.wikiquiz.play.StoredLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A question may be sent only with a title, the right answer and at least one wrong answer. */
@RunWith(RobolectricTestRunner.class)
public class AddQuestionActivityTest {

    @Before
    public void login() throws Exception {
        // The world's limits are what the counters start from: 120 for the title and 40 for each
        // answer.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\","
                        + "\"question_max_characters\":120,\"answer_max_characters\":40}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
    }

    private static AddQuestionActivity open() {
        // All three extras must be present; the colour is passed as an ARGB int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuestionActivity.class)
                .putExtra("CATEGORY_ID", 12L)
                .putExtra("CATEGORY_NAME", "History")
                .putExtra("CATEGORY_COLOR", 0xFF884422);
        return Robolectric.buildActivity(AddQuestionActivity.class, intent).setup().get();
    }

    @Test
    public void sendStaysOffUntilTitleRightAndOneWrongAnswerAreGiven() {
        AddQuestionActivity screen = open();
        assertEquals("120", screen.titleSize.getText().toString());
        assertEquals("40", screen.answer1Size.getText().toString());
        assertFalse(screen.sendButton.isEnabled());

        screen.titleInput.setText("Who built it?");
        screen.answer1Input.setText("Romans");
        assertFalse(screen.sendButton.isEnabled());
        // The counter shows the characters left: 120 minus the 13 of "Who built it?" gives 107.
        assertEquals(String.valueOf(120 - "Who built it?".length()), screen.titleSize.getText().toString());

        // Any one of the three wrong answers is enough.
        screen.answer4Input.setText("Greeks");
        assertTrue(screen.sendButton.isEnabled());

        // Clearing the right answer disables the button again, so the rule is checked again on
        // every edit, not only once.
        screen.answer1Input.setText("");
        assertFalse(screen.sendButton.isEnabled());
    }

    @Test
    public void withoutCategoryTheFormIsNotBuilt() {
        // Built with no extras at all, so there is no category id.
        AddQuestionActivity screen = Robolectric.buildActivity(AddQuestionActivity.class).setup().get();

        // Long.MIN_VALUE is what categoryId holds when no CATEGORY_ID extra is given.
        assertEquals(Long.MIN_VALUE, screen.categoryId);
        // The send button stays null, so the form's views were never bound.
        assertEquals(null, screen.sendButton);
    }
}
