/*
 * Runnable that asks for a chat room to be opened by sending a local broadcast with action
 * OPEN_CHATROOM, carrying the room id under CHAT_ROOM_ID.
 */
package app.challenges;

import android.content.Intent;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class OpenChatRoomRunnable implements Runnable {
    public final MenuActivity activity;
    public final long chatRoomId;

    public OpenChatRoomRunnable(MenuActivity activity, long chatRoomId) {
        this.activity = activity;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void run() {
        boolean running = MenuActivity.isActive;
        
        MenuActivity activity = this.activity;
        activity.getClass();
        Intent intent = new Intent();
        intent.setAction("OPEN_CHATROOM");
        intent.putExtra("CHAT_ROOM_ID", chatRoomId);
        // LocalBroadcastManager delivers within this app's process only, so the id reaches only
        // receivers registered with it for OPEN_CHATROOM.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
        broadcastManager.sendBroadcast(intent);
    }
}
