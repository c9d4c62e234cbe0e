package app.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import api.ResponseParser2;

import app.analytics.LocalStore;
import app.data.result.ServiceResult;
import app.documents.DocumentManagerFragmentJobTest;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.SelectFriendActivityJobTest;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;
import com.zenmeren.wikiquizapp.Host;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Job 5: from the menu's WikiQuiz tab a question is added in a category and subcategory (an empty
 * wrong answer refused by the app's check), it joins the user's pending questions but not those
 * she is to correct; another user corrects it, which takes it off his list, and it counts as
 * accepted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class WikiQuizFragmentJobTest {

    /** Taps the cell of a list that shows the text. */
    static void tapCell(ViewGroup list, String text) {
        assertTrue(text + " never showed", Host.idleUntil(() -> Host.withText(list, text) != null, 10000));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.withText(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** The WikiQuiz tab, which the world's tab bar groups under its last tab: tapped in the "Más" sheet. */
    static WikiQuizFragment openTab(MenuActivity menu) {
        DocumentManagerFragmentJobTest.openSection(menu, "WIKIQUIZ");
        assertTrue(Host.idleUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WikiQuizFragment, 5000));
        WikiQuizFragment tab = (WikiQuizFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The statistics answer fills the counters and ends the loading state.
        assertTrue(Host.idleUntil(() -> tab.pendingCountView.getText().length() > 0 && tab.rateButton.isEnabled(), 10000));
        return tab;
    }

    @Test
    public void questionAddedInSubcategoryIsPendingUntilCorrected() throws Exception {
        // The local store is a static singleton: a new one reads this test's own application
        // (a store left by an earlier test of the run hides the login that toMenu stores).
        LocalStore.instance = null;
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        WikiQuizFragment tab = openTab(menu);
        int pendingBefore = Integer.parseInt(tab.pendingCountView.getText().toString());
        int acceptedBefore = Integer.parseInt(tab.acceptedCountView.getText().toString());
        int toRateBefore = tab.questionsToRate;
        Host.shoot(menu, "job5-1-wikiquiz-tab");
        // The three counts read on their discs (rejected, pending, accepted).
        for (TextView count : new TextView[] {tab.refusedCountView, tab.pendingCountView, tab.acceptedCountView}) {
            assertTrue("a count can't be read on its disc", Host.contrast(count) >= 4.5);
        }
        // Scrolled to its end, its last row (the points for correcting) shows above the menu's sheet.
        View scroll = (View) tab.getView().findViewById(R.id.container_fragment_wikiquiz_add_question).getParent().getParent();
        scroll.scrollTo(0, scroll.getHeight() * 10);
        Host.idle(300);
        assertTrue("the last row can be seen", MyContentsFragmentJobTest.aboveSheet(menu, tab.getView().findViewById(R.id.container_fragment_wikiquiz_right_question_points)));
        Host.shoot(menu, "job5-1-wikiquiz-tab-end");

        tab.getView().findViewById(R.id.btn_fragment_wikiquiz_add_question_add).performClick();
        Activity categories = Host.follow(5000);
        tapCell(categories.findViewById(R.id.recycler_tokens), "Geography");
        Host.shoot(categories, "job5-2-categories");
        View tile = ((ViewGroup) categories.findViewById(R.id.recycler_tokens)).getChildAt(0);
        assertEquals("a square tile", tile.getWidth(), tile.getHeight());
        Activity subcategories = Host.follow(5000);
        tapCell(subcategories.findViewById(R.id.recycler_tokens), "Capitals");
        Host.shoot(subcategories, "job5-3-subcategories");

        AddQuestionActivity form = Host.follow(5000);
        form.titleInput.setText("What is the capital of Italy?");
        form.answer1Input.setText("Rome");
        form.answer3Input.setText("Milan");
        // A wrong answer is given, so the button is on; but the first wrong answer is empty and
        // the app's own check refuses the question with its message.
        assertTrue(form.sendButton.isEnabled());
        form.sendButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(View.GONE, form.progressContainer4.getVisibility());
        Host.shoot(form, "job5-4-refused");
        form.answer2Input.setText("Naples");
        form.sendButton.performClick();
        assertTrue(Host.idleUntil(() -> form.progressContainer4.getVisibility() == View.VISIBLE && form.uiHandler.hasMessagesOrCallbacks(), 10000));
        Host.idle(500);
        Host.shoot(form, "job5-5-sent");
        // The screen closes three seconds after the app's message that the question was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(form.isFinishing());

        // Back on the tab, the question counts among her pending ones, which the ring draws in
        // their own colour, and not among those that she is to correct.
        tab.onResume();
        assertTrue(Host.idleUntil(() -> Integer.parseInt(tab.pendingCountView.getText().toString()) == pendingBefore + 1, 10000));
        assertEquals(toRateBefore, tab.questionsToRate);
        assertTrue("the ring draws the pending part", draws(tab.progressRing, R.color.colorTie));

        // Her own question is not hers to correct: Capitals has none for her.
        assertEquals(null, rate(tab));
        Host.shoot(menu, "job5-6-own-not-to-correct");

        // Ben corrects it: it is his to correct, and once corrected it is off his list.
        SelectFriendActivityJobTest.logout(menu);
        MenuActivity benMenu = (MenuActivity) Host.toMenu("ben", "secret2");
        RightQuestionActivity right = rate(openTab(benMenu));
        assertEquals("What is the capital of Italy?", right.questionTitle.getText().toString());
        Host.shoot(right, "job5-7-pending");
        // The answers' ground, in the category's colour, fills the screen below the toolbar.
        assertEquals(right.scrollView.getHeight(), right.answersContainer.getHeight());

        ((TextView) Host.withText(right.scrollView, "Rome")).performClick();
        right.validateButton.performClick();
        Host.idle(500);
        Dialog rating = ShadowDialog.getLatestDialog();
        RatingBar stars = rating.findViewById(R.id.view_dialog_rate_question_rate);
        stars.setRating(4);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        Host.shoot(right, "job5-8-marked");
        Bitmap shot = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        rating.getWindow().getDecorView().draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screens/job5-8-rating.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The button's word reads on its fill, the world's colour at alpha 150 over the dialog.
        TextView accept = rating.findViewById(R.id.btn_dialog_rate_question_accept);
        assertTrue(accept.getText() + " can't be read", Host.contrast(accept) >= 4.5);
        accept.performClick();
        // The correction is sent; with no other pending question in the category the screen closes.
        assertTrue(Host.idleUntil(right::isFinishing, 10000));

        // The corrected question is off the pending list.
        RightQuestionActivity again = Host.start(right.getIntent());
        Host.idle(2000);
        assertFalse(again.scrollView.getVisibility() == View.VISIBLE
                && "What is the capital of Italy?".equals(again.questionTitle.getText().toString()));

        // Found correct by its reviewer, her question counts as accepted and is no longer pending.
        SelectFriendActivityJobTest.logout(benMenu);
        MenuActivity anaMenu = (MenuActivity) Host.toMenu("ana", "secret1");
        WikiQuizFragment anaTab = openTab(anaMenu);
        assertEquals(acceptedBefore + 1, Integer.parseInt(anaTab.acceptedCountView.getText().toString()));
        assertEquals(pendingBefore, Integer.parseInt(anaTab.pendingCountView.getText().toString()));
        assertTrue("the ring draws the accepted part", draws(anaTab.progressRing, R.color.colorOk));
        Host.shoot(anaMenu, "job5-9-accepted");
    }

    @Test
    public void failedStatisticsRequestIsReported() throws Exception {
        LocalStore.instance = null;
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        WikiQuizFragment tab = openTab(menu);
        // What the request executor hands on when the network or the server fails.
        tab.onSuccess((ServiceResult) new ResponseParser2(21).parseBody("{\"success\":false}"), "STATISTICS");
        Host.idle(500);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the failure is not shown", shown != null && shown.isShowing());
        assertEquals(Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * From the tab's rate button to the pending questions of Geography, Capitals: the screen that
     * shows the first one, or null when there is none to correct.
     */
    static RightQuestionActivity rate(WikiQuizFragment tab) throws Exception {
        tab.rateButton.performClick();
        Activity rateCategories = Host.follow(5000);
        tapCell(rateCategories.findViewById(R.id.recycler_tokens), "Geography");
        Activity rateSubcategories = Host.follow(5000);
        tapCell(rateSubcategories.findViewById(R.id.recycler_tokens), "Capitals");
        RightQuestionActivity right = Host.follow(5000);
        return Host.idleUntil(() -> right.scrollView.getVisibility() == View.VISIBLE, 5000) ? right : null;
    }

    /** Whether the view, drawn, shows the colour anywhere. */
    static boolean draws(View view, int colorId) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int color = view.getResources().getColor(colorId);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
