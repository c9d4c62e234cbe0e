/*
 * Checks how AchievementsActivity handles a successful GET_ACHIEVEMENTS answer. A stored login is
 * put in place, the screen is built, and a body parsed by ResponseParser2 is handed to onSuccess
 * under that tag. Once the main looper has run, the adapter should hold one item per achievement
 * and the loading container should be hidden.
 */
package com.zenmeren.wikiquiz.achievements;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import api.ResponseParser2;
import app.data.result.ServiceResult;

import com.zenmeren.wikiquiz.play.StoredLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The GET_ACHIEVEMENTS answer fills the list and ends the loading state. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {

    @Test
    public void achievementsAnswerFillsList() throws Exception {
        // A world and a user are stored before the activity is built, so the screen starts with
        // both already in place.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        // The two achievements differ only in that the first carries user_achievement true, and
        // both count as list items.
        ServiceResult answer = (ServiceResult) new ResponseParser2(8).parseBody("{\"success\":true,\"result\":{\"achievements\":["
                + "{\"achievement\":{\"name\":\"First win\",\"text\":\"Win a game\",\"icon\":\"\",\"user_achievement\":true}},"
                + "{\"achievement\":{\"name\":\"Streak\",\"text\":\"Five right in a row\",\"icon\":\"\"}}]}}");

        screen.onSuccess(answer, "GET_ACHIEVEMENTS");
        // Idling the main looper runs whatever onSuccess posted, so the checks below see the
        // finished list and the hidden progress view.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.progressContainer2.getVisibility());
    }
}
