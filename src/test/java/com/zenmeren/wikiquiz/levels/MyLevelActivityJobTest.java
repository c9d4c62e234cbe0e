/*
 * One Robolectric test walks a logged-in user from the menu's play tab through my level, the
 * levels list and screen, my knowledge and the achievements, checking both what each screen shows
 * and whether it can be read. fetch reads a URL's body so the knowledge page's links can be
 * followed outside the web view. shootDialog writes a dialog to a PNG. rowsRead and toolbarReads
 * compare contrast ratios: 4.5 for text and 3 for the back arrow. The steps must run in order,
 * because `play` and `level` from the earlier screens are used again by the later ones.
 */
package com.zenmeren.wikiquiz.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.challenges.PlayFragment;
import app.analytics.LocalStore;
import app.model.DefaultRecord;
import app.levels.MyLevelAdapter;
import app.progress.LevelInfo;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.SelectFriendActivityJobTest;
import com.zenmeren.wikiquizapp.Host;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 12 from the menu's play tab: my level from the user's points, the levels (the next level's
 * list and LevelsActivity), my knowledge with a category opened over the socket, and the
 * achievements, one reached and one not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MyLevelActivityJobTest {

    /**
     * Reads the whole body as UTF-8 text, and try-with-resources closes the stream even when
     * reading throws; any I/O error propagates and fails the test.
     */
    private static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Draws the dialog window's decor view into an ARGB bitmap and writes it as a PNG under
     * target/screens, a directory that must already exist or FileOutputStream throws.
     */
    private static void shootDialog(Dialog dialog, String name) throws Exception {
        View decor = dialog.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1x1, since createBitmap throws for a zero
        // width or height, which a decor that is not laid out yet would report.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Each level's words read on the level's colour. */
    private static void rowsRead(RecyclerView list) {
        // Only the rows the RecyclerView has laid out as children are checked, not every adapter
        // item.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.tv_item_level_name, R.id.tv_item_level_answers_title, R.id.tv_item_level_answers, R.id.tv_item_level_rate_title, R.id.tv_item_level_rate}) {
                TextView text = list.getChildAt(i).findViewById(id);
                // An empty text passes without a contrast check, because the || stops before
                // Host.contrast is called.
                assertTrue(text.getText() + " can't be read", text.length() == 0 || Host.contrast(text) >= 4.5);
            }
        }
    }

    /** The toolbar's title reads on the world's colour, and its back arrow stands out (3:1, as a picture). */
    private static void toolbarReads(Activity screen, int id) {
        // The title view is found by the activity's title text, so the toolbar must show exactly
        // that string.
        Toolbar bar = screen.findViewById(id);
        TextView title = (TextView) Host.withText(bar, screen.getTitle().toString());
        assertTrue(title.getText() + " can't be read", Host.contrast(title) >= 4.5);
        View back = null;
        // The toolbar must hold at least one ImageButton; the last one among its children is taken
        // as the back arrow.
        for (int i = 0; i < bar.getChildCount(); i++) {
            back = bar.getChildAt(i) instanceof ImageButton ? bar.getChildAt(i) : back;
        }
        // Every pixel of the arrow is measured against this one colour, which
        // SelectFriendActivityJobTest.behind gives for the bar.
        int ground = SelectFriendActivityJobTest.behind(bar);
        Bitmap arrow = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        back.draw(new Canvas(arrow));
        // Each pixel is composited over the ground first, so a fully transparent pixel equals the
        // ground and scores 1:1. Only the highest ratio counts: one opaque light pixel over a dark
        // ground is enough to reach 3 and pass.
        double most = 0;
        for (int y = 0; y < arrow.getHeight(); y++) {
            for (int x = 0; x < arrow.getWidth(); x++) {
                most = Math.max(most, ColorUtils.calculateContrast(ColorUtils.compositeColors(arrow.getPixel(x, y), ground), ground));
            }
        }
        assertTrue("the back arrow can't be seen", most >= 3);
    }

    /**
     * The steps share one login and one socket, so this is a single test rather than several.
     */
    @Test
    public void levelKnowledgeAndAchievementsComeFromTheStandIn() throws Exception {
        // The local store is a static singleton: a new one reads this test's own application
        // (a store left by an earlier test of the run hides the login that toMenu stores).
        LocalStore.instance = null;
        // toMenu logs in with these credentials and returns the menu screen, which is cast to
        // reach its fragment manager.
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        // The radar page names the socket it is to answer on: the one that is logged in.
        assertTrue("the socket logs in", Host.socketLogsIn(30000));
        // The play tab is loaded asynchronously, so the test waits until PlayFragment occupies
        // fragment_container before it reads its view.
        assertTrue(Host.idleUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PlayFragment, 10000));
        PlayFragment play = (PlayFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // My level: the level that the user's points reach, and the next one's conditions.
        play.getView().findViewById(R.id.container_fragment_play_level).performClick();
        MyLevelActivity myLevel = Host.follow(5000);
        // More than one child means the header row at index 0 plus at least one category row,
        // which the loop below walks from index 1.
        assertTrue(Host.idleUntil(() -> myLevel.recyclerView.getVisibility() == View.VISIBLE && myLevel.recyclerView.getChildCount() > 1, 10000));
        LevelInfo level = myLevel.adapter.currentLevel;
        assertNotNull(level.name);
        // progress is a fraction from 0 to 1 inclusive, not a percentage.
        assertTrue(myLevel.adapter.progress >= 0 && myLevel.adapter.progress <= 1);
        Host.shoot(myLevel, "job12-1-my-level");
        toolbarReads(myLevel, R.id.toolbar);
        // Each category's counts read on their chips, met (green) or not, over the row's colour.
        for (int i = 1; i < myLevel.recyclerView.getChildCount(); i++) {
            for (int id : new int[] {R.id.tv_item_my_level_answers, R.id.tv_item_my_level_answers_required, R.id.tv_item_my_level_correct_rate, R.id.tv_item_my_level_correct_rate_required}) {
                TextView count = myLevel.recyclerView.getChildAt(i).findViewById(id);
                assertTrue(count.getText() + " can't be read", Host.contrast(count) >= 4.5);
            }
        }
        // Geography's conditions are met: their chips (colorOk) stand out from its row (3:1).
        View geography = (View) Host.withText(myLevel.recyclerView, "Geography").getParent();
        // The parent of the matched title is taken as the row's root, so the title TextView must
        // sit directly in that root for getChildViewHolder to accept it.
        MyLevelAdapter.CategoryViewHolder row = (MyLevelAdapter.CategoryViewHolder) myLevel.recyclerView.getChildViewHolder(geography);
        Bitmap drawn = Bitmap.createBitmap(geography.getWidth(), geography.getHeight(), Bitmap.Config.ARGB_8888);
        geography.draw(new Canvas(drawn));
        for (View chip : new View[] {row.answersContainer, row.correctRateContainer}) {
            // This is an identity check: the chip must hold the very drawable instance the holder
            // keeps as okBackground.
            assertTrue("Geography's conditions are met", chip.getBackground() == row.okBackground);
            // Samples inside the chip's left padding at mid-height, in the row's coordinates, so
            // the chip must be a direct child of the row. For example, a chip at left 40 with 16
            // px padding, top 10 and height 30 is sampled at (48, 25).
            int fill = drawn.getPixel(chip.getLeft() + chip.getPaddingLeft() / 2, chip.getTop() + chip.getHeight() / 2);
            assertTrue("Geography's met chip can't be seen", ColorUtils.calculateContrast(fill, SelectFriendActivityJobTest.behind(geography)) >= 3);
        }
        // The level's number is drawn apart from its box's colour.
        TextView number = myLevel.recyclerView.getChildAt(0).findViewById(R.id.tv_item_my_level_header_level);
        assertEquals(String.valueOf(level.level), number.getText().toString());
        // Only inequality is required here, not a contrast ratio.
        assertTrue(number.getCurrentTextColor() != SelectFriendActivityJobTest.behind(number));
        // The ring lies whole over the corners of the picture's square ground in the level's colour.
        View picture = myLevel.recyclerView.getChildAt(0).findViewById(R.id.iv_my_level);
        View frame = (View) picture.getParent();
        Bitmap ring = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(ring));
        // The pixel one in from the picture's top-left corner lies in the frame's coordinates; if
        // the ring covers that corner, its colour differs from the level's colour.
        assertNotEquals(level.colour, ring.getPixel(picture.getLeft() + 1, picture.getTop() + 1));

        // The levels: the next level's area opens their list, the user's own one marked.
        myLevel.recyclerView.getChildAt(0).findViewById(R.id.container_item_my_level_next_level).performClick();
        // The click opens the dialog synchronously, so the latest dialog is the levels list.
        Dialog levelsDialog = ShadowDialog.getLatestDialog();
        RecyclerView dialogList = levelsDialog.findViewById(R.id.recycler_levels);
        // Exactly four levels are expected; the list fills asynchronously, so the count is waited
        // for.
        assertTrue(Host.idleUntil(() -> dialogList.getAdapter().getItemCount() == 4, 10000));
        // A short extra idle before the dialog is drawn to PNG.
        Host.idle(300);
        shootDialog(levelsDialog, "job12-2-levels-dialog");
        rowsRead(dialogList);
        levelsDialog.dismiss();

        // The levels screen is started on its own, with my level as the context, rather than
        // reached through a click.
        LevelsActivity levels = Host.start(new Intent(myLevel, LevelsActivity.class));
        assertTrue(Host.idleUntil(() -> levels.recyclerView.getChildCount() == 4, 10000));
        // The levels screen marks the same level number that my level's header showed.
        assertEquals(level.level, levels.adapter.currentLevel);
        Host.shoot(levels, "job12-3-levels");
        toolbarReads(levels, R.id.toolbar_levels);
        rowsRead(levels.recyclerView);

        // My knowledge: the radar page links each category; following one (the web view's part)
        // tells the screen over the socket (knowledge_list_response), which opens that category.
        play.getView().findViewById(R.id.container_fragment_play_radar).performClick();
        MyKnowledgeActivity knowledge = Host.follow(5000);
        // Robolectric's WebView does not fetch or render pages, so the test only reads which URL
        // was loaded and fetches that page itself.
        assertTrue(Host.idleUntil(() -> shadowOf(knowledge.webView).getLastLoadedUrl() != null, 10000));
        String chart = shadowOf(knowledge.webView).getLastLoadedUrl();
        String page = fetch(chart);
        // Captures the href of the link that ends with cat_id=1. The HTML &amp; is turned back
        // into & and the link is resolved against the chart URL; for example,
        // "list?a=1&amp;cat_id=1" becomes the chart's base plus "list?a=1&cat_id=1".
        Matcher link = Pattern.compile("href=\"([^\"]*cat_id=1)\"").matcher(page);
        assertTrue(page, link.find());
        // The response body is discarded. Only the request matters, because the screen reacts to
        // what arrives over the socket.
        fetch(new URL(new URL(chart), link.group(1).replace("&amp;", "&")).toString());
        assertTrue(Host.idleUntil(() -> knowledge.secondaryToolbar.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Geography", knowledge.secondaryTitleView.getText().toString());
        // After the category opens, the web view loads a URL carrying parent=1.
        assertTrue(Host.idleUntil(() -> shadowOf(knowledge.webView).getLastLoadedUrl().contains("parent=1"), 10000));
        Host.shoot(knowledge, "job12-4-knowledge");

        // Back to the radar, a second category picked there opens that one.
        knowledge.backArrowContainer.performClick();
        // The back arrow must hide the secondary toolbar before the second category is opened.
        assertTrue(Host.idleUntil(() -> knowledge.secondaryToolbar.getVisibility() == View.GONE, 10000));
        // The page fetched earlier is reused, so the second link comes from the same chart.
        Matcher history = Pattern.compile("href=\"([^\"]*cat_id=2)\"").matcher(page);
        assertTrue(page, history.find());
        fetch(new URL(new URL(chart), history.group(1).replace("&amp;", "&")).toString());
        assertTrue(Host.idleUntil(() -> knowledge.secondaryToolbar.getVisibility() == View.VISIBLE, 10000));
        assertEquals("History", knowledge.secondaryTitleView.getText().toString());
        Host.shoot(knowledge, "job12-4b-knowledge-second");

        // Achievements: one reached, one not.
        AchievementsActivity achievements = Host.start(new Intent(myLevel, AchievementsActivity.class));
        // Exactly two achievements are expected, laid out as two children.
        assertTrue(Host.idleUntil(() -> achievements.recyclerView.getChildCount() == 2, 10000));
        // The adapter's items are DefaultRecord instances whose values map is keyed by the
        // schema's userAchievement field, which holds a Boolean; the order of the items decides
        // which one is reached.
        DefaultRecord first = (DefaultRecord) achievements.adapter.items.get(0);
        DefaultRecord second = (DefaultRecord) achievements.adapter.items.get(1);
        assertTrue((Boolean) first.values.get(first.schema.userAchievement));
        assertFalse((Boolean) second.values.get(second.schema.userAchievement));
        // Gives the list time to settle before the screenshot.
        Host.idle(1000);
        Host.shoot(achievements, "job12-5-achievements");
        toolbarReads(achievements, R.id.toolbar);
    }
}
