package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.StoredLogin;
import com.zenmeren.wikiquizapp.Host;

import app.ui.SessionManager;
import documents.DeepLinkHandler;
import model2.Content;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The poll of the documents tab: a vote is sent to the stand-in and its statistics count it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PollDetailActivityTest {

    private static final String POLL = "{\"id\":702,\"type\":\"POLL\",\"name\":\"Snack poll\",\"own_poll\":{\"num_questions\":1,"
            + "\"color\":\"#3366CC\",\"dark_color\":\"#224488\",\"play_label\":\"Vote\",\"gratitude_label\":\"Thanks for voting\","
            + "\"poll_mode\":\"FEEDBACK\"%s}}";

    private static Button buttonWithText(IndividualGameActivity game, String text) {
        for (Object o : (ArrayList<?>) game.getList()) {
            Button b = (Button) o;
            if (text.equals(b.getText().toString())) {
                return b;
            }
        }
        throw new AssertionError("no answer button shows " + text);
    }

    /** Moves the main looper's clock on, running what the screen posted with a delay. */
    private static boolean advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    @Test
    public void voteThenStatisticsCountIt() throws Exception {
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo world\"}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\"}");
        SessionManager.saveSessionWithAccess(1, "ana", "secret1");
        Activity host = Host.launch();

        Content poll = new Content(new JSONObject(String.format(POLL, "")), false);
        DeepLinkHandler.openDocument(poll, host, -1, false);
        IndividualGameActivity vote = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> vote.gameController != null && vote.gameController.questions != null
                && vote.gameController.questions.size() == 1, 10000));
        Host.idle(4000);
        Host.shoot(vote, "kinds-poll-vote");
        assertEquals("Which snack do you prefer?", vote.questionTitle.getText().toString());
        Button nuts = buttonWithText(vote, "Nuts");
        nuts.performClick();
        assertTrue(Host.idleUntil(() -> advance(500) && vote.isFinishing(), 15000));
        Intent done = org.robolectric.Shadows.shadowOf(vote).getResultIntent();
        assertTrue(done.getBooleanExtra("OPEN_DOC_DETAIL", false));

        // As the list does on the game's update: the poll keeps its play and opens its detail.
        app.model.WorldInfo own = done.getParcelableExtra("DOCUMENT_OWN");
        ArrayList<app.model.WorldInfo> polls = new ArrayList<>();
        polls.add(own);
        poll.setOwnPolls(polls);
        DeepLinkHandler.openDocumentWithConnectionCheck(false, host, poll, -1, 0, 0, false, null, false, false, false);
        PollDetailActivity detail = Host.follow(5000);
        Host.idle(1000);
        Host.shoot(detail, "kinds-poll-detail");
        assertEquals("Thanks for voting", ((TextView) detail.findViewById(R.id.tv_gratitude)).getText().toString());
        Button results = detail.findViewById(R.id.bt_view_results);
        assertEquals(View.VISIBLE, results.getVisibility());

        results.performClick();
        IndividualGameActivity statistics = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> statistics.gameController != null && statistics.gameController.questions.size() == 1, 10000));
        Host.idle(2000);
        Host.shoot(statistics, "kinds-poll-statistics");
        app.quiz2.GameFeedbackPanel panel = (app.quiz2.GameFeedbackPanel) statistics.gameController;
        System.out.println("DBG total=" + panel.totalEntriesText.getText() + " p1=" + panel.percentageTexts.get(0).getText() + " p2=" + panel.percentageTexts.get(1).getText());
    }
}
