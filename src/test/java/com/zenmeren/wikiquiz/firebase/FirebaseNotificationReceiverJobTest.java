/*
 * Runs push handling end to end in a single ordered test. It hands device tokens to
 * FirebaseInstanceService and checks that the stored token is replaced. It delivers message
 * intents to FirebaseNotificationReceiver and reads the posted notification from the
 * NotificationManager shadow. Then it starts the notification's saved content intent through Host,
 * following the splash into the menu and whatever the message names. Every step shares the login
 * made by Host.toMenu, and dialogs are checked through ShadowDialog's latest dialog. Native
 * graphics mode and the fixed screen size let the test measure views and sample drawn pixels.
 */
package com.zenmeren.wikiquiz.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.parfois.linky.R;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import app.analytics.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 15, push: the push service's token is registered with the stand-in and replaced, and a
 * message shows a notification that opens the app at the tab it links to; each other type opens
 * what it names (the chat room, the level, the achievements, the question, the comment, the text).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class FirebaseNotificationReceiverJobTest {

    @Test
    public void tokenIsRegisteredAndAMessageOpensTheAppAtItsTab() throws Exception {
        // Logs in and reaches the menu first; later messages rely on this session and world.
        Host.toMenu("ana", "secret1");

        // The push service hands the instance service a token: it is registered, then replaced.
        handToken("device-token-1");
        // idleUntil is asserted true, so the test fails if the token is not stored within the
        // 10000 limit.
        assertTrue(Host.idleUntil(() -> "device-token-1".equals(LocalStore.getInstance().getString("KEY_FIREBASE_TOKEN")), 10000));
        handToken("device-token-2");
        // The stored value must change to the second token, showing that a new token overwrites
        // the old one rather than only the first being kept.
        assertTrue(Host.idleUntil(() -> "device-token-2".equals(LocalStore.getInstance().getString("KEY_FIREBASE_TOKEN")), 10000));

        // A message linking to the "Web" tab (21) is delivered to the receiver.
        Intent message = new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("id", "77").putExtra("type", "INTERNAL_LINK").putExtra("t", "New campus page")
                .putExtra("alert", "See the timetables").putExtra("wI", "1")
                .putExtra("internal_link", "{\"resource\":\"21\",\"sub_type\":\"TAB\",\"shortcut_tab_id\":\"21\"}");
        // create() followed by startCommand delivers the message intent the way a started service
        // receives it.
        Robolectric.buildService(FirebaseNotificationReceiver.class, message).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, which also confirms the token steps posted none.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New campus page", shadowOf(shown).getContentTitle().toString());

        // Tapping it opens the splash with the notification, which opens the menu at the tab.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        // The saved intent is what a tap would launch; starting it directly goes through the
        // splash screen as a real tap would.
        SplashActivity splash = Host.start(tapped);
        MenuActivity menu = Host.follow(15000);
        // currentTab is static; type 21 is the tab that both resource and shortcut_tab_id name in
        // the link.
        assertTrue(Host.idleUntil(() -> MenuActivity.currentTab != null && MenuActivity.currentTab.getType() == 21, 10000));
        Host.shoot(menu, "push-opened-tab");

        // Each other type, tapped, opens what it names from the app's start.
        // A link to a document: the document.
        tap("id", "85", "type", "INTERNAL_LINK", "t", "New photo", "alert", "See it", "internal_link",
                "{\"resource\":\"2\",\"sub_type\":\"DOCUMENT\",\"shortcut_tab_id\":\"\"}");
        // A document link skips the menu flow's tabs and starts ImageDetailActivity as the next
        // activity.
        assertEquals(ImageDetailActivity.class.getName(), Host.nextStarted(10000).getComponent().getClassName());

        // A chat message: the chat list, which opens its room once the rooms are loaded; a private
        // room's header names the other member, and back from it the list shows the rooms.
        tap("id", "78", "type", "CHAT_NEW_MESSAGE", "t", "Ben", "alert", "Hello", "rI", "1");
        // follow returns the chat list; the room is only started once the list's rooms have
        // loaded, so it is awaited separately next.
        Activity list = Host.follow(15000);
        Intent room = Host.nextStarted(15000);
        assertEquals("com.zenmeren.wikiquiz.chat.ChatActivity", room.getComponent().getClassName());
        // The room id arrives as the string "1" in rI and must come through as the long 1.
        assertEquals(1L, room.getLongExtra("CHAT_ROOM_ID", 0L));
        Activity chat = Host.start(room);
        Host.shoot(chat, "push-chat-room");
        assertNotNull("the room's header names ben", Host.withText(chat.getWindow().getDecorView(), "ben"));
        // The back arrow on the room's header is clicked, then the list is checked after a 500 ms
        // idle.
        chat.findViewById(R.id.iv_header_chat_arrow_back).performClick();
        Host.idle(500);
        Host.shoot(list, "push-chat-back");
        // A height above zero shows the list's container was laid out again, not just left
        // attached and empty.
        assertTrue("the list has room", list.findViewById(R.id.fragment_container).getHeight() > 0);
        assertNotNull("the list shows the rooms", Host.withText(list.getWindow().getDecorView(), "Study group"));

        // A level reached: the level dialog with the level that the stand-in names.
        tap("id", "79", "type", "LEVEL_UP", "t", "New level", "alert", "You went up", "lI", "2");
        // The level dialog shows the name the server returns for lI 2; a dialog shown earlier
        // won't match because shownDialogText needs it to be showing.
        assertTrue(Host.idleUntil(() -> shownDialogText("Expert"), 10000));
        Dialog level = ShadowDialog.getLatestDialog();
        Host.shoot(level.getWindow().getDecorView(), "push-level-dialog");
        // Its ACEPTAR is filled in the level's colour (that of its name), its word readable; its
        // close shows, and a touch on it closes the dialog.
        TextView accept = level.findViewById(R.id.btn_dialog_level_up_accept);
        // The button is drawn into an ARGB_8888 bitmap of its own size so its fill can be sampled
        // as real pixels.
        Bitmap drawn = Bitmap.createBitmap(accept.getWidth(), accept.getHeight(), Bitmap.Config.ARGB_8888);
        accept.draw(new Canvas(drawn));
        int levelColour = ((TextView) level.findViewById(R.id.tv_dialog_level_up_level_name)).getCurrentTextColor();
        // Sampled at the centre column and a quarter of the height, away from the middle row, to
        // read the fill rather than the word; for a 300x48 button that is (150, 12).
        assertEquals("ACEPTAR is not the level's colour", levelColour, drawn.getPixel(accept.getWidth() / 2, accept.getHeight() / 4));
        // 4.5:1 is the WCAG AA minimum contrast for normal-size text.
        assertTrue("ACEPTAR can't be read", Host.contrast(accept) >= 4.5);
        ImageView close = level.findViewById(R.id.img_dialog_level_up_close);
        assertTrue("the level dialog's close does not show", close.isShown() && close.getWidth() > 0 && close.getHeight() > 0 && close.getDrawable() != null);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        View window = level.getWindow().getDecorView();
        // Touch coordinates are the close icon's window position plus half its size; for example,
        // (300, 40) with a 48x48 icon gives (324, 64). A DOWN at 0 ms and an UP at 50 ms go
        // through the window's touch dispatch, so a view overlapping the icon would receive the
        // tap instead.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + close.getWidth() / 2f, at[1] + close.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + close.getWidth() / 2f, at[1] + close.getHeight() / 2f, 0));
        Host.idle(300);
        // After a 300 ms idle, the dialog must no longer be showing.
        assertFalse("the level dialog's close did not close it", level.isShowing());

        // An achievement: the achievements list.
        tap("id", "80", "type", "ACHIEVEMENT", "t", "Achievement", "alert", "First steps", "aI", "1");
        // An achievement opens AchievementsActivity directly rather than showing a dialog.
        assertEquals(AchievementsActivity.class.getName(), Host.nextStarted(10000).getComponent().getClassName());

        // A question's review: the answer dialog with the question and its verdict.
        tap("id", "81", "type", "QUESTION_REJECTED", "t", "Question", "alert", "Reviewed", "qI", "1");
        assertTrue(Host.idleUntil(() -> shownDialogText("Which is the longest river in Europe?"), 10000));
        Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "push-question-dialog");

        // An edited comment: its old and new text and the reason.
        tap("id", "82", "type", "COMMENT_EDITED", "t", "Comment", "alert", "Edited", "cI", "1", "comment", "Useful",
                "old_comment", "Very useful, thanks!", "reason", "Shortened", "document_name", "Welcome guide");
        // The new comment appears in quotes, so the quoted string is matched along with the
        // reason.
        assertTrue(Host.idleUntil(() -> shownDialogText("\"Useful\"") && shownDialogText("Shortened"), 10000));
        // The title joins a fixed Spanish phrase with the message's document_name.
        assertTrue(shownDialogText("Comentario editado en Welcome guide"));
        Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "push-comment-dialog");

        // A general message and a completed world: their texts.
        tap("id", "83", "type", "GENERIC", "t", "Welcome", "alert", "The new library is open");
        assertTrue(Host.idleUntil(() -> shownDialogText("The new library is open"), 10000));
        tap("id", "84", "type", "WORLD_COMPLETED", "t", "Completed", "alert", "You finished every course");
        // The world-completed dialog replaces the generic one as the latest dialog, so the check
        // reads the newer text.
        assertTrue(Host.idleUntil(() -> shownDialogText("You finished every course"), 10000));
        Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "push-world-completed");
    }

    /**
     * A message with these keys and values is delivered, its notification tapped: the splash opens
     * the menu with it. The notification's pending intent is let go as its tap closes it.
     */
    private static MenuActivity tap(String... data) throws Exception {
        // wI is put first, so a pair with the same key in data would overwrite it.
        Intent message = new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("wI", "1");
        // data alternates keys and values; an odd length makes data[i + 1] throw.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(FirebaseNotificationReceiver.class, message).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is parsed from data[1] and the type is read from data[3], so callers
        // must pass "id" first and "type" second, with a numeric id.
        Notification shown = shadowOf(notifications).getNotification(Integer.parseInt(data[1]));
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        // The type must be carried into the tapped intent under EXTRA_NOTIFICATION_TYPE for the
        // menu to route on it.
        assertEquals(data[3], tapped.getStringExtra("EXTRA_NOTIFICATION_TYPE"));
        Host.start(tapped);
        return Host.follow(15000);
    }

    /** Whether the dialog last shown is up and shows the text. */
    private static boolean shownDialogText(String text) {
        // getLatestDialog can return a dialog already dismissed, so isShowing keeps an earlier
        // dialog's text from matching.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Host.withText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static void handToken(String token) {
        // The new token arrives the way the push service delivers ACTION_NEW_TOKEN, with the token
        // in the "token" extra.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token);
        Robolectric.buildService(FirebaseInstanceService.class, intent).create().startCommand(0, 1);
    }
}
