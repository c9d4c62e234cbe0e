/*
 * Checks CompletenessActivity against a stored world and user. The user's completed_percentage
 * appears as text and on the bar, and the world's world_complete_percentage appears as the goal.
 * The bulb shows only once progress has reached the goal.
 */
package com.zenmeren.wikiquiz.completeness;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zenmeren.wikiquiz.play.StoredLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen shows the stored user's completed share against the world's goal. */
@RunWith(RobolectricTestRunner.class)
public class CompletenessActivityTest {

    @Test
    public void showsProgressAgainstGoalAndHidesBulbBelowIt() throws Exception {
        // With 45.5 stored, both the text and the bar show 45, so the fraction is dropped rather
        // than rounded up to 46.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\",\"world_complete_percentage\":80}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\",\"completed_percentage\":45.5}");

        CompletenessActivity screen = Robolectric.buildActivity(CompletenessActivity.class).setup().get();

        assertEquals("45%", screen.progressText.getText().toString());
        assertEquals("80%", screen.goalText.getText().toString());
        assertEquals(45, screen.completenessBar.getProgress());
        // 45 is below the goal of 80, so the bulb stays hidden.
        assertEquals(View.GONE, screen.lightbulbView.getVisibility());
    }

    @Test
    public void bulbShowsOnceGoalIsReached() throws Exception {
        // Progress equal to the goal, 40 against 40, already counts as reached, so the bulb shows.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\",\"world_complete_percentage\":40}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\",\"completed_percentage\":40}");

        CompletenessActivity screen = Robolectric.buildActivity(CompletenessActivity.class).setup().get();

        assertEquals("40%", screen.progressText.getText().toString());
        assertEquals(View.VISIBLE, screen.lightbulbView.getVisibility());
    }
}
