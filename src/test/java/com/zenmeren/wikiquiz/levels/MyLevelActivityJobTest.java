package com.zenmeren.wikiquiz.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ui.SessionManager;

import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;
import com.zenmeren.wikiquiz.play.StoredLogin;
import com.zenmeren.wikiquizapp.Host;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 12: my level from the user's points, the levels, my knowledge over the socket, and achievements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MyLevelActivityJobTest {

    private static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void levelKnowledgeAndAchievementsComeFromTheStandIn() throws Exception {
        Host.awaitStandIn();
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo\"}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\"}");
        SessionManager.storeValue("demo");
        SessionManager.saveSessionWithAccess(1, "ana", "secret1");

        MyLevelActivity myLevel = Host.start(new Intent(RuntimeEnvironment.getApplication(), MyLevelActivity.class));
        assertTrue(Host.idleUntil(() -> myLevel.recyclerView.getVisibility() == View.VISIBLE && myLevel.recyclerView.getChildCount() > 1, 10000));
        Host.shoot(myLevel, "levels-1-my-level");

        LevelsActivity levels = Host.start(new Intent(RuntimeEnvironment.getApplication(), LevelsActivity.class));
        assertTrue(Host.idleUntil(() -> levels.recyclerView.getChildCount() == 4, 10000));
        Host.shoot(levels, "levels-2-levels");

        AchievementsActivity achievements = Host.start(new Intent(RuntimeEnvironment.getApplication(), AchievementsActivity.class));
        assertTrue(Host.idleUntil(() -> achievements.recyclerView.getChildCount() == 2, 10000));
        Host.shoot(achievements, "levels-3-achievements");

        MyKnowledgeActivity knowledge = Host.start(new Intent(RuntimeEnvironment.getApplication(), MyKnowledgeActivity.class));
        assertTrue(Host.idleUntil(() -> shadowOf(knowledge.webView).getLastLoadedUrl() != null, 10000));
        String chart = shadowOf(knowledge.webView).getLastLoadedUrl();
        // The web view's part: the radar page links each category; following one tells the
        // screen over the socket, which opens the category (its name in the second bar).
        String page = fetch(chart);
        Matcher link = Pattern.compile("href=\"([^\"]*cat_id=3)\"").matcher(page);
        assertTrue(page, link.find());
        fetch(new URL(new URL(chart), link.group(1).replace("&amp;", "&")).toString());
        assertTrue(Host.idleUntil(() -> knowledge.secondaryToolbar.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Science", knowledge.secondaryTitleView.getText().toString());
        assertTrue(Host.idleUntil(() -> shadowOf(knowledge.webView).getLastLoadedUrl().contains("parent=3"), 10000));
        Host.shoot(knowledge, "levels-4-knowledge");
    }
}
