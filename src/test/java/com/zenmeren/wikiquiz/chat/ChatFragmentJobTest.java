package com.zenmeren.wikiquiz.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import app.model.ChatMessage;
import app.model.DocTypeInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.play.StoredLogin;
import com.zenmeren.wikiquizapp.Host;

import app.ui.SessionManager;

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

    @Test
    public void roomsMessagesAndASentMessage() throws Exception {
        Host.awaitStandIn();
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo world\"}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\"}");
        SessionManager.storeValue("demo");
        SessionManager.saveSessionWithAccess(SessionManager.getUserId(), "ana", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class);
        intent.putExtra("WORLD_TAB_ID", 19);
        FragmentContainerActivity host = Host.start(intent);
        Host.idle(3000);
        Host.shoot(host, "chat-rooms");
        ChatFragment chat = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) chat = (ChatFragment) f;
        }
        ChatFragment tab = chat;
        assertTrue(Host.idleUntil(() -> tab.rooms.size() >= 2, 10000));
        tab.openRoom(tab.rooms.get(0).getId());
        ChatActivity room = Host.follow(5000);
        assertTrue("the room's messages show", Host.idleUntil(() -> room.adapter.getItemCount() > 0, 10000));
        Host.shoot(room, "chat-room");

        // A sent message goes over the socket; the stand-in's copy (with its id) replaces the
        // pending one.
        String text = "Hello from the test " + System.nanoTime();
        room.messageInput.setText(text);
        room.sendButton.performClick();
        assertTrue("the sent message comes back from the stand-in", Host.idleUntil(() -> hasConfirmed(room, text), 10000));
        Host.shoot(room, "chat-room-sent");

        // A file: the share button opens the sheet, the document picker's answer uploads it
        // (/upload/doc, /upload/documentation/chat), and sending names it in the room.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "Chapter notes".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        room.shareDocumentButton.performClick();
        Host.idle(500);
        room.uploadSheet.documentContainer.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(room).getNextStartedActivityForResult();
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The sheet shows the outcome half a second later (postDelayed): the clock is moved on.
        assertTrue("the file is uploaded", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return room.uploadSheet.uploadTask != null;
        }, 15000));
        Host.shoot(room, "chat-room-file");
        DocTypeInfo document = room.uploadSheet.uploadTask;
        room.uploadSheet.uploadBackground.performClick();
        assertTrue("the file's message comes back", Host.idleUntil(() -> hasDocument(room, document), 10000));
        Host.shoot(room, "chat-room-file-sent");
    }

    private static boolean hasConfirmed(ChatActivity room, String text) {
        for (ChatMessage message : room.messages) {
            if (text.equals(message.getText()) && message.getId() != null) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasDocument(ChatActivity room, DocTypeInfo document) {
        for (ChatMessage message : room.messages) {
            if (message.getType() == 3 && message.getId() != null && String.valueOf(document.id).equals(message.getText())) {
                return true;
            }
        }
        return false;
    }
}
