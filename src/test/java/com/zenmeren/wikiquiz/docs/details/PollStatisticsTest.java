package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquizapp.Host;

import app.documents.DocumentListFragment3;
import app.documents.DocumentManagerFragment;
import app.model.FragmentFactory;
import app.model.WorldInfo;
import app.quiz2.GameFeedbackPanel;
import app.ui.SessionManager;
import com.zenmeren.wikiquiz.play.StoredLogin;
import documents.DeepLinkHandler;
import model2.Content;
import org.json.JSONObject;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The poll of the documents tab: a vote is sent to the stand-in and its statistics count it. */
/** A played poll's detail offers its results, and the statistics count the stand-in's votes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PollStatisticsTest {

    @Test
    public void statisticsCountTheStandInsVotes() throws Exception {
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo world\"}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\"}");
        SessionManager.saveSessionWithAccess(1, "ana", "secret1");
        Activity host = Host.launch();
        // The poll as the list holds it once played (its own poll with the play the vote returned).
        Content poll = new Content(new JSONObject("{\"id\":9,\"type\":\"POLL\",\"name\":\"Team poll\",\"own_poll\":{\"num_questions\":1,"
                + "\"color\":\"#3366CC\",\"dark_color\":\"#224488\",\"gratitude_label\":\"Thanks for voting\",\"poll_mode\":\"FEEDBACK\","
                + "\"games\":[{\"id\":1,\"total_questions\":1}]}}"), false);
        DeepLinkHandler.openDocumentWithConnectionCheck(false, host, poll, -1, 0, 0, false, null, false, false, false);
        PollDetailActivity detail = Host.follow(5000);
        Host.idle(1000);
        Host.shoot(detail, "kinds-2-poll-detail");
        assertEquals("Thanks for voting", ((TextView) detail.findViewById(R.id.tv_gratitude)).getText().toString());
        Button results = detail.findViewById(R.id.bt_view_results);
        assertEquals(View.VISIBLE, results.getVisibility());

        // The stand-in's play 1 is Carla's vote for "Nuts": the statistics give that answer its share.
        results.performClick();
        IndividualGameActivity statistics = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> statistics.gameController != null && statistics.gameController.questions.size() == 1, 10000));
        Host.idle(2000);
        Host.shoot(statistics, "kinds-3-poll-statistics");
        GameFeedbackPanel panel = (GameFeedbackPanel) statistics.gameController;
        assertEquals("Which snack do you prefer?", statistics.questionTitle.getText().toString());
        assertTrue(panel.totalEntriesText.getText().toString(), panel.totalEntriesText.getText().toString().matches("\\D*[1-9]\\d*"));
        assertEquals("100%", panel.percentageTexts.get(1).getText().toString().replace(" ", ""));
    }
}
