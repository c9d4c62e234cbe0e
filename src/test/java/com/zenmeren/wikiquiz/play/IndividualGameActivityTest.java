/*
 * Checks IndividualGameActivity's answer flow without a request. The @Before stores a login whose
 * world sets two questions per game and parses a category into the session state. Each test builds
 * the activity and passes it a two-question result parsed from JSON under the NEW_INDIVIDUAL tag.
 * The tests then advance the main looper's clock so the questions appear and tap answer buttons
 * found by their text. They check the score text, the controller's counters and, after the last
 * answer, that the game is finished with its progress view shown.
 */
package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.model.ColorGroup;
import app.play.ui.SessionState;
import app.quiz.ui.QuestionsResult;
import app.ui.Strings;

import com.parfois.linky.R;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A category game: the picked category sits in the session state, the questions arrive as the
 * NEW_INDIVIDUAL answer, and a tap on an answer scores it.
 */
@RunWith(RobolectricTestRunner.class)
public class IndividualGameActivityTest {

    /**
     * The same category JSON is used for the session, for each question and for the game, so all
     * three carry id 12.
     */
    private static final String CATEGORY = "{\"id\":12,\"name\":\"Geography\",\"color\":\"884422\","
            + "\"dark_color\":\"442211\",\"icon\":\"geo.png\",\"has_childrens\":false}";

    @Before
    public void pickCategory() throws Exception {
        // The world fields give two questions per game, 100 points per question and a question
        // time of 20, which is why the second test's game ends after its second answer.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\",\"num_game_questions\":2,"
                        + "\"question_points\":100,\"question_time\":20}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        ColorGroup category = new ColorGroup();
        app.ui.JsonParser.parseCategory(category, new JSONObject(CATEGORY));
        SessionState.instance.config = category;
    }

    private static QuestionsResult questions() {
        String question1 = "{\"question\":{\"id\":101,\"title\":\"Capital of France?\",\"correct_answer\":\"Paris\","
                + "\"answer_2\":\"Rome\",\"answer_3\":\"Madrid\",\"answer_4\":\"Berlin\",\"qtype\":1,\"category\":" + CATEGORY + "}}";
        // This question has empty third and fourth answers, which the second test relies on to
        // find a hidden button.
        String question2 = "{\"question\":{\"id\":102,\"title\":\"Longest river?\",\"correct_answer\":\"Nile\","
                + "\"answer_2\":\"Danube\",\"answer_3\":\"\",\"answer_4\":\"\",\"qtype\":1,\"category\":" + CATEGORY + "}}";
        // The game id 55 and the two questions in this body are what the first test checks after
        // delivery; the wildcard counts are not asserted.
        return (QuestionsResult) new app.parse.JsonParser(8).parseBody("{\"success\":true,\"result\":{\"game\":{\"game_id\":55,"
                + "\"category\":" + CATEGORY + ",\"questions\":[" + question1 + "," + question2 + "]},"
                + "\"wildcards\":{\"wildcard_time_extra\":1,\"wildcard_resolve\":0,\"wildcard_simplify\":2}}}");
    }

    /**
     * Scans the activity's answer-button list and returns the first button whose text equals the
     * given one. It throws when none matches, so a bare call also asserts that such a button
     * exists.
     */
    private static Button buttonWithText(IndividualGameActivity game, String text) {
        for (Object o : (ArrayList<?>) game.getList()) {
            Button b = (Button) o;
            if (text.equals(b.getText().toString())) {
                return b;
            }
        }
        throw new AssertionError("no answer button shows " + text);
    }

    @Test
    public void questionsShowAndRightAnswerScores() {
        IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class).setup().get();
        QuestionsResult result = questions();
        assertTrue(Boolean.TRUE.equals(result.success));

        game.onSuccess(result, "NEW_INDIVIDUAL");
        // 1.5 s of looper time lets the delayed posts that bring up the first question run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(55L, game.revisionGameId);
        assertEquals(2, game.gameController.questions.size());
        assertEquals("Capital of France?", game.questionTitle.getText().toString());
        Button paris = buttonWithText(game, "Paris");
        // Called only for its check that a Berlin button is present.
        buttonWithText(game, "Berlin");
        assertEquals(View.VISIBLE, paris.getVisibility());

        paris.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(game.pointsDiffText.getText().toString(), game.pointsDiffText.getText().toString().contains("+"));
        // A right answer must raise retryCount above zero, while the wrong-answer test expects it
        // to stay at 0.
        assertTrue(game.gameController.retryCount > 0);
    }

    @Test
    public void wrongAnswerScoresNothingThenNextQuestionThenGameEnds() {
        IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class).setup().get();
        game.onSuccess(questions(), "NEW_INDIVIDUAL");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        buttonWithText(game, "Rome").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(Strings.getString(R.string.TR_INCORRECTO), game.answerCorrectionText.getText().toString());
        assertTrue(game.pointsDiffText.getText().toString(), game.pointsDiffText.getText().toString().contains("-0"));
        assertEquals(0, game.gameController.retryCount);

        // After the feedback delay the second question (two options only) follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("Longest river?", game.questionTitle.getText().toString());
        // With only two non-empty answers, the button at index 2 of the list must be GONE.
        assertEquals(View.GONE, ((Button) game.getList().get(2)).getVisibility());

        buttonWithText(game, "Nile").performClick();
        // Answering the last question and waiting 2.5 s moves past the end, so two answers are
        // recorded and the controller is finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        // Past the last question the game ends and the answers are sent.
        assertEquals(2, game.gameController.answers.size());
        assertTrue("index " + game.gameController.questionIndex, game.gameController.isFinished);
        assertEquals(View.VISIBLE, game.finishProgressContainer.getVisibility());
    }
}
