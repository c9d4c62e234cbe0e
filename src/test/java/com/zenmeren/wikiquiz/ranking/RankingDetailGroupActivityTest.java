/*
 * Checks the empty and failed states of RankingDetailGroupActivity. The @Before method puts a
 * ranking, a fragment id and a group into the shared AppState before building the screen, since
 * the screen reads them in setup. Each test then skips the network: answer parses a response body
 * and hands it straight to onSuccess with the RANKING_GROUP tag, then checks the emptyMessage
 * label.
 */
package com.zenmeren.wikiquiz.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.data.result.ServiceResult;
import app.network.parsers.ResponseParser;
import app.ranking.model.Group;
import app.ranking.model.RankingList;
import app.ui.Strings;

import com.parfois.linky.R;

import com.zenmeren.wikiquizapp.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import state.AppState;

/** A group's ranking says so when the answer has no players or the request failed. */
@RunWith(RobolectricTestRunner.class)
public class RankingDetailGroupActivityTest {

    private RankingDetailGroupActivity screen;

    @Before
    public void openGroupRanking() throws Exception {
        // Five theme colours are set here, two more than the other screens' tests use.
        Host.offlineSession("{\"color_1\":\"336699\",\"color_2\":\"447799\",\"color_3\":\"224466\",\"color_4\":\"DDDDDD\",\"color_5\":\"EEEEEE\",\"login_text_color\":\"FFFFFF\"}");
        AppState state = AppState.getInstance();
        state.currentRanking = new RankingList(new JSONObject("{\"ranking_id\":\"1\",\"title\":\"Best\"}"));
        // fragmentId and group must be in AppState before the build, because the activity reads
        // them in setup.
        state.fragmentId = 2L;
        state.group = new Group(new JSONObject("{\"id\":\"4\",\"name\":\"Team\"}"));
        screen = Robolectric.buildActivity(RankingDetailGroupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(String body) {
        // ResponseParser with code 9 is built only to turn the body into a ServiceResult; the tag
        // tells onSuccess which request this answer belongs to.
        screen.onSuccess((ServiceResult) new ResponseParser(9).parseBody(body), "RANKING_GROUP");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noPlayersSaysNoRanking() {
        // A successful answer with total 0 and an empty top list counts as "no ranking", not as a
        // failure.
        answer("{\"success\":true,\"result\":{\"total\":0,\"user_position\":0,\"top\":[]}}");

        assertEquals(View.VISIBLE, screen.emptyMessage.getVisibility());
        assertEquals(Strings.getString(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE), screen.emptyMessage.getText().toString());
    }

    @Test
    public void failureShowsServerMessage() {
        // On failure the server's message field becomes the label's text.
        answer("{\"success\":false,\"message\":\"Group closed\"}");

        assertEquals(View.VISIBLE, screen.emptyMessage.getVisibility());
        assertEquals("Group closed", screen.emptyMessage.getText().toString());
        // The list is made INVISIBLE, not GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, screen.rankingList.getVisibility());
    }
}
