/*
 * Checks, under Robolectric on a fixed 411×891 dp screen, that a played poll whose own_poll mode
 * is NO_FEEDBACK opens into PollDetailActivity with its gratitude label shown and its results
 * button gone. The test stores a login and saves a session, launches the host, opens the poll
 * through the deep-link handler, waits for the detail screen that the handler starts, then takes a
 * screenshot before asserting on the two views.
 */
package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.play.StoredLogin;
import com.zenmeren.wikiquizapp.Host;

import app.ui.SessionManager;
import documents.DeepLinkHandler;
import model2.Content;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A played poll without feedback: its detail shows the thanks and no results button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PollStatisticsTest {

    @Test
    public void pollWithoutFeedbackShowsItsThanksButNoResults() throws Exception {
        // The login and the session are both stored before Host.launch, so the launched host
        // already finds them.
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo world\"}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\"}");
        SessionManager.saveSessionWithAccess(1, "ana", "secret1");
        Activity host = Host.launch();
        // The poll as the list holds it once played, in the mode that keeps the votes' shares hidden.
        Content poll = new Content(new JSONObject("{\"id\":9,\"type\":\"POLL\",\"name\":\"Team poll\",\"own_poll\":{\"num_questions\":1,"
                + "\"color\":\"#3366CC\",\"dark_color\":\"#224488\",\"gratitude_label\":\"Thanks for voting\",\"poll_mode\":\"NO_FEEDBACK\","
                + "\"games\":[{\"id\":1,\"total_questions\":1}]}}"), false);
        // The poll goes through the deep-link handler from the host instead of starting
        // PollDetailActivity directly, so Host.follow must catch the activity it starts within
        // 5000 ms.
        DeepLinkHandler.openDocumentWithConnectionCheck(false, host, poll, -1, 0, 0, false, null, false, false, false);
        PollDetailActivity detail = Host.follow(5000);
        Host.idle(1000);
        Host.shoot(detail, "kinds-2-poll-no-feedback");
        // The expected text is the gratitude_label value from the JSON above.
        assertEquals("Thanks for voting", ((TextView) detail.findViewById(R.id.tv_gratitude)).getText().toString());
        // GONE, not INVISIBLE: the results button takes no space at all.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_view_results).getVisibility());
    }
}
