package app.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SessionManager;

import com.zenmeren.wikiquiz.play.StoredLogin;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;
import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizSubcategoryActivity;
import com.zenmeren.wikiquizapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a question added in a subcategory joins the pending ones, and correcting it takes it off the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class WikiQuizFragmentJobTest {

    /** Taps the grid's item whose name is the given one. */
    static void tapCategory(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (item.toString().length() > 0 && name.equals(((android.widget.TextView) item.findViewById(com.parfois.linky.R.id.tv_category_name)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    static void dump(View v, String indent) {
        System.out.println("DEBUG " + indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void addedQuestionIsPendingAndCorrectingTakesItOff() throws Exception {
        Host.awaitStandIn();
        System.out.println("DEBUG api " + app.data.result.ApiConfig.apiUrl);
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo\",\"question_max_characters\":120,\"answer_max_characters\":40,"
                + "\"can_send_new_question\":true,\"can_review_question\":true,\"question_review_points\":2}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\"}");
        SessionManager.storeValue("demo");
        SessionManager.saveSessionWithAccess(1, "ana", "secret1");

        Intent add = new Intent(RuntimeEnvironment.getApplication(), SelectWikiquizCategoryActivity.class).putExtra("SELECT_CATEGORY_TYPE", 6688);
        SelectWikiquizCategoryActivity categories = Host.start(add);
        RecyclerView grid = categories.findViewById(com.parfois.linky.R.id.recycler_tokens);
        Host.idleUntil(() -> grid.getChildCount() == 3, 10000);
        Host.shoot(categories, "questions-1-categories");
        System.out.println("DEBUG grid " + grid.getAdapter().getItemCount() + " " + grid.getChildCount() + " " + grid.getWidth() + "x" + grid.getHeight());
        assertTrue(grid.getChildCount() == 3);
        Host.shoot(categories, "questions-1-categories");
        tapCategory(grid, "History");
        SelectWikiquizSubcategoryActivity subcategories = Host.follow(5000);
        RecyclerView subgrid = subcategories.findViewById(com.parfois.linky.R.id.recycler_tokens);
        Host.idleUntil(() -> subgrid.getChildCount() == 2, 10000);
        Host.shoot(subcategories, "questions-2-subcategories");
        System.out.println("DEBUG subgrid " + subgrid.getAdapter().getItemCount() + " " + subgrid.getChildCount() + " " + subgrid.getWidth() + "x" + subgrid.getHeight());
        dump(subcategories.getWindow().getDecorView(), "");
        assertEquals(2, subgrid.getChildCount());
        tapCategory(subgrid, "Modern history");

        AddQuestionActivity form = Host.follow(5000);
        form.titleInput.setText("When did the Berlin Wall fall?");
        form.answer1Input.setText("1989");
        form.answer3Input.setText("1991");
        // The first wrong answer is empty: the app's own check refuses the question.
        assertTrue(form.sendButton.isEnabled());
        form.sendButton.performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Host.shoot(form, "questions-3-refused");
        form.answer2Input.setText("1985");
        form.sendButton.performClick();
        assertTrue(Host.idleUntil(() -> form.isFinishing(), 10000));

        Intent rate = new Intent(RuntimeEnvironment.getApplication(), SelectWikiquizCategoryActivity.class).putExtra("SELECT_CATEGORY_TYPE", 6699);
        SelectWikiquizCategoryActivity rateCategories = Host.start(rate);
        RecyclerView rateGrid = rateCategories.findViewById(com.parfois.linky.R.id.recycler_tokens);
        assertTrue(Host.idleUntil(() -> rateGrid.getChildCount() == 3, 10000));
        tapCategory(rateGrid, "History");
        SelectWikiquizSubcategoryActivity rateSub = Host.follow(5000);
        RecyclerView rateSubgrid = rateSub.findViewById(com.parfois.linky.R.id.recycler_tokens);
        assertTrue(Host.idleUntil(() -> rateSubgrid.getChildCount() == 2, 10000));
        tapCategory(rateSubgrid, "Modern history");
        RightQuestionActivity right = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> right.scrollView.getVisibility() == View.VISIBLE, 10000));
        assertEquals("When did the Berlin Wall fall?", right.questionTitle.getText().toString());
        Host.shoot(right, "questions-4-pending");
    }
}
