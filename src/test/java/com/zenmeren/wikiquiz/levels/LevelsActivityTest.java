/*
 * Checks that LevelsActivity fills its list from a LEVELS answer. The answer is parsed with
 * ResponseParser and passed to onSuccess, and the main looper is idled before the adapter is read.
 * Rows are bound by hand: position 0 is Sage, so the highest level comes first. Sage's answer
 * count shows as "??" because it is past the next level, while Scout at position 1 shows its
 * thresholds.
 */
package com.zenmeren.wikiquiz.levels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.parsers.ResponseParser;
import app.data.result.ServiceResult;
import app.levels.LevelListAdapter;

import com.zenmeren.wikiquiz.play.StoredLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The LEVELS answer fills the list, highest level first; levels past the next one stay hidden. */
@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

    @Test
    public void levelsAnswerFillsListAndHidesFarLevels() throws Exception {
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\",\"world_mode\":\"GAME\"}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        LevelsActivity screen = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        // Only Rookie has user_level true, so the current level is 1, the next is 2, and level 3
        // counts as far.
        ServiceResult levels = (ServiceResult) new ResponseParser(6).parseBody("{\"success\":true,\"result\":{\"levels\":["
                + "{\"level\":1,\"name\":\"Rookie\",\"color\":\"336699\",\"min_answer\":0,\"min_ratio\":0,\"user_level\":true},"
                + "{\"level\":2,\"name\":\"Scout\",\"color\":\"336699\",\"min_answer\":20,\"min_ratio\":50},"
                + "{\"level\":3,\"name\":\"Sage\",\"color\":\"336699\",\"min_answer\":90,\"min_ratio\":80}]}}");

        screen.onSuccess(levels, "LEVELS");
        shadowOf(Looper.getMainLooper()).idle();

        LevelListAdapter adapter = (LevelListAdapter) screen.recyclerView.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.currentLevel);
        // Creating and binding holders directly exercises the adapter whether or not the
        // RecyclerView has laid out rows.
        LevelListAdapter.LevelViewHolder sage = (LevelListAdapter.LevelViewHolder) adapter.createViewHolder(screen.recyclerView, 0);
        adapter.bindViewHolder(sage, 0);
        assertEquals("Sage", sage.nameView.getText().toString());
        // Level 3 is two above the current level 1, so its answer threshold is hidden.
        assertEquals("??", sage.answersView.getText().toString());
        LevelListAdapter.LevelViewHolder scout = (LevelListAdapter.LevelViewHolder) adapter.createViewHolder(screen.recyclerView, 0);
        adapter.bindViewHolder(scout, 1);
        assertEquals("20", scout.answersView.getText().toString());
        // min_ratio 50 is shown with a percent sign, and min_answer 20 as plain digits.
        assertEquals("50%", scout.rateView.getText().toString());
    }
}
