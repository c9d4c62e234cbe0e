/*
 * Robolectric tests of RightQuestionActivity, driven without a network. open() stores a signed-in
 * session and builds the activity with a category intent. Each test then passes parsed service
 * results straight to onSuccess with a request tag and drains the main looper before checking
 * views or the database. The second test sends PENDING_QUESTIONS before SEND_CORRECT_QUESTION, so
 * a question is loaded when the score arrives.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.data.result.ServiceResult;
import app.model.ServiceHolder;
import app.parse.JsonParser;

import com.zenmeren.wikiquiz.play.StoredLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import score.ScoreResponse;

/** Reviewing pending questions: the first one shows, and a tap judges it against the right answer. */
@RunWith(RobolectricTestRunner.class)
public class RightQuestionActivityTest {

    /**
     * Shared by both payloads; its color "884422" is what the summary row is expected to hold as
     * "#884422".
     */
    private static final String CATEGORY = "{\"id\":12,\"name\":\"Geography\",\"color\":\"884422\",\"dark_color\":\"442211\",\"icon\":\"geo.png\"}";

    @Test
    public void pendingQuestionShowsAndWrongTapIsJudgedWrong() throws Exception {
        RightQuestionActivity screen = open();
        // JsonParser(13) turns the body into a ServiceResult holding one pending question with two
        // non-empty answers.
        ServiceResult pending = (ServiceResult) new JsonParser(13).parseBody("{\"success\":true,\"result\":{\"questions\":["
                + "{\"question\":{\"id\":101,\"title\":\"Capital of France?\",\"correct_answer\":\"Paris\",\"answer_2\":\"Rome\","
                + "\"answer_3\":\"\",\"answer_4\":\"\",\"qtype\":1,\"category\":" + CATEGORY + "}}]}}");

        screen.onSuccess(pending, "PENDING_QUESTIONS");
        // Runs the work posted to the main thread, so the views are filled before the assertions
        // read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.scrollView.getVisibility());
        assertEquals("Capital of France?", screen.questionTitle.getText().toString());
        // The third button is expected hidden because answer_3 is empty in the payload.
        assertEquals(View.GONE, ((Button) screen.answerButtons.get(2)).getVisibility());
        assertFalse(screen.validateButton.isEnabled());
        // The two answers may show in either order, so the button is picked by its text rather
        // than by its position.
        Button rome = (Button) ("Rome".equals(((Button) screen.answerButtons.get(0)).getText().toString())
                ? screen.answerButtons.get(0) : screen.answerButtons.get(1));

        rome.performClick();

        assertTrue(screen.validateButton.isEnabled());
        // "Rome" is not the correct_answer, so the recorded pending answer is judged wrong.
        assertFalse(screen.questionPlayer.pendingAnswer.correct);
    }

    @Test
    public void sentCorrectionIsSummedUpInTheResumeTable() throws Exception {
        RightQuestionActivity screen = open();
        screen.onSuccess((ServiceResult) new JsonParser(13).parseBody("{\"success\":true,\"result\":{\"questions\":["
                + "{\"question\":{\"id\":101,\"title\":\"Capital of France?\",\"correct_answer\":\"Paris\",\"answer_2\":\"Rome\","
                + "\"qtype\":1,\"category\":" + CATEGORY + "}}]}}"), "PENDING_QUESTIONS");
        shadowOf(Looper.getMainLooper()).idle();
        // A score of 3 correct and 1 incorrect should be summed to a total of 4 (3 + 1) in the
        // summary row.
        ScoreResponse score = new ScoreResponse();
        score.success = true;
        score.correctQuestions = 3;
        score.incorrectQuestions = 1;

        screen.onSuccess(score, "SEND_CORRECT_QUESTION");
        shadowOf(Looper.getMainLooper()).idle();

        // The summary row is read straight from the app's shared database.
        try (Cursor row = ServiceHolder.instance.database.rawQuery(
                "SELECT total_questions, correct_questions, color_category FROM review_questions_resume", null)) {
            assertTrue("no summary row", row.moveToFirst());
            assertEquals(4, row.getInt(0));
            assertEquals(3, row.getInt(1));
            assertEquals("#884422", row.getString(2));
        }
    }

    /** Ana, signed in, reviews the pending questions of the Geography category. */
    private static RightQuestionActivity open() throws Exception {
        // A stored login is needed before the activity is built.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        // Category id 12 matches the id in CATEGORY, and the color is 0x884422 made opaque.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RightQuestionActivity.class)
                .putExtra("CATEGORY_ID", 12L).putExtra("CATEGORY_COLOR", 0xFF884422).putExtra("CATEGORY_ICON", "geo.png");
        return Robolectric.buildActivity(RightQuestionActivity.class, intent).setup().get();
    }
}
