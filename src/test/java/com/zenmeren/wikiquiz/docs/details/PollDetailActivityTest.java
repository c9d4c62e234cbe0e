package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquizapp.Host;

import app.comments.UploadFileFragment;
import app.docs.detail.TopFragment;
import app.comments2.DocumentDetailFragment;
import app.comments2.DocumentFeedFragment;
import app.comments2.DocumentPageFragment;
import app.docs.detail.DocumentActivity;
import app.docs.detail.DocumentDetailsView;
import app.documents.DocumentActionBar;
import app.documents.ShareLinkController;
import app.model.ActivityFeedItem;
import app.player.PlayerController;
import app.ui2.DocumentViewHolder3;
import com.google.android.material.tabs.TabLayout;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWallModeActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import app.documents.DocumentListFragment3;
import app.documents.DocumentManagerFragment;
import app.documents.DocumentManagerFragmentJobTest;
import org.robolectric.shadows.ShadowDialog;
import app.swipe.UserListActivity;
import app.ui.IntentNavigator;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import app.model.WorldInfo;
import app.quiz2.GameFeedbackPanel;
import app.ui.SessionManager;
import com.zenmeren.wikiquiz.play.StoredLogin;
import documents.DeepLinkHandler;
import model2.Content;

import java.net.HttpURLConnection;
import java.net.URL;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Job 7: the documents tab's poll takes a vote, the stand-in keeps it and the list opens the poll's
 * detail; the other kinds open from their folders, and the reading kinds show their content, their
 * information and activity tabs, and the article's like and rating.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PollDetailActivityTest {

    private static Button buttonWithText(IndividualGameActivity game, String text) {
        for (Object o : (ArrayList<?>) game.getList()) {
            Button b = (Button) o;
            if (text.equals(b.getText().toString())) {
                return b;
            }
        }
        throw new AssertionError("no answer button shows " + text);
    }

    /**
     * The button is drawn in the fill that the screen gives it, not in the theme's tint over it,
     * and its text reads on it.
     */
    static void showsItsFill(View button) {
        android.graphics.drawable.Drawable own = button.getBackground().getCurrent();
        int fill = own instanceof android.graphics.drawable.GradientDrawable ? ((android.graphics.drawable.GradientDrawable) own).getColors()[0]
                : ((android.graphics.drawable.BitmapDrawable) own).getBitmap().getPixel(0, 0);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(button.getWidth(), button.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        button.draw(new android.graphics.Canvas(drawn));
        // The colour that most of its opaque pixels have.
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) >>> 24 == 0xFF) {
                    counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
                }
            }
        }
        int most = java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        assertEquals(((TextView) button).getText() + " is tinted", Integer.toHexString(fill | 0xFF000000), Integer.toHexString(most));
        assertTrue(((TextView) button).getText() + " can't be read", Host.contrast((TextView) button) >= 4.5);
    }

    /** Moves the main looper's clock on, running what the screen posted with a delay. */
    private static boolean advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    /** The first view from the root down that reacts to a tap and holds the text. */
    static View tappable(View view, String text) {
        if (view.hasOnClickListeners() && Host.withText(view, text) != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list down by half its height, as a person does to find a row below; never done. */
    private static boolean scrollOn(RecyclerView list) {
        list.scrollBy(0, list.getHeight() / 2);
        return false;
    }

    /** Taps the row of a list that shows the text, scrolling the list down to it. */
    public static void tapRow(RecyclerView list, String text) {
        assertTrue(text + " never showed", Host.idleUntil(() -> tappable(list, text) != null || list.canScrollVertically(1) && scrollOn(list), 20000));
        tappable(list, text).performClick();
    }

    /** The task's swipe bar and the column on its right (the chevrons) end short of the screen's right edge. */
    public static void fitsTheWidth(Activity task) {
        int width = task.getWindow().getDecorView().getWidth();
        for (int id : new int[]{R.id.swipe_btn_upload_file, R.id.image_view_instructions_chevron, R.id.image_view_resources_chevron}) {
            View view = task.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getResources().getResourceEntryName(id) + " runs to the screen's right edge", view.isShown() && at[0] + view.getWidth() < width);
        }
    }

    /** Answers the game's questions with the texts given and waits until the game closes. */
    static void play(IndividualGameActivity game, String shot, String... answers) throws Exception {
        for (int i = 0; i < answers.length; i++) {
            int question = i;
            assertTrue(Host.idleUntil(() -> game.gameController != null && game.gameController.questions.size() == answers.length, 10000));
            assertTrue("question " + (i + 1) + " never showed", Host.idleUntil(() -> advance(200) && game.gameController.questionIndex == question
                    && game.gameController.canInteract, 15000));
            advance(800);
            Host.shoot(game, shot + "-" + (i + 1));
            // A person reads the question before answering (the stand-in times the play in seconds).
            Thread.sleep(600);
            buttonWithText(game, answers[i]).performClick();
        }
        assertTrue(Host.idleUntil(() -> advance(500) && (game.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()), 20000));
        if (!game.isFinishing()) {
            Host.shoot(game, shot + "-result");
        }
    }

    /** What a test asserts of an opened screen before it is closed. */
    interface Check {
        void on(Activity screen) throws Exception;
    }

    /** Taps the document in the list, shows the screen it opens and checks it; returns that screen's class. */
    static String opens(DocumentListFragment3 list, String name, String shot, Check check) throws Exception {
        tapRow(list.documentList, name);
        Intent next = Host.nextStarted(5000);
        if (next == null) {
            return null;
        }
        Activity screen = Host.start(next);
        Host.idle(1500);
        advance(1000);
        Host.shoot(screen, shot);
        check.on(screen);
        screen.finish();
        Host.idle(300);
        return next.getComponent().getClassName();
    }

    /** The menu's documents tab (in the grouped tabs' sheet), opened at the folder that holds the text. */
    public static DocumentListFragment3 documentsFolder(MenuActivity menu, String folder) {
        // The documents tab stands in the "More" sheet, where a person taps it.
        DocumentManagerFragmentJobTest.openSection(menu, "DOCUMENTOS");
        DocumentManagerFragment[] manager = new DocumentManagerFragment[1];
        assertTrue(Host.idleUntil(() -> {
            for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
                if (f instanceof DocumentManagerFragment) {
                    manager[0] = (DocumentManagerFragment) f;
                }
            }
            return manager[0] != null && !manager[0].folderStack.isEmpty();
        }, 20000));
        // The library's folder tiles show their names.
        tapRow(top(manager[0]).documentList, folder);
        assertTrue(Host.idleUntil(() -> manager[0].folderStack.size() == 2 && top(manager[0]).documentList.getAdapter() != null
                && top(manager[0]).documentList.getAdapter().getItemCount() > 0, 20000));
        return top(manager[0]);
    }

    static DocumentListFragment3 top(DocumentManagerFragment manager) {
        return manager.folderStack.get(manager.folderStack.size() - 1);
    }

    @Test
    public void pollFromTheDocumentsTabTakesTheVoteAndOpensItsDetail() throws Exception {
        // The video's player plays what it is given as a minute of media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        assertTrue("the socket logs in", Host.socketLogsIn(30000));
        assertTrue(Host.idleUntil(() -> points(menu) > 0, 10000));
        int before = points(menu);
        DocumentListFragment3 activities = documentsFolder(menu, "Activities");
        Host.shoot(menu, "kinds-0-activities");
        tapRow(activities.documentList, "Team poll");

        IndividualGameActivity vote = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> vote.gameController != null && vote.gameController.questions.size() == 1, 10000));
        Host.idle(4000);
        Host.shoot(vote, "kinds-1-poll-vote");
        assertEquals("Which snack do you prefer?", vote.questionTitle.getText().toString());
        buttonWithText(vote, "Nuts").performClick();
        assertTrue(Host.idleUntil(() -> advance(500) && vote.isFinishing(), 15000));

        // The list hears of the vote and opens the poll's detail: its thanks and its results button.
        PollDetailActivity detail = Host.follow(5000);
        Host.idle(1000);
        Host.shoot(detail, "kinds-2-poll-detail");
        assertEquals("Thanks for voting", ((TextView) detail.findViewById(R.id.tv_gratitude)).getText().toString());
        Button results = detail.findViewById(R.id.bt_view_results);
        assertEquals(View.VISIBLE, results.getVisibility());
        showsItsFill(results);

        // A like and a favourite go over the socket to the stand-in; the poll's lists of the users
        // who saw it (1), liked it (2), kept it (3) and completed it (4) then show this user.
        detail.findViewById(R.id.layout_action_bar).findViewById(R.id.show_doc_fragment_like_button).performClick();
        detail.findViewById(R.id.layout_action_bar).findViewById(R.id.show_doc_fragment_fav_button).performClick();
        Host.idle(1500);
        // "Send to chat" opens the sheet of the user's chats, and it stays open.
        detail.findViewById(R.id.layout_action_bar).findViewById(R.id.layout_show_doc_send_chat_button).performClick();
        assertTrue("the share sheet stays open", Host.idleUntil(() -> advance(200) && detail.bottomSheet.chatView.sheetBehavior.state == 3, 5000));
        Host.shoot(detail, "kinds-2-poll-share");
        for (int type = 1; type <= 4; type++) {
            IntentNavigator.openUserList(type, detail, detail.document);
            UserListActivity users = Host.follow(5000);
            assertTrue("list " + type + " never showed ana", Host.idleUntil(() -> users.adapter != null
                    && users.adapter.friends.stream().anyMatch(u -> "ana".equals(u.getUsername())), 10000));
            Host.shoot(users, "kinds-2-poll-users-" + type);
            if (type == 4) {
                // A search that finds nobody shows the app's message.
                users.searchInput.setText("nobody");
                users.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                assertTrue("the empty search never said so", Host.idleUntil(() -> users.adapter.friends.isEmpty()
                        && Host.withText(users.getWindow().getDecorView(), "No hay resultados") != null, 10000));
                Host.shoot(users, "kinds-2-poll-users-none");
            }
            users.finish();
        }

        // The statistics count every vote the stand-in holds: Carla's and this one, both for "Nuts".
        results.performClick();
        IndividualGameActivity statistics = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> statistics.gameController != null && statistics.gameController.questions.size() == 1, 10000));
        Host.idle(2000);
        Host.shoot(statistics, "kinds-3-poll-statistics");
        GameFeedbackPanel panel = (GameFeedbackPanel) statistics.gameController;
        // The answers show with their shares; "Nuts" holds every vote, and the total counts them.
        assertTrue(Host.withText(statistics.getWindow().getDecorView(), "Nuts") != null);
        assertEquals("100%", panel.percentageTexts.get(1).getText().toString().replace(" ", ""));
        assertTrue(panel.percentageTexts.get(1).isShown() && panel.totalEntriesText.isShown());
        assertTrue(panel.totalEntriesText.getText().toString(), Integer.parseInt(panel.totalEntriesText.getText().toString().replaceAll("\\D", "")) >= 2);

        // The other kinds of the folder open their screens from the list, and so do the library's
        // reading folder's kinds.
        // The test is answered and its result sent (the app shows its result).
        tapRow(activities.documentList, "Safety test");
        IndividualGameActivity safety = Host.follow(5000);
        play(safety, "kinds-test", "Seven", "Blue");
        assertEquals("Safety test", safety.categoryText.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The result's time runs from the play's start to its answers.
        Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "kinds-test-result-dialog");
        assertTrue("the test's time is empty", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time)).getText().length() > 0);
        ShadowDialog.getLatestDialog().dismiss();

        // The game counts down to its first question, is played, and its detail ranks this user.
        tapRow(activities.documentList, "Product quiz game");
        IndividualGameActivity quiz = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> quiz.mediaController != null && advance(1500), 10000));
        Host.shoot(quiz, "kinds-game-countdown");
        play(quiz, "kinds-game", "Rome", "Pacific");
        GameDetailActivity game = Host.follow(5000);
        assertTrue("the ranking never listed ana", Host.idleUntil(() -> {
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                if (f instanceof TopFragment && ((TopFragment) f).adapter.rankings != null
                        && ((TopFragment) f).adapter.rankings.stream().anyMatch(u -> "ana".equals(u.values.get(u.typedRecord.usernameColumn)))) {
                    return true;
                }
            }
            return false;
        }, 15000));
        Host.shoot(game, "kinds-game-ranking");
        assertTrue("the Top 10 never named ana in full", Host.idleUntil(() -> Host.withText(game.getWindow().getDecorView(), "Ana Lopez") != null, 5000));
        // The first row's gold and the play button's black on its own white read.
        assertTrue(Host.contrast((TextView) Host.withText(game.getWindow().getDecorView(), "Ana Lopez")) >= 4.5);
        showsItsFill(game.findViewById(R.id.bt_improve_test));
        assertTrue("the game's time is empty", ((TextView) game.findViewById(R.id.tv_last_time)).getText().length() > 0);
        // Its map draws the categories of the game's own questions, both answered right in ana's
        // play (Geography's first point at the full radius), not her whole radar.
        ((TabLayout) game.findViewById(R.id.tablayout_game)).getTabAt(1).view.performClick();
        assertTrue(Host.idleUntil(() -> game.findViewById(R.id.webview_knowledge) != null
                && shadowOf((WebView) game.findViewById(R.id.webview_knowledge)).getLastLoadedUrl() != null, 15000));
        Host.shoot(game, "kinds-game-map");
        String map;
        try (java.io.InputStream in = new URL(shadowOf((WebView) game.findViewById(R.id.webview_knowledge)).getLastLoadedUrl()).openStream()) {
            map = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(map, map.contains(">Geography<") && map.contains(">Capitals<") && !map.contains(">History<")
                && map.contains("points=\"0.0,-100.0 "));
        game.finish();

        // The task: its swipe opens the upload sheet, a picked file and a comment are sent, and the
        // swipe shows the task completed.
        tapRow(activities.documentList, "Weekly task");
        TaskDetailActivity task = Host.follow(5000);
        Host.idle(1000);
        // Its resources are the documents that it names (the article): the article's card shows,
        // and the answer to the task's own data request fills none (checked below, long after).
        assertTrue("the task's resource never showed", Host.idleUntil(() -> task.findViewById(R.id.layout_resources_resource101).isShown(), 5000));
        assertEquals("Welcome article", ((TextView) task.findViewById(R.id.text_view_resources_title101)).getText().toString());
        // Its link row shows the task's address, and a tap opens that page, which the stand-in serves.
        TextView link = task.findViewById(R.id.text_view_resources_link);
        assertTrue(link.getText().toString(), link.isShown() && link.getText().toString().endsWith("/tasks/weekly"));
        task.findViewById(R.id.layout_resources_link).performClick();
        Intent linked = Host.nextStarted(5000);
        assertEquals(Intent.ACTION_VIEW, linked == null ? null : linked.getAction());
        assertEquals(linked.getDataString(), 200, ((HttpURLConnection) new URL(linked.getDataString()).openConnection()).getResponseCode());
        SwipeButtonUploadFile swipe = task.findViewById(R.id.swipe_btn_upload_file);
        assertTrue(swipe.isShown());
        float y = swipe.getHeight() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, swipe.slideKnob.getX() + 10, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, swipe.getWidth() * 0.8f, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, swipe.getWidth() * 0.8f, y, 0));
        Host.idle(1000);
        UploadFileFragment sheet = (UploadFileFragment) task.getSupportFragmentManager().findFragmentByTag("fragment_upload_file");
        Host.shoot(sheet.getDialog().getWindow().getDecorView(), "kinds-task-sheet");
        Host.shoot(task, "kinds-task-swiped");
        // "Completa la tarea" reads on the swiped ground in its own colour (the knob's way fades it).
        swipe.mainLabel.setAlpha(1f);
        assertTrue(Host.contrast(swipe.mainLabel) >= 4.5);
        assertTrue("the sheet's file area has no height", sheet.uploadFileLayout.isShown() && sheet.uploadFileLayout.getHeight() > 0);
        sheet.uploadFileLayout.performClick();
        Host.idle(500);
        sheet.bottomSheetDialog.findViewById(R.id.layout_document).performClick();
        File summary = new File(RuntimeEnvironment.getApplication().getCacheDir(), "summary.txt");
        Files.write(summary.toPath(), "My summary".getBytes(StandardCharsets.UTF_8));
        ShadowActivity.IntentForResult picker = shadowOf(task).getNextStartedActivityForResult();
        shadowOf(task).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(summary)));
        Host.nextStarted(500);
        Host.idle(500);
        assertTrue(sheet.sendButton.isEnabled());
        sheet.sendButton.performClick();
        sheet.commentEditText.setText("Done");
        Host.idle(500);
        Host.shoot(sheet.getDialog().getWindow().getDecorView(), "kinds-task-comment");
        sheet.getView().findViewById(R.id.button_send2).performClick();
        assertTrue("the task was never sent", Host.idleUntil(() -> swipe.completedLabel.isShown(), 15000));
        Host.shoot(task, "kinds-task");
        fitsTheWidth(task);
        assertTrue(Host.contrast(swipe.completedLabel) >= 4.5);
        // Its content stands 16dp in, as the swipe bar does, and reads; its title is larger than its
        // text, the section headers larger than theirs.
        for (int id : new int[]{R.id.textViewTitle, R.id.textViewDescription, R.id.textViewInstructions, R.id.text_instructions,
                R.id.textViewResources, R.id.text_view_resources_link, R.id.image_view_resources_image101, R.id.text_view_resources_title101}) {
            View view = task.findViewById(id);
            int[] left = new int[2];
            view.getLocationInWindow(left);
            String name = task.getResources().getResourceEntryName(id);
            assertTrue(name + " stands at the screen's edge", view.isShown() && left[0] >= 16 * task.getResources().getDisplayMetrics().density);
            assertTrue(name + " can't be read", !(view instanceof TextView) || Host.contrast((TextView) view) >= 4.5);
        }
        float body = ((TextView) task.findViewById(R.id.textViewDescription)).getTextSize();
        assertTrue("the task's title is not set apart from its text", ((TextView) task.findViewById(R.id.textViewTitle)).getTextSize() > body);
        assertTrue("the section headers are not set apart from their text", ((TextView) task.findViewById(R.id.textViewInstructions)).getTextSize() > body
                && ((TextView) task.findViewById(R.id.textViewResources)).getTextSize() > ((TextView) task.findViewById(R.id.text_instructions)).getTextSize());
        assertTrue("the task lists itself as a resource", !task.findViewById(R.id.layout_resources_resource102).isShown());
        // "@be" in the comment box asks whom to mention: ben is suggested, and a tap puts him in.
        DocumentActionBar bar = task.bottomSheet.detailsViews;
        if (bar.commentLayout.getVisibility() != View.VISIBLE) {
            bar.commentButton.performClick();
        }
        bar.commentInput.append("Thanks @be");
        assertTrue("the mention's suggestions were lost", Host.idleUntil(() -> bar.suggestionsPopup.isShowing()
                && bar.mentionsList.getAdapter().getItemCount() == 1, 10000));
        Host.idle(500);
        Host.shoot(bar.suggestionsPopup.getContentView().getRootView(), "kinds-task-mention");
        bar.mentionsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(bar.commentInput.getText().toString(), bar.commentInput.getText().toString().contains("Ben Ruiz"));
        // The details sheet has room on the screen: its title and tabs show, and its tabs fill.
        View sheetTitle = task.findViewById(R.id.tv_additional_data_fragment_title);
        int[] at = new int[2];
        sheetTitle.getLocationInWindow(at);
        assertTrue("the task's details sheet has no room", sheetTitle.isShown() && sheetTitle.getHeight() > 0
                && at[1] + sheetTitle.getHeight() <= task.getWindow().getDecorView().getHeight()
                && task.findViewById(R.id.tablayout_doc_info).getHeight() > 0);
        reads(task, "Weekly task");
        task.finish();
        // The path's index lists its items.
        tapRow(activities.documentList, "Onboarding path");
        PathDetailActivity path = Host.follow(5000);
        Host.idle(1500);
        Host.shoot(path, "kinds-path");
        // The header stands off the screen's edge and reads; the details sheet shows its title and
        // tabs whole in the window, and a tap on its title opens it to who completed the path.
        TextView pathTitle = path.findViewById(R.id.tv_title);
        pathTitle.getLocationInWindow(at);
        assertTrue("the path's title is flush with the edge or can't be read", at[0] > 0 && Host.contrast(pathTitle) >= 4.5);
        for (int id : new int[]{R.id.tv_additional_data_fragment_title, R.id.tablayout_doc_info}) {
            View part = path.findViewById(id);
            android.graphics.Rect seen = new android.graphics.Rect();
            assertTrue("the path's details sheet shows no " + path.getResources().getResourceEntryName(id), part.isShown() && part.getHeight() > 0
                    && part.getGlobalVisibleRect(seen) && seen.height() == part.getHeight());
        }
        path.findViewById(R.id.view_peek).performClick();
        assertTrue("the path's details never showed who completed it", Host.idleUntil(() -> advance(200)
                && Host.withText(path.bottomSheet.infoSheet.infoFragment.getView(), "Lo han completado") != null
                && Host.withText(path.bottomSheet.infoSheet.infoFragment.getView(), "Lo han completado").getGlobalVisibleRect(new android.graphics.Rect()), 10000));
        Host.shoot(path, "kinds-path-details");
        path.findViewById(R.id.view_peek).performClick();
        assertTrue("the path's details never closed", Host.idleUntil(() -> advance(200) && path.bottomSheet.infoSheet.sheetBehavior.getState() == 4, 5000));
        // The path's like icon follows its like, not its read or locked mark.
        path.likeIcon.performClick();
        Host.idle(1500);
        assertTrue("the path's like never came back", path.document.isLiked());
        assertEquals(R.drawable.ic_gif_like_frame_10, shadowOf(path.likeIcon.getDrawable()).getCreatedFromResId());
        path.likeIcon.performClick();
        Host.idle(1500);
        assertTrue("the path's unlike never came back", !path.document.isLiked());
        assertEquals(R.drawable.ic_heart_empty, shadowOf(path.likeIcon.getDrawable()).getCreatedFromResId());
        // Carla completed the path: the "completed by" strip shows her, and its tap lists her.
        View completed = path.findViewById(R.id.path_completeness_users_list);
        assertTrue("the completed-by strip never bound", Host.idleUntil(() -> completed.hasOnClickListeners()
                && completed.findViewById(R.id.cimg_user_1).isShown(), 10000));
        completed.performClick();
        UserListActivity completers = Host.follow(5000);
        assertTrue("the completed list never showed carla", Host.idleUntil(() -> completers.adapter != null
                && completers.adapter.friends.stream().anyMatch(u -> "carla".equals(u.getUsername())), 10000));
        completers.finish();
        path.findViewById(R.id.iv_index).performClick();
        Host.idle(1500);
        advance(1000);
        Host.shoot(path, "kinds-path-index");
        // The index's poll opens the poll (voted: its detail).
        View indexed = tappable(path.findViewById(R.id.path_index), "Team poll");
        assertTrue("the index never listed the poll", indexed != null);
        indexed.performClick();
        Intent poll = Host.nextStarted(5000);
        assertEquals(PollDetailActivity.class.getName(), poll == null ? null : poll.getComponent().getClassName());
        path.finish();
        // The path's navigation type selects its mode: the open path shows its wall, the guided
        // path's next item opens in the wizard.
        tapRow(activities.documentList, "Open path");
        PathDetailWallModeActivity wall = Host.follow(5000);
        boolean shown = Host.idleUntil(() -> wall.wall != null && wall.wall.getView() != null
                && Host.withText(wall.wall.getView(), "Team poll") != null, 15000);
        Host.shoot(wall, "kinds-path-wall");
        assertTrue("the wall never showed its items: " + (wall.wall == null ? "no wall" : wall.wall.getView() + " "
                + wall.wall.adapter.getItemCount() + " " + wall.wall.recyclerView.getChildCount() + " " + wall.wall.recyclerView.getHeight()), shown);
        // The section's header shows its name off the edge and the count of the path's mode only.
        View section = null;
        for (int i = 0; i < wall.wall.recyclerView.getChildCount(); i++) {
            if (Host.withText(wall.wall.recyclerView.getChildAt(i), "Start here") != null) {
                section = wall.wall.recyclerView.getChildAt(i);
            }
        }
        assertTrue("the wall shows no section header", section != null);
        Host.withText(section, "Start here").getLocationInWindow(at);
        int counts = (section.findViewById(R.id.tv_number_course).isShown() ? 1 : 0) + (section.findViewById(R.id.tv_number_express).isShown() ? 1 : 0);
        assertTrue("the section header's name is flush with the edge, or it shows " + counts + " counts", at[0] > 0 && counts == 1
                && Host.withText(section, "3") != null);
        // The poll's card shows this user's marks: voted, so started, and the likes and favourites.
        View card = null;
        for (int i = 0; i < wall.wall.recyclerView.getChildCount(); i++) {
            if (Host.withText(wall.wall.recyclerView.getChildAt(i), "Team poll") != null) {
                card = wall.wall.recyclerView.getChildAt(i);
            }
        }
        assertTrue("the wall has no card for the poll", card != null);
        wall.wall.recyclerView.scrollBy(0, card.getTop());
        Host.idle(300);
        Host.shoot(wall, "kinds-path-wall-poll");
        // The scroll centres the poll's card: its player is bound to it before its controls are built.
        PlayerController player = ((DocumentViewHolder3) wall.wall.recyclerView.getChildViewHolder(card)).videoPlayerController;
        assertTrue("the poll's card never built its player's controls", player.controls != null && "Team poll".equals(player.content.getName()));
        assertTrue("the poll's card still reads not started", Host.withText(card, "Sin iniciar") == null);
        assertTrue("the poll's card shows no totals", Host.withText(card, "2") != null);
        wall.finish();
        Host.idle(300);
        tapRow(activities.documentList, "Guided path");
        PathDetailActivity guided = Host.follow(5000);
        Host.idle(1500);
        Host.shoot(guided, "kinds-path-guided");
        // The wizard's arrow leads in at the first item; its next step is the poll, which opens.
        View arrow = guided.findViewById(R.id.dashboard_wizard_right);
        assertTrue(arrow.isShown() && arrow.getWidth() > 0);
        arrow.performClick();
        PathDetailWizardActivity wizard = Host.follow(5000);
        Host.idle(1500);
        Host.shoot(wizard, "kinds-path-wizard");
        assertEquals("1 / 3", ((TextView) wizard.findViewById(R.id.tv_wizard_step)).getText().toString());
        wizard.findViewById(R.id.iv_wizard_next).performClick();
        PathDetailWizardActivity second = Host.follow(5000);
        Host.idle(1500);
        assertEquals("2 / 3", ((TextView) second.findViewById(R.id.tv_wizard_step)).getText().toString());
        assertEquals("Team poll", second.document.getName());
        second.findViewById(R.id.tv_wizard_open).performClick();
        Intent wizardPoll = Host.nextStarted(5000);
        assertEquals(PollDetailActivity.class.getName(), wizardPoll == null ? null : wizardPoll.getComponent().getClassName());
        second.finish();
        guided.finish();
        Host.idle(300);
        DocumentManagerFragment manager = (DocumentManagerFragment) activities.getParentFragment();
        activities.getView().findViewById(R.id.img_header_fragment_doc_back_arrow).performClick();
        assertTrue(Host.idleUntil(() -> manager.folderStack.size() == 1, 10000));
        // Opened again, the folder shows the task done: "TAREA" on its tick, not on the theme's tint.
        tapRow(top(manager).documentList, "Activities");
        assertTrue(Host.idleUntil(() -> manager.folderStack.size() == 2 && top(manager).documentList.getAdapter() != null
                && Host.withText(top(manager).documentList, "Weekly task") != null, 20000));
        Host.idle(1000);
        Host.shoot(menu, "kinds-0-activities-task-done");
        RecyclerView again = top(manager).documentList;
        int done = 0;
        for (int i = 0; i < again.getChildCount(); i++) {
            if (Host.withText(again.getChildAt(i), "Weekly task") != null) {
                showsItsFill(again.getChildAt(i).findViewById(R.id.button_task));
                done++;
            }
        }
        assertEquals(1, done);
        top(manager).getView().findViewById(R.id.img_header_fragment_doc_back_arrow).performClick();
        assertTrue(Host.idleUntil(() -> manager.folderStack.size() == 1, 10000));
        tapRow(top(manager).documentList, "Reading");
        assertTrue(Host.idleUntil(() -> manager.folderStack.size() == 2 && top(manager).documentList.getAdapter() != null
                && top(manager).documentList.getAdapter().getItemCount() > 0, 20000));
        DocumentListFragment3 reading = top(manager);
        // Read for its time (3 s in the store), the article is completed while it is open: its 10
        // points show once over it and join the play tab's; left as Android leaves a screen, its row
        // shows it completed, and so does the article opened again after the folder's kinds (each
        // read below), and the Onboarding path, whose poll and test were completed above, shows
        // itself complete.
        java.util.function.Supplier<java.util.List<android.app.Dialog>> animations = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.gif_complete_document_animation_dialog) != null
                        && "10".equals(((TextView) d.findViewById(R.id.tv_points)).getText().toString())).collect(java.util.stream.Collectors.toList());
        int earlier = animations.get().size();
        reading.documentList.scrollToPosition(0);
        Host.idle(300);
        tapRow(reading.documentList, "Welcome article");
        org.robolectric.android.controller.ActivityController<ArticleDetailActivity> article =
                org.robolectric.Robolectric.buildActivity(ArticleDetailActivity.class, Host.nextStarted(5000)).setup();
        // Robolectric destroys none of the screens left above: they, their lists and their details
        // leave the socket's listeners as their onDestroy would have them leave.
        WikiQuizApplication.serviceLocator.listeners.removeIf(l -> l instanceof Activity ? ((Activity) l).isFinishing()
                : l instanceof DocumentDetailsView ? ((Activity) ((DocumentDetailsView) l).context).isFinishing()
                : l instanceof Fragment && (((Fragment) l).getActivity() == null || ((Fragment) l).getActivity().isFinishing()));
        // The socket's thread walks the listeners for the completion up to the article's details,
        // which leave them (the lists skip the points that the details show), while the main one,
        // which adds list rows' listeners, rests.
        for (int wait = 0; wait < 200 && WikiQuizApplication.serviceLocator.listeners.contains(article.get().bottomSheet); wait++) {
            Thread.sleep(50);
        }
        assertTrue("the completion never showed its points", Host.idleUntil(() -> advance(100) && animations.get().size() > earlier, 10000));
        assertTrue("the points showed after the article was left", !article.get().isFinishing());
        android.app.Dialog points = animations.get().get(earlier);
        Host.shoot(points.getWindow().getDecorView(), "kinds-article-completed-points");
        for (int id : new int[] {R.id.tv_points, R.id.tv_text_points}) {
            TextView text = points.findViewById(id);
            text.getLocationInWindow(at);
            int middle = points.getWindow().getDecorView().getWidth() / 2;
            assertTrue("the points stand off the middle or can't be read", Math.abs(at[0] + text.getWidth() / 2 - middle) <= 2 && Host.contrast(text) >= 4.5);
        }
        assertEquals("Puntos", ((TextView) points.findViewById(R.id.tv_text_points)).getText().toString());
        // Left (its viewing stopped at onPause and again at onDestroy), it shows them no more.
        article.pause().stop().destroy();
        Host.idle(1500);
        advance(1500);
        assertEquals("the points showed again", earlier + 1, animations.get().size());
        // Its row in the Reading list shows it completed (status icon; the label stays hidden in lists).
        View[] row = new View[1];
        assertTrue("the Reading list's row never showed the article completed", Host.idleUntil(() -> {
            for (int k = 0; k < reading.documentList.getChildCount(); k++) {
                if (Host.withText(reading.documentList.getChildAt(k), "Welcome article") != null) {
                    row[0] = reading.documentList.getChildAt(k);
                }
            }
            return row[0] != null && row[0].findViewById(R.id.iv_progress).isShown()
                    && "Completado".equals(((TextView) row[0].findViewById(R.id.tv_content_progress_text)).getText().toString());
        }, 5000));
        Host.shoot(reading.getActivity(), "kinds-article-completed-row");
        for (String name : new String[] {"Welcome article", "Shop photo", "Store gallery", "Intro video", "Training package",
                "Company website", "Employee handbook", "Partner work"}) {
            assertTrue(name + " opened no screen", opens(reading, name, "kinds-" + name.toLowerCase().replace(' ', '-'),
                    screen -> reads((DocumentActivity) screen, name)) != null);
        }
        reading.documentList.scrollToPosition(0);
        Host.idle(300);
        assertTrue(opens(reading, "Welcome article", "kinds-article-completed", screen -> assertTrue("the article opened again is not completed",
                ((DocumentActivity) screen).bottomSheet.detailsViews.content.isCompleted())) != null);
        reading.getView().findViewById(R.id.img_header_fragment_doc_back_arrow).performClick();
        assertTrue(Host.idleUntil(() -> manager.folderStack.size() == 1, 10000));
        tapRow(top(manager).documentList, "Activities");
        assertTrue(Host.idleUntil(() -> manager.folderStack.size() == 2 && Host.withText(top(manager).documentList, "Onboarding path") != null, 20000));
        tapRow(top(manager).documentList, "Onboarding path");
        PathDetailActivity completePath = Host.follow(5000);
        assertTrue("the path never showed itself complete", Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Completado") != null, 10000));
        Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "kinds-path-completed");
        ShadowDialog.getLatestDialog().dismiss();
        // The path's header says so in white on the completed ground, and reads.
        assertTrue(Host.contrast(completePath.findViewById(R.id.tv_grade_text_subtitle)) >= 4.5);
        completePath.finish();
        MenuActivity.tabLayout.getTabAt(0).select();
        assertTrue("the points never joined the user's", Host.idleUntil(() -> points(menu) >= before + 10, 10000));
    }

    /** The user's points on the menu's play tab (0 while another tab shows). */
    static int points(MenuActivity menu) {
        Fragment tab = menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return tab instanceof app.challenges.PlayFragment && ((app.challenges.PlayFragment) tab).pointsText.length() > 0
                ? Integer.parseInt(((app.challenges.PlayFragment) tab).pointsText.getText().toString().replaceAll("[^0-9]", "")) : 0;
    }

    /**
     * A reading kind shows its content: a web view loads a page that the stand-in serves (or the
     * external work's html), the gallery draws its images. Its information tab binds past the
     * author's header (down to the description), and its activity tab lists who saw it. On the
     * article a like and a rating go to the stand-in and come back in the activity tab, the
     * like icon follows the like, not the read or completed marks, and the share panel makes,
     * lists and removes a shared link.
     */
    static void reads(DocumentActivity screen, String name) throws Exception {
        View web = screen.findViewById(R.id.webview);
        if (web instanceof WebView && web.isShown()) {
            String url = shadowOf((WebView) web).getLastLoadedUrl();
            if (url == null) {
                assertTrue(name, shadowOf((WebView) web).getLastLoadDataWithBaseURL().data.contains("<h1>"));
            } else {
                HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
                assertEquals(name + " loads " + url, 200, page.getResponseCode());
            }
        }
        if (screen instanceof GalleryDetailActivity) {
            ViewGroup pages = screen.findViewById(R.id.view_pager_gallery);
            assertTrue("the gallery draws its first image", Host.idleUntil(() -> pages.getChildCount() > 0
                    && ((android.widget.ImageView) pages.getChildAt(0)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10000));
        }
        DocumentDetailsView sheet = screen.bottomSheet;
        sheet.detailsViews.infoButton.performClick();
        Host.idle(1000);
        advance(1000);
        DocumentDetailFragment info = sheet.infoSheet.infoFragment;
        assertTrue(name + ": the information tab binds", Host.withText(info.getView(), "About the " + name.toLowerCase()) != null
                && Host.withText(info.getView(), "Ana Lopez") != null);
        Host.shoot(screen, "kinds-" + name.toLowerCase().replace(' ', '-') + "-info");
        DocumentActionBar bar = sheet.detailsViews;
        boolean completed = bar.content.isCompleted();
        if (screen instanceof ArticleDetailActivity) {
            // The info bar's counts stand in their slots: the article has comments (two in the store,
            // more once the comments job has run) and no likes yet.
            assertEquals("--", ((TextView) info.getView().findViewById(R.id.tv_item_document_total_likes)).getText().toString());
            assertTrue(Integer.parseInt(((TextView) info.getView().findViewById(R.id.img_item_document_comment_number)).getText().toString()) >= 2);
            bar.likeButton.performClick();
            assertTrue("the like comes back", Host.idleUntil(() -> bar.content.isLiked(), 10000));
            assertEquals(R.drawable.ic_gif_like_frame_10, shadowOf(bar.likeButton.getDrawable()).getCreatedFromResId());
            assertEquals("a like leaves the completed mark", completed, bar.content.isCompleted());
            bar.rateContainer.performClick();
            Host.idle(500);
            bar.ratingIcons.get(4).performClick();
            Host.idle(1500);
            // The share button opens the share panel on a new link's form: its name and the
            // world's lifetimes. The stand-in makes the link, which goes to the share chooser; the
            // panel opened again lists it, and its trash icon removes it.
            bar.shareButton.performClick();
            Host.idle(500);
            ShareLinkController share = bar.shareLinkController;
            assertTrue("the share form never showed", share.linkNameInput.isShown() && share.updateLinkButton.isShown()
                    && share.linkNameInput.getHeight() > 0 && share.timeSelector.options.size() == 4);
            Host.shoot(screen, "kinds-article-share");
            assertTrue("the share button can't be read before a name", Host.contrast(share.updateLinkButton) >= 4.5);
            share.linkNameInput.setText("For the team");
            Host.idle(500);
            Host.shoot(screen, "kinds-article-share-named");
            assertTrue("the share button can't be read on the world's colour", Host.contrast(share.updateLinkButton) >= 4.5);
            share.updateLinkButton.performClick();
            advance(1100);
            Intent chooser = Host.nextStarted(10000);
            assertEquals(Intent.ACTION_CHOOSER, chooser == null ? null : chooser.getAction());
            String url = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(url, url.startsWith("https://"));
            bar.shareButton.performClick();
            ShareLinkController links = bar.shareLinkController;
            assertTrue("the shared link was never listed", Host.idleUntil(() -> links.linkListContainer.isShown()
                    && links.linksAdapter.getItemCount() == 1 && "For the team".equals(links.links.get(0).getName()), 10000));
            Host.idle(500);
            Host.shoot(screen, "kinds-article-share-list");
            RecyclerView rows = screen.findViewById(R.id.recyclerview_doc_links);
            View trash = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_link);
            assertTrue("the link's row or the add button is off the screen", trash.getGlobalVisibleRect(new android.graphics.Rect())
                    && screen.findViewById(R.id.tv_add_link).getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue("the add-link button can't be read", Host.contrast((TextView) screen.findViewById(R.id.tv_add_link)) >= 4.5);
            trash.performClick();
            assertTrue("the shared link was never removed", Host.idleUntil(() -> links.links.isEmpty() && !links.linkListContainer.isShown(), 10000));
            // "Send to chat" lays the user's rooms over the article, under the sheet's title and
            // above the action bar; a room tapped and confirmed gets the article, and no progress
            // is left over the rooms once the message has come back.
            bar.sendChatContainer.performClick();
            app.upload.UploadSheet chat = sheet.chatView;
            assertTrue("the rooms never came", Host.idleUntil(() -> advance(200) && chat.sheetBehavior.state == 3 && chat.chatFragment != null
                    && chat.chatFragment.chatAdapter.getItemCount() > 0 && !chat.chatFragment.progressContainer.isShown(), 10000));
            Host.idle(500);
            Host.shoot(screen, "kinds-article-send-to-chat");
            View room = tappable(chat.chatFragment.recyclerView, "Study group");
            android.graphics.Rect seen = new android.graphics.Rect();
            int[] title = new int[2];
            int[] actions = new int[2];
            chat.uploadTitle.getLocationInWindow(title);
            bar.sendChatContainer.getLocationInWindow(actions);
            assertTrue("the room can't be seen", room != null && room.getGlobalVisibleRect(seen) && seen.height() == room.getHeight()
                    && seen.bottom <= actions[1] && title[1] < seen.top && chat.uploadTitle.isShown());
            room.performClick();
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Vas a compartir Welcome article con Study group", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the progress never went", Host.idleUntil(() -> advance(200) && !chat.chatFragment.progressContainer.isShown(), 10000));
            // Once the message is back, the room reads "Enviado" and can't be tapped to send it again.
            assertTrue("the room never read Enviado", Host.idleUntil(() -> advance(200) && Host.withText(room, "Enviado") != null
                    && tappable(chat.chatFragment.recyclerView, "Study group") == null, 10000));
            Host.shoot(screen, "kinds-article-sent-to-chat");
            chat.uploadButton.performClick();
            assertTrue("the rooms stay over the article", Host.idleUntil(() -> advance(200) && !sheet.chatContainer.isShown(), 5000));
        }
        TabLayout tabs = sheet.infoSheet.tabLayout;
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        DocumentFeedFragment[] feed = new DocumentFeedFragment[1];
        assertTrue(name + ": the activity tab lists who saw it", Host.idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof DocumentFeedFragment) {
                    feed[0] = (DocumentFeedFragment) f;
                }
            }
            return feed[0] != null && feed[0].adapter != null && feed[0].adapter.feedItems.size() > 0;
        }, 10000));
        Host.shoot(screen, "kinds-" + name.toLowerCase().replace(' ', '-') + "-activity");
        if (screen instanceof ArticleDetailActivity) {
            java.util.Set<Object> done = new java.util.HashSet<>();
            for (ActivityFeedItem item : feed[0].adapter.feedItems) {
                if ("Ana Lopez".equals(item.values.get(item.columns.userNameColumn))) {
                    done.add(item.values.get(item.columns.activityTypeColumn));
                }
            }
            assertTrue("the like and the rating are kept: " + done, done.contains("LIKE") && done.contains("RATING"));
            // Each row shows what happened, with the icon that the notifications show for it.
            RecyclerView rows = feed[0].recyclerView;
            java.util.Map<Object, Integer> icons = new java.util.HashMap<>();
            for (int i = 0; i < rows.getChildCount(); i++) {
                DocumentPageFragment.FeedViewHolder row = (DocumentPageFragment.FeedViewHolder) rows.getChildViewHolder(rows.getChildAt(i));
                ActivityFeedItem item = feed[0].adapter.feedItems.get(row.getAdapterPosition());
                icons.put(item.values.get(item.columns.activityTypeColumn), row.iconImage.isShown() && row.iconImage.getDrawable() != null
                        ? shadowOf(row.iconImage.getDrawable()).getCreatedFromResId() : 0);
            }
            assertEquals("the like's row shows no heart", Integer.valueOf(R.drawable.ic_heart_empty), icons.get("LIKE"));
            assertEquals("the rating's row shows no rating", Integer.valueOf(R.drawable.ico_rate_32), icons.get("RATING"));
            // Left for the comments and the information and opened again, the tab still lists them.
            tabs.getTabAt(1).select();
            Host.idle(500);
            tabs.getTabAt(0).select();
            Host.idle(500);
            tabs.getTabAt(tabs.getTabCount() - 1).select();
            Host.idle(1500);
            Host.shoot(screen, "kinds-" + name.toLowerCase().replace(' ', '-') + "-activity-again");
            assertTrue("the activity tab emptied on its second visit", feed[0].adapter.feedItems.size() > 0
                    && !feed[0].placeholderText.isShown());
            bar.likeButton.performClick();
            assertTrue("the unlike comes back", Host.idleUntil(() -> !bar.content.isLiked(), 10000));
            assertEquals(R.drawable.ic_gif_like_frame_1, shadowOf(bar.likeButton.getDrawable()).getCreatedFromResId());
            assertEquals("an unlike leaves the completed mark", completed, bar.content.isCompleted());
        }
    }

    /** A course card's favourite icon, tapped, keeps the course as a favourite and fills the icon. */
    @Test
    public void aCourseCardsFavouriteIsKept() throws Exception {
        Host.offlineSession("{\"color_1\":\"336699\",\"login_text_color\":\"FFFFFF\"}");
        View view = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.layout_basic_path, null);
        app.ui2.CourseCardViewHolder card = new app.ui2.CourseCardViewHolder(RuntimeEnvironment.getApplication(), null, view);
        card.item = new Content(new org.json.JSONObject().put("id", 12).put("name", "Onboarding path").put("type", "PATH_WALL"));
        card.course = new app.model.LessonUnit();
        new app.chat.listeners.ClickActionListener(8, card).onClick(card.favoriteIcon);
        assertTrue(card.item.isFavourite());
        assertEquals(R.drawable.ic_favourite_filled_32, shadowOf(card.favoriteIcon.getDrawable()).getCreatedFromResId());
    }

    /** A path's test counts as failed only while its best result is below the score to reach. */
    @Test
    public void pathTestFailsOnlyBelowTheScoreToReach() throws Exception {
        String test = "{\"test\":{\"enabled\":true,\"document\":{\"id\":9,\"type\":\"TEST\",\"own_test\":{\"num_questions\":5,"
                + "\"minimum_qualification\":5,\"maximum_tries\":3,\"tries\":1,\"games\":[{\"id\":1,\"qualification\":%s}]}}}}";
        assertFalse(new app.model.LessonUnit(new org.json.JSONObject(String.format(test, 8))).isTestFailed());
        assertTrue(new app.model.LessonUnit(new org.json.JSONObject(String.format(test, 3))).isTestFailed());
    }
}
