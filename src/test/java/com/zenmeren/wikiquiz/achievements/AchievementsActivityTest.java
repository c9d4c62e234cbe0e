package com.zenmeren.wikiquiz.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import api.ResponseParser2;
import app.achievements.AchievementAdapter;
import app.data.result.ServiceResult;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zenmeren.wikiquiz.play.StoredLogin;
import com.zenmeren.wikiquizapp.Host;

import loader.ImageLoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The GET_ACHIEVEMENTS answer fills the list and ends the loading state. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {

    @Test
    public void achievementsAnswerFillsList() throws Exception {
        // Stored before buildActivity, since setup() runs the activity through onCreate to
        // onResume at once.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        ServiceResult answer = (ServiceResult) new ResponseParser2(8).parseBody("{\"success\":true,\"result\":{\"achievements\":["
                + "{\"achievement\":{\"name\":\"First win\",\"text\":\"Win a game\",\"icon\":\"\",\"user_achievement\":true}},"
                + "{\"achievement\":{\"name\":\"Streak\",\"text\":\"Five right in a row\",\"icon\":\"\"}}]}}");

        screen.onSuccess(answer, "GET_ACHIEVEMENTS");
        // Runs what onSuccess queued on the main looper, so the list and the progress state are
        // updated before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.progressContainer2.getVisibility());
    }

    /** A row bound again while its earlier record's image still loads keeps the later record's image. */
    @Test
    public void reboundRowKeepsItsLastRecordsImage() throws Exception {
        Host.awaitStandIn();
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        String files = "https://127.0.0.1:" + System.getProperty("standin.port", "8443") + "/files/";
        screen.onSuccess((ServiceResult) new ResponseParser2(8).parseBody("{\"success\":true,\"result\":{\"achievements\":["
                + "{\"achievement\":{\"name\":\"First win\",\"text\":\"Win a game\",\"icon\":\"" + files + "forest.png\",\"user_achievement\":true}},"
                + "{\"achievement\":{\"name\":\"Streak\",\"text\":\"Five right in a row\",\"icon\":\"" + files + "lake.png\",\"user_achievement\":false}}]}}"), "GET_ACHIEVEMENTS");
        // Polls for up to 10000 ms until both rows are laid out and both image views are visible.
        assertTrue(Host.idleUntil(() -> screen.recyclerView.getChildCount() == 2
                && screen.recyclerView.getChildAt(0).findViewById(com.parfois.linky.R.id.cimg_item_achievement_img).getVisibility() == View.VISIBLE
                && screen.recyclerView.getChildAt(1).findViewById(com.parfois.linky.R.id.cimg_item_achievement_img).getVisibility() == View.VISIBLE, 10000));
        AchievementAdapter.AchievementViewHolder row = (AchievementAdapter.AchievementViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);

        // The second record's image loads anew (out of the memory cache), the first's comes from it.
        MemoryCacheUtils.removeFromCache(files + "lake.png", ImageLoadService.getInstance().getMemoryCache());
        // Position 1 is bound first so that the slow, uncached lake.png load is still running when
        // position 0 is bound.
        screen.adapter.onBindViewHolder(row, 1);
        screen.adapter.onBindViewHolder(row, 0);
        // Taken right after the last bind; the 3000 ms idle lets the lake.png load finish, and
        // assertSame fails if that load replaced this drawable.
        Drawable shown = row.imageView.getDrawable();
        Host.idle(3000);
        assertSame(shown, row.imageView.getDrawable());
    }
}
