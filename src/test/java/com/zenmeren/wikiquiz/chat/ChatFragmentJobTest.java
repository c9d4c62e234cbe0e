/*
 * Drives the chat tab end to end through the real menu. Host signs a user in, the grouped tab's
 * sheet opens the Chat section, and the helpers below find rows, open rooms, and send texts and
 * files through the upload sheet and the picker's answer. Each step waits with Host.idleUntil for
 * the socket's replies. The first test covers rooms, search, messages, a sent text, a PDF, a photo
 * and a video, and calls Host.shoot along the way. The second test signs two users in turn,
 * reconnecting the shared socket each time, to follow one message from unread to read.
 */
package com.zenmeren.wikiquiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import app.model.ChatMessage;
import app.model.DocTypeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import android.content.Intent;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import app.challenges.BaseQuizFragment;
import app.chat.ChatListAdapter;
import app.model.ChatRoom;
import app.model.ColorEntity;
import com.zenmeren.wikiquiz.play.SelectFriendActivityJobTest;
import ui.tabs.BottomSheetTabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 10: the chat tab lists the rooms, a room shows its messages, a sent message shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ChatFragmentJobTest {

    /** Opens a section of the menu's grouped tab ("Más") by its name, as a tap would. */
    public static BaseQuizFragment openGroupedSection(MenuActivity menu, String name) {
        // The grouped section is taken to be the last tab, so selecting the last index opens its
        // sheet, which is then found by its fragment tag.
        menu.tabLayout.getTabAt(menu.tabLayout.getTabCount() - 1).select();
        Host.idle(500);
        BottomSheetTabsFragment sheet = (BottomSheetTabsFragment) menu.getSupportFragmentManager().findFragmentByTag("GROUPED_TABS");
        RecyclerView grid = sheet.iconRecyclerView;
        // Cells are reached one position at a time, scrolling to each and waiting, because a
        // RecyclerView only holds view holders for laid-out rows.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            Host.idle(100);
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            TextView label = cell.findViewById(R.id.tv_tab_name);
            // Labels are compared ignoring case. The tap goes to the cell's tabItemLayout, and
            // after a second the fragment in fragment_container is the opened section.
            if (name.equalsIgnoreCase(label.getText().toString())) {
                cell.findViewById(R.id.tabItemLayout).performClick();
                Host.idle(1000);
                return (BaseQuizFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            }
        }
        // Running off the end of the grid without a match fails the test, naming the section that
        // was sought.
        throw new AssertionError("no section " + name + " in the grouped tab");
    }

    @Test
    public void roomsMessagesAndASentMessage() throws Exception {
        // Each test starts from a fresh sign-in and waits up to 30 seconds for the socket to log
        // in, since chat traffic goes over it.
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        assertTrue("the socket logs in", Host.socketLogsIn(30000));
        ChatFragment tab = (ChatFragment) openGroupedSection(menu, "Chat");
        // At least two rooms must arrive before anything is tapped, and the extra half second lets
        // the list draw them.
        assertTrue("the rooms come from the stand-in", Host.idleUntil(() -> tab.rooms.size() >= 2, 10000));
        Host.idle(500);
        Host.shoot(menu, "chat-rooms");
        // A search for "Ben" after one for "Study": his row takes the view that showed the group
        // (white text on its colour), and his name reads on his white row.
        searchFor(tab, "Study");
        searchFor(tab, "Ben");
        Host.shoot(menu, "chat-search-ben");
        assertTrue("his name reads", Host.contrast(row(tab, "Ben Ruiz").nameLabel) >= 4.5);
        // An empty text only closes the search, which restores the full list before its first row
        // is tapped.
        searchFor(tab, "");
        tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatActivity room = Host.follow(5000);
        assertTrue("the room's messages show", Host.idleUntil(() -> room.adapter.getItemCount() > 0, 10000));
        Host.shoot(room, "chat-room");
        // A message of two lines ("Welcome to the study group") lies within its bubble, as each shown.
        for (int i = 0; i < room.recyclerView.getChildCount(); i++) {
            View row = room.recyclerView.getChildAt(i);
            View message = row.findViewById(R.id.tv_item_chat_message_content_text);
            // A message that is not shown passes. One that is shown must be no taller than its
            // background view, so text spilling out of the bubble fails.
            assertTrue("the message lies within its bubble", !message.isShown() || message.getHeight() <= row.findViewById(R.id.iv_item_chat_message_background).getHeight());
        }

        // A sent message goes over the socket; the stand-in's copy (with its id) replaces the
        // pending one.
        String text = "Hello from the test " + System.nanoTime();
        // The nanoTime suffix makes the text unique, so hasConfirmed cannot match a message left
        // by an earlier run or another test.
        room.messageInput.setText(text);
        room.sendButton.performClick();
        assertTrue("the sent message comes back from the stand-in", Host.idleUntil(() -> hasConfirmed(room, text), 10000));
        Host.shoot(room, "chat-room-sent");

        // A file: the share button opens the sheet, the document picker's answer uploads it
        // (/upload/doc, /upload/documentation/chat), and sending names it in the room.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.pdf");
        // The file is written to the cache folder so that its file Uri can be returned as the
        // picker's result.
        Files.write(file.toPath(), "Chapter notes".getBytes(StandardCharsets.UTF_8));
        // The storage permission is granted up front so that no permission request interrupts the
        // share flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        room.shareDocumentButton.performClick();
        Host.idle(500);
        // The sheet opens and stays open.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The clock has already moved a full second, so a sheet that closed itself on a delay
        // would show a different state by this point.
        assertEquals("the sheet stays open", 3, room.uploadSheet.sheetBehavior.state);
        Host.shoot(room, "chat-room-sheet");
        room.uploadSheet.documentContainer.performClick();
        // Tapping the document option starts the picker for a result, and the shadow hands that
        // intent back so it can be answered.
        ShadowActivity.IntentForResult picker = shadowOf(room).getNextStartedActivityForResult();
        // The chooser, answered here, is also on the app's started list: taken off it, so that a later
        // follow does not build it.
        assertSame(picker.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The result carries the file's Uri, as a document picker would, and that sets the upload
        // going.
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The sheet shows the outcome half a second later (postDelayed): the clock is moved on.
        assertTrue("the file is uploaded", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // uploadTask becomes non-null when the sheet shows the finished upload. Each round
            // moves the clock 100 ms so the delayed post gets its turn.
            return room.uploadSheet.uploadTask != null;
        }, 15000));
        Host.shoot(room, "chat-room-file");
        // The uploaded document is kept, because its id finds the card and its url is checked
        // against the opened address.
        DocTypeInfo document = room.uploadSheet.uploadTask;
        room.uploadSheet.uploadBackground.performClick();
        // cardAt finds the message by the document's id rather than by position, so messages added
        // meanwhile do not shift the target.
        assertTrue("the file shows in the room", Host.idleUntil(() -> cardAt(room, document) >= 0, 10000));
        Host.shoot(room, "chat-room-file-sent");

        // Its card, tapped, opens the document at the address that the upload answered (found by
        // the document: other test classes' messages may come after it, as PollDetailActivityTest's).
        int card = cardAt(room, document);
        room.recyclerView.scrollToPosition(card);
        Host.idle(500);
        room.recyclerView.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.container_user_document_name).performClick();
        Intent opened = Host.nextStarted(5000);
        assertEquals(WebDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(document.url, opened.getStringExtra("TARGET_URL"));
        // The address must be https and end in files/, a number, and /notes.pdf.
        assertTrue(document.url, document.url.matches("https://.*/files/\\d+/notes\\.pdf"));
        // The PDF's viewer is handed that address (the embedded document viewer's page).
        WebDetailActivity pdf = Host.start(opened);
        Host.shoot(pdf, "chat-pdf");
        // The viewer is not given the address directly. It loads an embedded viewer page with the
        // address encoded as its url parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(document.url), shadowOf(pdf.webView).getLastLoadedUrl());

        // The stand-in kept it: the rooms list names it as the room's newest message.
        long roomId = room.chatRoomId;
        // Reloading the rooms fetches them again. newest reads the room's first message, which
        // must now be the file message, whose text is the document's id.
        tab.loadRooms();
        assertTrue("the stand-in kept the file's message", Host.idleUntil(() -> newest(tab, roomId).equals(String.valueOf(document.id)), 10000));

        // A photo, sent the same way: its card opens the image viewer, where no details sheet
        // (a chat file has no document's details) covers the image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.png");
        // A real 64 by 48 blue PNG is written, so the image viewer has a decodable picture and the
        // height check below can pass.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // sendAndOpen repeats the share, pick, send and tap steps, here through the document
        // option.
        sendAndOpen(room, photo, room.uploadSheet.documentContainer);
        ImageDetailActivity viewer = Host.follow(5000);
        Host.idle(1000);
        Host.shoot(viewer, "chat-photo");
        assertTrue("the image is seen", viewer.imageView.isShown() && viewer.imageView.getHeight() > 0);
        assertFalse("no details sheet covers it", viewer.findViewById(R.id.view_bottom_sheet_document_details).isShown());
        viewer.finish();

        // A video, from "Fotos y video" then "Subir un vídeo" (a clip the gallery hands back), is
        // uploaded and sent the same way; it opens the player, with no details sheet under it either.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The media player's shadow was just given a 60-second duration for any source, so these
        // few bytes can be opened by the player as a clip.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        // With the gallery option, sendAndOpen also picks the second item of the dialog that
        // option opens, before answering the picker.
        sendAndOpen(room, clip, room.uploadSheet.galleryContainer);
        MediaDetailActivity player = Host.follow(5000);
        Host.idle(1000);
        Host.shoot(player, "chat-video");
        assertFalse("no details sheet shows", player.findViewById(R.id.view_bottom_sheet_document_details).isShown());
    }

    /**
     * Ana sends ben a message: his row with her shows its badge and the unread filter lists it
     * until he reads it (opens the room); then her row's tick turns from sent to read. (Ben reads,
     * not ana: other test classes open ana's room with ben as ana, at the same time, on the same
     * stand-in.)
     */
    @Test
    public void anUnreadMessageIsCountedUntilRead() throws Exception {
        // The first user sends a uniquely marked message into the room with the second user and
        // then leaves the room.
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        assertTrue("the socket logs in", Host.socketLogsIn(30000));
        ChatFragment tab = (ChatFragment) openGroupedSection(menu, "Chat");
        ChatActivity room = open(tab, "Ben Ruiz");
        String text = "Are you there? " + System.nanoTime();
        room.messageInput.setText(text);
        room.sendButton.performClick();
        assertTrue("the sent message comes back", Host.idleUntil(() -> hasConfirmed(room, text), 10000));
        // Finishing the room and reloading the list lets the row reflect the new message, and
        // newest matching the text shows the reload saw it.
        room.finish();
        tab.loadRooms();
        assertTrue(Host.idleUntil(() -> text.equals(newest(tab, room.chatRoomId)), 10000));
        Host.idle(500);
        Host.shoot(menu, "chat-unread-0-ana-sent");
        // Before the message is read, the row's tick is drawn in the gray colour resource.
        assertEquals("sent, not read", tab.getResources().getColor(R.color.gray), tick(row(tab, "Ben Ruiz")));
        // Logging out lets the next Host.toMenu sign in as the other user in the same app.
        SelectFriendActivityJobTest.logout(menu);

        MenuActivity benMenu = (MenuActivity) Host.toMenu("ben", "secret2");
        // socketAgain reconnects the socket so it logs in as the user just signed in.
        socketAgain();
        ChatFragment benTab = (ChatFragment) openGroupedSection(benMenu, "Chat");
        assertTrue(Host.idleUntil(() -> text.equals(newest(benTab, room.chatRoomId)), 10000));
        Host.idle(500);
        Host.shoot(benMenu, "chat-unread-1-ben");
        ChatListAdapter.ChatViewHolder unread = row(benTab, "Ana Lopez");
        assertTrue("the badge shows", unread.messageCount.isShown());
        // The badge text is parsed as a number and must be at least one, not exactly one, so other
        // unread messages in that room do not fail the check.
        assertTrue("it counts her message", Integer.parseInt(unread.messageCount.getText().toString()) >= 1);
        // The filter icon switches the list to unread rooms, so finding the row afterwards shows
        // that the room counts as unread.
        benTab.filterIcon.performClick();
        Host.idle(500);
        Host.shoot(benMenu, "chat-unread-2-filter");
        assertTrue("the unread filter lists her room", row(benTab, "Ana Lopez") != null);
        ChatActivity read = open(benTab, "Ana Lopez");
        // The stand-in tells the room (notify_updated_room) that he read up to her message.
        assertTrue("his read mark comes back", Host.idleUntil(() -> read.userPointer == lastId(read), 10000));
        Host.shoot(read, "chat-unread-3-room");
        read.finish();
        benTab.loadRooms();
        // This wait's result is not asserted, and the check below does that once the list has
        // settled.
        Host.idleUntil(() -> row(benTab, "Ana Lopez") == null, 10000);
        Host.idle(500);
        Host.shoot(benMenu, "chat-unread-4-filter-read");
        assertTrue("read, the filter no longer lists it", row(benTab, "Ana Lopez") == null);
        // A second tap on the filter shows all rooms again, so the row can be found and its badge
        // checked as hidden.
        benTab.filterIcon.performClick();
        Host.idle(500);
        assertFalse("read, no badge", row(benTab, "Ana Lopez").messageCount.isShown());
        SelectFriendActivityJobTest.logout(benMenu);

        MenuActivity anaMenu = (MenuActivity) Host.toMenu("ana", "secret1");
        socketAgain();
        ChatFragment anaTab = (ChatFragment) openGroupedSection(anaMenu, "Chat");
        assertTrue(Host.idleUntil(() -> anaTab.rooms.size() >= 2, 10000));
        Host.idle(500);
        Host.shoot(anaMenu, "chat-unread-5-ana-read");
        // Once read, the tick takes ColorEntity's colour. OR-ing in 0xFF000000 sets full alpha so
        // the value compares with the opaque pixel that tick returns.
        assertEquals("read", ColorEntity.findInstance().getColorInt() | 0xFF000000, tick(row(anaTab, "Ben Ruiz")));
        ChatActivity anaRoom = open(anaTab, "Ben Ruiz");
        // The last message is scrolled into view so its view holder exists for the read-icon
        // check.
        int last = anaRoom.adapter.getItemCount() - 1;
        anaRoom.recyclerView.scrollToPosition(last);
        Host.idle(500);
        Host.shoot(anaRoom, "chat-unread-6-ana-room");
        assertTrue("read in the room too", anaRoom.recyclerView.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.iv_item_chat_message_read_icon).isShown());
    }

    /** The app's socket logs in anew, as at the app's start, with the user now signed in. */
    private static void socketAgain() {
        // Disconnecting and then connecting the shared socket makes it log in again. The
        // two-second pause lets the disconnect finish first.
        app.session.SocketHelper.socket.disconnect();
        Host.idle(2000);
        app.session.SocketHelper.socket.connect();
        assertTrue("the socket logs in", Host.socketLogsIn(30000));
    }

    /** Taps the search's cross when a search is shown (it clears it), then searches the text (Enter). */
    private static void searchFor(ChatFragment tab, String text) {
        // While a search is shown, the search icon acts as its cross, so tapping it clears the old
        // search before any new text is entered.
        if (tab.isSearching) {
            tab.searchIcon.performClick();
            Host.idle(500);
        }
        if (!text.isEmpty()) {
            tab.searchInput.setText(text);
            // Only an Enter key-down is sent, and the search runs on it. The list then gets 1.5
            // seconds to filter.
            tab.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Host.idle(1500);
        }
    }

    /** The shown row whose name is the name given, or null when the list shows none. */
    private static ChatListAdapter.ChatViewHolder row(ChatFragment tab, String name) {
        // Each position is scrolled to and idled so its view holder exists. Rows whose holder is
        // still missing, or whose name label is hidden, are skipped.
        for (int i = 0; i < tab.chatAdapter.items.size(); i++) {
            tab.recyclerView.scrollToPosition(i);
            Host.idle(200);
            ChatListAdapter.ChatViewHolder row = (ChatListAdapter.ChatViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(i);
            if (row != null && row.nameLabel.isShown() && name.equals(row.nameLabel.getText().toString())) {
                return row;
            }
        }
        // Returning null lets callers assert that a row is absent, as the unread filter check
        // does.
        return null;
    }

    /** Taps the row of the room of that name and returns the room's screen, its messages shown. */
    private static ChatActivity open(ChatFragment tab, String name) throws Exception {
        // open waits for the rooms itself, so it can be called right after the tab opens.
        assertTrue("the rooms come from the stand-in", Host.idleUntil(() -> tab.rooms.size() >= 2, 10000));
        Host.idle(500);
        // row returns null when no such room shows, so a missing name fails here with a
        // NullPointerException.
        row(tab, name).itemView.performClick();
        ChatActivity room = Host.follow(5000);
        assertTrue("the room's messages show", Host.idleUntil(() -> room.adapter.getItemCount() > 0, 10000));
        return room;
    }

    /** The colour that a row's read tick is drawn in. */
    private static int tick(ChatListAdapter.ChatViewHolder row) {
        // The tick must be shown and laid out, since Bitmap.createBitmap rejects a zero width or
        // height.
        assertTrue("the tick shows", row.readIcon.isShown() && row.readIcon.getWidth() > 0);
        Bitmap drawn = Bitmap.createBitmap(row.readIcon.getWidth(), row.readIcon.getHeight(), Bitmap.Config.ARGB_8888);
        row.readIcon.draw(new android.graphics.Canvas(drawn));
        // The centre pixel is taken as the tick's colour, so the icon is expected to be painted at
        // its middle.
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /**
     * Returns the record id of the room's last message, which the read-mark wait compares with the
     * room's userPointer.
     */
    private static long lastId(ChatActivity room) {
        return room.messages.get(room.messages.size() - 1).getRecordId();
    }

    /**
     * Sends a file to the room (share button, the sheet's option: "Documento", or "Fotos y video"
     * then "Subir un vídeo"; the picker; then "Enviar" on the sheet) and taps its card.
     */
    private static void sendAndOpen(ChatActivity room, File file, View option) throws Exception {
        // The previous uploadTask is noted so the wait below needs a new one, not the one left by
        // an earlier upload in the same room.
        DocTypeInfo before = room.uploadSheet.uploadTask;
        room.shareDocumentButton.performClick();
        Host.idle(500);
        option.performClick();
        if (option == room.uploadSheet.galleryContainer) {
            // The gallery option first opens a dialog, and its second item is chosen before the
            // picker starts.
            shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        }
        ShadowActivity.IntentForResult picker = shadowOf(room).getNextStartedActivityForResult();
        // As in the first test, the picker intent is also taken off the application's started
        // list.
        assertSame(picker.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(file.getName() + " is uploaded", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return room.uploadSheet.uploadTask != null && room.uploadSheet.uploadTask != before;
        }, 15000));
        DocTypeInfo sent = room.uploadSheet.uploadTask;
        Host.shoot(room, "chat-room-" + file.getName().replace('.', '-'));
        room.uploadSheet.uploadBackground.performClick();
        assertTrue(file.getName() + " shows in the room", Host.idleUntil(() -> cardAt(room, sent) >= 0, 10000));
        int card = cardAt(room, sent);
        room.recyclerView.scrollToPosition(card);
        Host.idle(500);
        // The document view inside the card is tapped, and the caller then follows whichever
        // viewer it starts.
        room.recyclerView.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.container_item_chat_document_view).performClick();
    }

    /**
     * Returns true once the room holds a message with this text and a non-null id. The id is what
     * separates a confirmed copy from the pending one.
     */
    private static boolean hasConfirmed(ChatActivity room, String text) {
        for (ChatMessage message : room.messages) {
            if (text.equals(message.getText()) && message.getId() != null) {
                return true;
            }
        }
        return false;
    }

    /** The position of the room's message that carries the document, or -1. */
    private static int cardAt(ChatActivity room, DocTypeInfo document) {
        for (int i = 0; i < room.messages.size(); i++) {
            ChatMessage message = room.messages.get(i);
            // A document card is a message of type 3 whose author id equals the document's id.
            // Messages without an author are skipped.
            if (message.getType() == 3 && message.author != null && message.author.id == document.id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the text of the room's first message, taken as its newest. When the room is missing
     * or empty it returns an empty string, not null, so newest(...).equals never throws while a
     * wait retries.
     */
    private static String newest(ChatFragment tab, long roomId) {
        for (ChatRoom room : tab.rooms) {
            if (room.getId() == roomId && room.getMessages().size() > 0) {
                return ((ChatMessage) room.getMessages().get(0)).getText();
            }
        }
        return "";
    }
}
