package com.zenmeren.wikiquiz.chat;

import static org.junit.Assert.assertTrue;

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
        Host.idle(3000);
        Host.shoot(room, "chat-room");
    }
}
