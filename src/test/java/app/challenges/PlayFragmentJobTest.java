/*
 * Plays one single-player game through Robolectric, from the menu's play tab through the category
 * and subcategory pickers into the game. It then goes back to the tab, to My level and to the
 * ranking detail. The helpers drive the main looper: run advances the paused clock in 100 ms
 * steps, and runUntil polls a condition between those steps; tapCell, answer and drawn find and
 * inspect views. The test first reads the tab's points, the held level and the Geography answer
 * count. It then plays one right and one wrong answer and checks that each figure grew by what the
 * game's controller reports as earned. Every shoot call writes into target/screens, which must
 * already exist because FileOutputStream does not create directories.
 */
package app.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import app.progress.TopicProgress;
import app.ranking.ui.RankingDetailGroupAdapter;
import app.ranking.ui.RankingPagerAdapter;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.levels.MyLevelActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.zenmeren.wikiquiz.play.SelectFriendActivityJobTest;
import com.zenmeren.wikiquiz.play.SelectPlaySubcategoryActivity;
import com.zenmeren.wikiquiz.ranking.RankingDetailActivity;
import com.zenmeren.wikiquizapp.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2: a single game from the play tab: a category, a subcategory, the game's questions from the
 * stand-in, a right and a wrong answer, the result sent and the points it earned shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PlayFragmentJobTest {

    /** Taps the cell of a list that shows the text. */
    static void tapCell(Activity activity, int listId, String text) {
        ViewGroup list = activity.findViewById(listId);
        // The whole list is searched first, with up to 10 s of idling, so a missing text fails
        // with its own message. The loop then clicks the first direct child whose subtree holds
        // the text. If no direct child matches, the method returns without a click, and the
        // caller's next Host.follow is what fails.
        assertTrue(text + " never showed", Host.idleUntil(() -> Host.withText(list, text) != null, 10000));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.withText(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** True when the image view draws a loaded picture (the loader's placeholder, ic_trans, is clear). */
    public static boolean drawn(View view) {
        // Any view that is not an ImageView throws ClassCastException here. A null, vector or
        // colour drawable counts as not drawn.
        android.graphics.drawable.Drawable image = ((ImageView) view).getDrawable();
        if (!(image instanceof BitmapDrawable)) {
            return false;
        }
        android.graphics.Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        // Only the centre pixel is tested: full opacity means a loaded picture, and the clear
        // placeholder gives a lower alpha. For a 1×1 bitmap, 1 / 2 = 0, so pixel (0, 0) is read. A
        // picture with a transparent centre would read as not drawn.
        return android.graphics.Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) == 255;
    }

    /** True when each cell of the category grid draws its category's image. */
    public static boolean gridIconsDrawn(Activity picker) {
        // Only the cells the RecyclerView has attached as children are checked, not the ones
        // scrolled out of view.
        ViewGroup grid = picker.findViewById(R.id.recycler_tokens);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!drawn(grid.getChildAt(i).findViewById(R.id.img_category_icon))) {
                return false;
            }
        }
        // An empty grid gives false, so runUntil keeps waiting until cells exist instead of
        // passing on zero cells.
        return grid.getChildCount() > 0;
    }

    /**
     * The game's answer buttons come from getList as a raw list and are matched on their exact
     * text. A missing text throws an AssertionError that names it.
     */
    static Button answer(IndividualGameActivity game, String text) {
        for (Object o : (ArrayList<?>) game.getList()) {
            if (text.equals(((Button) o).getText().toString())) {
                return (Button) o;
            }
        }
        throw new AssertionError("no answer shows " + text);
    }

    /** Lets the app's clock run (its delayed steps: feedback, next question) for the time (ms). */
    static void run(long ms) {
        // The loop adds 100 ms per round, so the time is rounded up to whole steps: run(150)
        // advances 200 ms, and run(0) advances nothing.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Between clock steps, Host.idle(20) lets the work each step released complete before
            // the next one.
            Host.idle(20);
        }
    }

    /** Lets the app's clock run until the condition holds or the time (ms, also waited in real time) is out. */
    public static boolean runUntil(BooleanSupplier condition, long ms) {
        // The deadline is wall-clock time, but each round advances the looper's clock by about 100
        // ms. The app time covered therefore depends on how fast the rounds run.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(100);
        }
        // One last check after the deadline counts a condition that turned true during the final
        // round.
        return condition.getAsBoolean();
    }

    static PlayFragment playTab(MenuActivity menu) {
        assertTrue(Host.idleUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PlayFragment, 10000));
        return (PlayFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static int points(PlayFragment tab) {
        // Every non-digit is stripped before parsing, so "1,250 pts" gives 1250. A minus sign is
        // dropped as well. Text with no digits throws NumberFormatException, as does a number too
        // large for an int.
        return Integer.parseInt(tab.pointsText.getText().toString().replaceAll("[^0-9]", ""));
    }

    /** Opens My level from the play tab's level box and waits for its categories. */
    static MyLevelActivity myLevel(PlayFragment tab) throws Exception {
        // The level box opens My level; Host.follow returns the started screen. The wait ends only
        // once its adapter has the current level and at least one category.
        tab.getView().findViewById(R.id.container_fragment_play_level).performClick();
        MyLevelActivity screen = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> screen.adapter.currentLevel != null && screen.adapter.categories.size() > 0, 10000));
        return screen;
    }

    /** The answers that My level counts in the category of that name. */
    static int answers(MyLevelActivity screen, String name) {
        // This is a linear scan that returns the first category whose name matches exactly.
        for (Object category : screen.adapter.categories) {
            if (name.equals(((TopicProgress) category).name)) {
                return ((TopicProgress) category).totalAnswers;
            }
        }
        throw new AssertionError("My level has no " + name);
    }

    /** Draws a dialog's window to target/screens/NAME.png. */
    static void shoot(android.app.Dialog dialog, String name) throws Exception {
        View decor = dialog.getWindow().getDecorView();
        // The decor may have zero size before layout; Math.max(1, …) stops createBitmap from
        // throwing on a zero width or height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void gamePlayedFromTheTabEarnsPoints() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        PlayFragment tab = playTab(menu);
        // The points text fills only once the login's data has loaded; reading it sooner would
        // make points() throw.
        assertTrue(Host.idleUntil(() -> tab.pointsText.getText().length() > 0, 10000));
        Host.idle(500);
        Host.shoot(menu, "job2-0-play-tab");
        // The completeness percentage reads on its bar.
        assertTrue("the completeness percentage shows", tab.completenessProgressText.getText().toString().endsWith("%"));
        // The ratio of the text to what lies behind it must be at least 4.5 to 1.
        assertTrue("the completeness percentage can't be read on its bar", Host.contrast(tab.completenessProgressText) >= 4.5);
        // Each tab's label stands on one line under its icon.
        for (int i = 0; i < MenuActivity.tabLayout.getTabCount(); i++) {
            // tabLayout is a static field of MenuActivity. Each tab must use a custom view holding
            // android.R.id.text1, or this line throws.
            TextView label = MenuActivity.tabLayout.getTabAt(i).getCustomView().findViewById(android.R.id.text1);
            assertEquals(label.getText().toString(), 1, label.getLineCount());
        }
        // The level box's number is drawn apart from the box's colour.
        assertTrue(tab.levelText.getText().length() > 0);
        // The colour behind the level number comes from the SelectFriendActivityJobTest helper.
        // Only inequality is required, not a contrast ratio.
        assertTrue(tab.levelText.getCurrentTextColor() != SelectFriendActivityJobTest.behind(tab.levelText));
        int before = points(tab);
        MyLevelActivity levelBefore = myLevel(tab);
        int answered = answers(levelBefore, "Geography");
        // My level is closed and the looper idled so that the menu is resumed before the play
        // button is tapped.
        levelBefore.finish();
        Host.idle(300);

        tab.playButtonLayout.performClick();
        SelectPlayCategoryActivity picker = Host.follow(5000);
        // Picasso hands over its images after its batch delay: the app's clock runs.
        assertTrue("the grid's cells show their categories' images", runUntil(() -> gridIconsDrawn(picker), 10000));
        // Their names read on their tiles' colours.
        ViewGroup grid = picker.findViewById(R.id.recycler_tokens);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_category_name);
            // Category names need a contrast of only 3 to 1 against their tile, a lower bar than
            // the 4.5 used for labels elsewhere.
            assertTrue(name.getText().toString(), ColorUtils.calculateContrast(name.getCurrentTextColor(), SelectFriendActivityJobTest.behind(name)) >= 3);
        }
        tapCell(picker, R.id.recycler_tokens, "Geography");
        Host.shoot(picker, "job2-1-categories");

        SelectPlaySubcategoryActivity sub = Host.follow(5000);
        tapCell(sub, R.id.recycler_tokens, "Capitals");
        Host.shoot(sub, "job2-2-subcategories");

        // The questions of the category come from the stand-in; a right answer, then a wrong one.
        IndividualGameActivity game = Host.follow(5000);
        // runUntil, not Host.idleUntil, is used because the first question appears only after
        // delayed steps on the app's clock.
        assertTrue(runUntil(() -> game.gameController != null && game.questionTitle.getText().length() > 0, 10000));
        // 1.5 s of app time lets the question's delayed steps finish before its title is checked
        // and an answer is tapped.
        run(1500);
        assertEquals("What is the capital of France?", game.questionTitle.getText().toString());
        // The wildcards show the world's icons.
        assertTrue(runUntil(() -> drawn(game.getImageView45()) && drawn(game.getImageView8()) && drawn(game.getImageView27()), 5000));
        Host.shoot(game, "job2-3-question");
        // Their labels read, a used-up one dimmed too.
        for (TextView label : new TextView[] {game.optionExtraTimeText, game.optionSimplyText, game.optionSolveText}) {
            assertTrue(label.getText() + " can't be read", Host.contrast(label) >= 4.5);
        }
        answer(game, "Paris").performClick();
        // 200 ms of app time is enough for the correction label to show but not enough to move on
        // to the next question.
        run(200);
        Host.shoot(game, "job2-4-right");
        assertEquals(Strings.getString(R.string.TR_CORRECTO), game.answerCorrectionText.getText().toString());

        // The next question comes only after the feedback delay, so the app's clock is run until
        // its title appears.
        assertTrue(runUntil(() -> game.questionTitle.getText().toString().equals("What is the capital of Japan?"), 10000));
        run(1500);
        answer(game, "Osaka").performClick();
        run(200);
        Host.shoot(game, "job2-5-wrong");
        assertEquals(Strings.getString(R.string.TR_INCORRECTO), game.answerCorrectionText.getText().toString());
        // The label on its red, the answers on the category's colour (the others greyed while the
        // right one shows): each reads.
        assertTrue("the label can't be read on its red", Host.contrast(game.answerCorrectionText) >= 4.5);
        for (String text : new String[] {"Tokyo", "Seoul", "Kyoto", "Osaka"}) {
            assertTrue(text + " can't be read", Host.contrast(answer(game, text)) >= 4.5);
        }

        // Past the last question the answers are sent and the summary shows the points earned.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        run(500);
        shoot(ShadowDialog.getLatestDialog(), "job2-6-result");
        // The points earned are read from the controller's retryCount and must be positive for the
        // later comparisons to mean anything.
        int earned = game.gameController.retryCount;
        assertTrue(earned > 0);

        // Back on the menu, the play tab shows the user's points with the game's added (and any that
        // ana won meanwhile in another fork: SelectFriendActivityJobTest's challenge gives her ben's
        // bet; no test takes points from her).
        game.finish();
        Host.idle(500);
        // onResume is called by hand so the tab reloads its points without a real lifecycle
        // change. The check uses >= because another test class may add points to the same user.
        tab.onResume();
        assertTrue(Host.idleUntil(() -> points(tab) >= before + earned, 10000));
        Host.shoot(menu, "job2-7-play-tab-after");

        // The level box shows the level that the user holds, the one My level shows; My level
        // counts the game's two answers in Geography, the category above Capitals. A level comes
        // with its conditions met in each category that My level lists: ana's 120 and the game's
        // points pass the next level's, but History's share of right answers stays below its own.
        MyLevelActivity levelAfter = myLevel(tab);
        Host.shoot(levelAfter, "job2-7b-my-level-after");
        // The game's two answers, one right and one wrong, both count in Geography.
        assertEquals(answered + 2, answers(levelAfter, "Geography"));
        app.progress.LevelInfo held = levelAfter.adapter.currentLevel;
        for (Object category : levelAfter.adapter.categories) {
            TopicProgress counted = (TopicProgress) category;
            // Every listed category must meet the held level's minimum answer count and
            // right-answer ratio.
            assertTrue(held.name + ": " + counted.name, counted.totalAnswers >= held.minAnswer && counted.correctRatioProgress >= held.minRatio);
        }
        // The level box shows the name in upper case, so the name is converted before comparing.
        String reached = levelAfter.adapter.currentLevel.name.toUpperCase();
        levelAfter.finish();
        Host.idle(300);
        assertTrue("the level box shows " + reached, Host.idleUntil(() -> reached.equals(tab.levelNameText.getText().toString()), 10000));

        // The ranking lists Ana with the points the game earned: the "Mi ranking" box opens the ranking tab,
        // whose Geography page ranks the users by their games' points there (only this test plays
        // single games).
        menu.findViewById(R.id.container_fragment_play_ranking).performClick();
        assertTrue(Host.idleUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RankingFragment, 10000));
        RankingFragment ranking = (RankingFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The ranking bars get their click listeners only after the rankings load, so the test
        // waits for that before clicking.
        assertTrue(Host.idleUntil(() -> ranking.containers.get(0).hasOnClickListeners(), 10000));
        ranking.containers.get(0).performClick();
        RankingDetailActivity detail = Host.follow(5000);
        RankingPagerAdapter pages = (RankingPagerAdapter) ((ViewPager) detail.findViewById(R.id.ranking_detail_viewpager)).getAdapter();
        ((ViewPager) detail.findViewById(R.id.ranking_detail_viewpager)).setCurrentItem(1);
        RankingDetailGroupAdapter geography = RankingFragmentJobTest.loaded(pages.fragments.get(1).rankingList);
        Host.idle(500);
        Host.shoot(detail, "job2-8-ranking-after");
        // Only this test plays single games, so the user's Geography points equal exactly what
        // this one game earned.
        assertEquals(earned, (int) RankingFragmentJobTest.user(geography, "ana").points);
    }
}
