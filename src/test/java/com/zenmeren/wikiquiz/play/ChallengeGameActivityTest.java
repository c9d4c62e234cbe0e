/*
 * Fills the session singleton with a stored login, a parsed category, an opponent and a best score
 * of 50, then builds ChallengeGameActivity. It then calls onSuccess directly with a refusal parsed
 * from a server-style body under the NEW_CHALLENGE tag. The test expects a dialog whose message is
 * the insufficient-points string, and expects its positive button to finish the activity.
 */
package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import api.ResponseParser2;
import app.data.result.ServiceResult;
import app.model.ColorGroup;
import app.model.UserWorld;
import app.play.ui.SessionState;
import app.ui.Strings;

import com.parfois.linky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A challenge the server refuses for lack of points tells the player so and ends the screen. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeGameActivityTest {

    /**
     * Reads the message of the most recent dialog, and fails if that dialog is not showing.
     */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void refusedChallengeNamesMissingPoints() throws Exception {
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\",\"icon\":\"ana.png\"}");
        ColorGroup category = new ColorGroup();
        app.ui.JsonParser.parseCategory(category, new JSONObject(
                "{\"id\":12,\"name\":\"Geography\",\"color\":\"884422\",\"dark_color\":\"442211\",\"icon\":\"geo.png\"}"));
        UserWorld opponent = new UserWorld();
        app.ui.JsonParser.parseUserDetails(opponent, new JSONObject("{\"id\":9,\"user_world_id\":9,\"username\":\"bo\",\"icon\":\"bo.png\"}"));
        SessionState.instance.config = category;
        SessionState.instance.profile = opponent;
        SessionState.instance.bestScore = 50;
        ChallengeGameActivity game = Robolectric.buildActivity(ChallengeGameActivity.class).setup().get();
        // The screen's own requests (to the stand-in, which knows no such user) are answered first.
        com.zenmeren.wikiquizapp.Host.idle(3000);
        ServiceResult refused = (ServiceResult) new ResponseParser2(10).parseBody(
                "{\"success\":false,\"message\":\"INSUFFICIENT_POINTS\"}");

        // The refusal goes straight to the callback without any request, and the looper idle after
        // it lets the dialog appear.
        game.onSuccess(refused, "NEW_CHALLENGE");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Strings.getString(R.string.TR_PUNTOS_INSUFICIENTES), shownMessage());
        // button1 is the dialog's positive button; clicking it and idling the looper must leave
        // the activity finishing.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
