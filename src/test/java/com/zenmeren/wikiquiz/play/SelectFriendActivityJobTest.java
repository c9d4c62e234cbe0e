package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.challenge.ChallengeAdapter;
import app.challenges.ChallengesFragment;
import app.challenges.PlayFragmentJobTest;
import app.ui.SessionManager;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import friends.FriendsFragment;
import friends.FriendsFragmentJobTest;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3: ana challenges her friend ben from the play tab (SelectFriendActivity, the bet, the
 * game); the challenge waits in ben's challenges tab, ben plays it, and it is in the history with
 * the winner the stand-in decided from both results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SelectFriendActivityJobTest {

    /** Plays every question of the game, each answered right or wrong. */
    private static void play(ChallengeGameActivity game, String name, boolean right) throws Exception {
        assertTrue(Host.idleUntil(() -> game.gameController != null && game.acceptButton.isEnabled(), 10000));
        Host.idle(1000);
        Host.shoot(game, name + "-1-start");
        assertTrue("the theme tints ACEPTAR", !(game.acceptButton instanceof com.google.android.material.button.MaterialButton)
                && Host.contrast(game.acceptButton) >= 4.5);
        game.acceptButton.performClick();
        // The question shows once the overlay of its category's colour lifts, a second on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Host.shoot(game, name + "-2-question");
        // The question, the players' points and the answers (faded in, on the category's dark
        // colour, not the theme's tint) and the wildcards' labels read on the category's colour;
        // an empty points field (the rival's) shows no pill.
        ArrayList<TextView> texts = new ArrayList<>(java.util.Arrays.asList(game.questionTitleText, game.creatorPointsText, game.playerPointsText,
                game.extraTimeText, game.simplifyText, game.solveText));
        for (Object button : (ArrayList<?>) game.getList()) {
            assertTrue("the theme tints the answers", !(button instanceof com.google.android.material.button.MaterialButton));
            texts.add((TextView) button);
        }
        for (TextView text : texts) {
            assertTrue(text.getText() + " can't be read", !text.isShown() || (text.length() == 0 ? text.getWidth() == 0 : Host.contrast(text) >= 4.5));
        }
        int questions = game.gameController.questions.size();
        for (int i = 0; i < questions; i++) {
            app.model.NfcTagRecord question = game.gameController.currentQuestion;
            String correct = (String) question.values.get(question.schema.correctAnswerColumn);
            for (Object button : (ArrayList<?>) game.getList()) {
                String text = ((Button) button).getText().toString();
                if (!text.isEmpty() && correct.equals(text) == right) {
                    ((Button) button).performClick();
                    break;
                }
            }
            // The next question follows the feedback delay (the looper's clock).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            if (i == 0) {
                Host.shoot(game, name + "-3-answered");
                // "Correcto"/"Incorrecto" on its green or red, and the points won or lost.
                for (TextView text : new TextView[] {game.getTextView9(), game.getTextView2()}) {
                    assertTrue(text.getText() + " can't be read", Host.contrast(text) >= 4.5);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            Host.idle(300);
        }
    }

    /** Job 3: a challenge the stand-in doesn't know gets the app's message, and the tab's loading veil goes. */
    @Test
    public void unknownChallengeGetsTheMessageAndFreesTheTab() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        challenges(menu);
        ChallengesFragment tab = (ChallengesFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tab.fetchChallenge(987654L);
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Host.idle(500);
        assertEquals(View.GONE, tab.progressContainer.getVisibility());
    }

    private static ChallengeAdapter challenges(MenuActivity menu) {
        ChallengesFragment tab = FriendsFragmentJobTest.openTab(menu, 2);
        assertTrue(Host.idleUntil(() -> tab.recyclerView.getAdapter() != null
                && ((ChallengeAdapter) tab.recyclerView.getAdapter()).historyItems != null, 10000));
        Host.idle(1000);
        return (ChallengeAdapter) tab.recyclerView.getAdapter();
    }

    /** Taps the cell of a list that shows the text. */
    private static void tapCell(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        assertTrue(text + " never showed", Host.idleUntil(() -> cellWith(list, text) != null, 10000));
        cellWith(list, text).performClick();
    }

    private static View cellWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void shootDialog(Dialog dialog, String name) throws Exception {
        View decor = dialog.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screens/" + name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Logs out, and (a fresh install for the next user) forgets the world and the screens started. */
    public static void logout(MenuActivity menu) {
        SessionManager.getInstance().logout(menu);
        Host.idle(2000);
        app.analytics.LocalStore.getInstance().setWorldToken("");
        while (Host.nextStarted(200) != null) {
            // dropped: the splash that the logout opens
        }
    }

    /** The text of a bet option on the points screen. */
    private static String bet(Activity points, int id) {
        return ((TextView) points.findViewById(id)).getText().toString();
    }

    /**
     * From the play tab's challenge button to the game against the user named (found by a search
     * when given), on the History category, betting the smallest bet.
     */
    private static ChallengeGameActivity challenge(MenuActivity menu, String search, String name) throws Exception {
        FriendsFragmentJobTest.openTab(menu, 1);
        Host.idle(1000);
        menu.findViewById(R.id.relative_fragment_play_challenge).performClick();
        Host.idle(500);
        Host.shoot(menu, "challenge-0-play");
        SelectFriendActivity select = Host.follow(5000);
        FriendsFragment friends = (FriendsFragment) select.getSupportFragmentManager().findFragmentById(R.id.fragment_settings);
        assertTrue(Host.idleUntil(() -> friends.friends != null && friends.friends.size() > 0, 10000));
        if (search != null) {
            friends.searchInput.setText(search);
            friends.rootView.findViewById(R.id.tv_search).performClick();
        }
        assertTrue(Host.idleUntil(() -> cellWith(friends.friendsList, name) != null, 10000));
        Host.idle(500);
        Host.shoot(select, "challenge-1-friend");
        cellWith(friends.friendsList, name).performClick();
        Activity category = Host.follow(5000);
        assertTrue("the grid's cells show their categories' images", PlayFragmentJobTest.runUntil(() -> PlayFragmentJobTest.gridIconsDrawn(category), 10000));
        tapCell(category, R.id.recycler_tokens, "History");
        Host.shoot(category, "challenge-2-category");
        Activity points = Host.follow(5000);
        assertTrue("the bets' stars show the world's icon", PlayFragmentJobTest.runUntil(() -> PlayFragmentJobTest.drawn(points.findViewById(R.id.ratingbar_select_points_max_points_1)), 10000));
        Host.shoot(points, "challenge-2-bet-points");
        // The options read the world's bets from the top, three stars, down: 30, 20 and 10 points.
        assertTrue(bet(points, R.id.tv_select_points_max_points), bet(points, R.id.tv_select_points_max_points).startsWith("30"));
        assertTrue(bet(points, R.id.tv_select_points_med_points), bet(points, R.id.tv_select_points_med_points).startsWith("20"));
        assertTrue(bet(points, R.id.tv_select_points_min_points), bet(points, R.id.tv_select_points_min_points).startsWith("10"));
        points.findViewById(R.id.container_select_points_min_points).performClick();
        return Host.follow(5000);
    }

    /** The message of the dialog shown last. */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * True when the result dialog's subtitle reads as given (the sentence with the rival's name,
     * the store's "name") and shows whole: its lines within it, it within the window.
     */
    private static boolean subtitleShownWhole(Fragment resume, String subtitle) {
        TextView text = ((DialogFragment) resume).getDialog().findViewById(R.id.tv_dialog_play_challenge_resume_subtitle);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        return text.getText().toString().equals(subtitle)
                && text.getLayout().getHeight() <= text.getHeight() && at[0] >= 0 && at[0] + text.getWidth() <= text.getRootView().getWidth();
    }

    private static String fetch(String address) throws Exception {
        try (java.io.InputStream in = new java.net.URL(address).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The colour drawn behind a view: the first plain colour of it or its parents. */
    public static int behind(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
                return ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
            }
        }
        return android.graphics.Color.WHITE;
    }

    @Test
    public void challengePlayedByBothEndsInHistory() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");

        // Eva, who has no picture and no points, is found by a search; the stand-in refuses a bet
        // she cannot pay, and the game says so.
        ChallengeGameActivity refused = challenge(menu, "eva", "Eva Sanz");
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Host.shoot(refused, "challenge-2-eva-refused");
        assertEquals(Strings.getString(R.string.TR_PUNTOS_INSUFICIENTES_OPONENTE), shownMessage());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Host.idle(300);
        assertTrue(refused.isFinishing());

        ChallengeGameActivity game = challenge(menu, null, "Ben Ruiz");
        // The game plays the bet chosen: one star, 10 points.
        assertTrue(game.progressPointsText.getText().toString(), game.progressPointsText.getText().toString().startsWith("10"));
        assertEquals(1, game.pointsRatingBar.getProgress());
        // Its chart sets ana's knowledge beside ben's (opponent_id), not ana's whole radar.
        assertTrue(Host.idleUntil(() -> shadowOf(game.webView).getLastLoadedUrl() != null, 10000));
        String chart = shadowOf(game.webView).getLastLoadedUrl();
        String whole = fetch(chart.replace("chart_type=semi", "chart_type=full").replaceAll("&opponent_id=\\d+", ""));
        String pair = fetch(chart);
        assertTrue(chart + " " + pair, !pair.equals(whole) && pair.split("<polygon").length == 3);
        play(game, "challenge-3-ana", true);
        assertTrue(Host.idleUntil(() -> game.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_1") != null, 10000));
        Host.idle(1000);
        Dialog sent = ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_1")).getDialog();
        shootDialog(sent, "challenge-4-ana-sent");
        assertEquals(Strings.getString(R.string.TR_RETO_ENVIADO),
                ((TextView) sent.findViewById(R.id.tv_dialog_play_challenge_resume_title)).getText().toString());
        assertTrue(subtitleShownWhole(game.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_1"), "Has retado a Ben"));
        assertTrue(PlayFragmentJobTest.runUntil(() -> PlayFragmentJobTest.drawn(sent.findViewById(R.id.img_item_challenge_icon_1)), 10000));
        sent.findViewById(R.id.btn_dialog_play_challenge_resume_replay).performClick();
        Host.idle(500);
        assertTrue(game.isFinishing());

        // Ben finds the challenge waiting for him and plays it.
        logout(menu);
        MenuActivity benMenu = (MenuActivity) Host.toMenu("ben", "secret2");
        ChallengeAdapter pending = challenges(benMenu);
        assertEquals(1, pending.pendingChallenges.size());
        assertEquals("ana", pending.pendingChallenges.get(0).getOpponent().getUsername());
        ChallengesFragment benTab = (ChallengesFragment) benMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Its row shows ana's picture and the category's.
        View row = benTab.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue("the row shows its pictures", PlayFragmentJobTest.runUntil(() -> PlayFragmentJobTest.drawn(row.findViewById(R.id.cimg_user_avatar_with_level_img))
                && PlayFragmentJobTest.drawn(row.findViewById(R.id.img_challenge_category)) && PlayFragmentJobTest.drawn(row.findViewById(R.id.img_challenge_user_level)), 10000));
        Host.shoot(benMenu, "challenge-5-ben-pending");
        assertTrue("the level's number can't be read on its picture", Host.contrast(row.findViewById(R.id.tv_challenge_user_level)) >= 4.5);
        Button accept = benTab.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_challenge_action);
        assertEquals(Strings.getString(R.string.TR_ACEPTAR), accept.getText().toString());
        accept.performClick();
        Host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ChallengeGameActivity benGame = Host.follow(5000);
        play(benGame, "challenge-6-ben", false);
        assertTrue(Host.idleUntil(() -> benGame.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2") != null, 10000));
        Host.idle(1000);
        Dialog result = ((DialogFragment) benGame.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2")).getDialog();
        assertTrue("the dialog shows both players' pictures", PlayFragmentJobTest.runUntil(() -> PlayFragmentJobTest.drawn(result.findViewById(R.id.cimg_dialog_play_challenge_resume_user_creator))
                && PlayFragmentJobTest.drawn(result.findViewById(R.id.cimg_dialog_play_challenge_resume_user_player)), 10000));
        shootDialog(result, "challenge-7-ben-result");
        // Ana answered right and ben wrong: the stand-in gives ana the win and ben's bet.
        assertEquals(Strings.getString(R.string.TR_LO_SENTIMOS),
                ((TextView) result.findViewById(R.id.tv_dialog_play_challenge_resume_title)).getText().toString());
        assertTrue(subtitleShownWhole(benGame.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2"), "Te ha vencido Ana"));
        // Ben's own points are drawn in the loss colour, on the dialog's white, not on the red header.
        TextView benPoints = result.findViewById(R.id.tv_dialog_play_challenge_resume_user_creator_points);
        assertTrue(benPoints.getCurrentTextColor() != behind(benPoints));

        assertTrue("the close control shows nothing", ((android.widget.ImageView) result.findViewById(R.id.img_dialog_play_challenge_resume_close)).getDrawable() != null);
        // Decided, it leaves the pending list for the history (the tab opened again).
        result.findViewById(R.id.img_dialog_play_challenge_resume_close).performClick();
        Host.idle(500);
        FriendsFragmentJobTest.openTab(benMenu, 4);
        ChallengeAdapter history = challenges(benMenu);
        Host.shoot(benMenu, "challenge-8-ben-history");
        assertEquals(0, history.pendingChallenges.size());
        assertEquals(1, history.historyChallenges.size());
        ChallengesFragment historyTab = (ChallengesFragment) benMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TextView lost = historyTab.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_challenge_points);
        assertTrue(lost.getText().toString(), lost.getText().toString().startsWith("-10"));

        // Ben asks ana for a rematch from the history row: the stand-in makes it, and its game starts.
        Button rematch = historyTab.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_challenge_action);
        assertEquals(Strings.getString(R.string.TR_REVANCHA), rematch.getText().toString());
        rematch.performClick();
        Host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ChallengeGameActivity rematchGame = Host.follow(5000);
        assertTrue(Host.idleUntil(() -> rematchGame.gameController != null && rematchGame.acceptButton.isEnabled(), 10000));
        Host.idle(1000);
        Host.shoot(rematchGame, "challenge-9-ben-rematch");
        assertTrue(rematchGame.gameController.questions.size() > 0);
    }
}
