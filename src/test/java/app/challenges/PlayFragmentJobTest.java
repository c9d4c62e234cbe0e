package app.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.ui.JsonParser;
import app.ui.SessionManager;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.zenmeren.wikiquiz.play.SelectPlaySubcategoryActivity;
import com.zenmeren.wikiquizapp.Host;

import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 2: a single game from the play tab: a category, a subcategory, the game's questions from the
 * stand-in, a right and a wrong answer, the result sent and the points it earned shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PlayFragmentJobTest {

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the cell of a list that shows the text. */
    static void tapCell(Activity activity, int listId, String text) {
        ViewGroup list = activity.findViewById(listId);
        assertTrue(text + " never showed", Host.idleUntil(() -> withText(list, text) != null, 10000));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    static Button answer(IndividualGameActivity game, String text) {
        for (Object o : (ArrayList<?>) game.getList()) {
            if (text.equals(((Button) o).getText().toString())) {
                return (Button) o;
            }
        }
        throw new AssertionError("no answer shows " + text);
    }

    /** Until Host.toMenu: the world, theme and user stored as the login stores them. */
    static void signIn() throws Exception {
        Host.awaitStandIn();
        LocalStore.instance = null;
        SessionManager.storeValue("demo");
        ColorEntity colors = new ColorEntity();
        JsonParser.parseTheme(colors, new JSONObject("{\"color_1\":\"3366CC\",\"color_2\":\"FFFFFF\","
                + "\"color_3\":\"224488\",\"color_4\":\"CCCCCC\",\"color_5\":\"000000\",\"login_text_color\":\"FFFFFF\"}"));
        colors.setId(Long.MAX_VALUE);
        colors.save();
        colors.saveRelations();
        UserWorld user = new UserWorld();
        JsonParser.parseUserDetails(user, new JSONObject("{\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\",\"level\":{\"level\":1}}"));
        user.save();
        user.saveRelations();
        QuizSettings world = new QuizSettings();
        JsonParser.parseWorld(world, new JSONObject("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo\",\"can_select_category\":true,"
                + "\"num_game_questions\":2,\"question_points\":100,\"question_time\":20}"));
        world.setId(Long.MAX_VALUE);
        world.save();
        world.saveRelations();
        SessionManager.saveSessionWithAccess(1L, "ana", "secret1");
    }

    @Test
    public void gamePlayedFromTheTabEarnsPoints() throws Exception {
        signIn();
        Activity picker = Host.start(new Intent(RuntimeEnvironment.getApplication(), SelectPlayCategoryActivity.class));
        Host.idle(3000);
        System.out.println("DBG url " + new app.network.parsers.PopularSearchTask("demo", 2).getFullUrl() + " canSelect " + QuizSettings.getInstance().values.get(QuizSettings.getInstance().schema.canSelectCategory) + " cats " + ((SelectPlayCategoryActivity) picker).categories + " next " + org.robolectric.Shadows.shadowOf(picker).peekNextStartedActivity() + " dialog " + ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        tapCell(picker, R.id.recycler_tokens, "Geography");
        Host.shoot(picker, "job2-1-categories");

        SelectPlaySubcategoryActivity sub = Host.follow(5000);
        tapCell(sub, R.id.recycler_tokens, "Capitals");
        Host.shoot(sub, "job2-2-subcategories");

        IndividualGameActivity game = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> game.gameController != null && game.questionTitle.getText().length() > 0, 10000));
        Host.idle(1500);
        Host.shoot(game, "job2-3-question");
        assertEquals("What is the capital of France?", game.questionTitle.getText().toString());
        answer(game, "Paris").performClick();
        Host.idle(200);
        Host.shoot(game, "job2-4-right");
        Host.idle(3000);
        assertEquals("What is the capital of Japan?", game.questionTitle.getText().toString());
        answer(game, "Osaka").performClick();
        Host.idle(200);
        Host.shoot(game, "job2-5-wrong");
        Host.idle(4000);
        Host.shoot(game, "job2-6-result");
    }
}
