/*
 * Handles a choice in a chat dialog by scheduling a task on the host fragment's content view, then
 * choosing the chat handler's arguments from the room type; only types 4 and 1 send anything.
 */
package app.chat;

import android.content.DialogInterface;

import androidx.activity.m_2;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import java.util.ArrayList;

import app.model.ChatRoom;
import app.model.UserWorld;

public final class ChatOptionsClickListener implements DialogInterface.OnClickListener {

    public final ChatListAdapter adapter;
    public final ArrayList messages;
    public final ChatRoom chat;

    public ChatOptionsClickListener(ChatListAdapter chatListAdapter, ArrayList arrayList, ChatRoom chatRoom) {
        this.adapter = chatListAdapter;
        this.messages = arrayList;
        this.chat = chatRoom;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The type is unboxed below, so a null type throws.
        Integer type = this.chat.getType();
        // The adapter's host must be a ChatFragment, or this cast throws.
        ChatFragment fragment = (ChatFragment) this.adapter.host;
        fragment.contentView.post(new m_2(7, fragment));
        // Type 4 sends with the flag true and adds the first list entry's user id only when the
        // fragment asks for it; that entry must be a UserWorld.
        if (type.intValue() == 4 && fragment.includeUserId) {
            fragment.chatHandler.sendMessage(fragment.getContext(), Long.toString(this.adapter.chatId), null, ((UserWorld) this.messages.get(0)).getUserId(), true, 2);
        } else if (type.intValue() == 4) {
            fragment.chatHandler.sendMessage(fragment.getContext(), Long.toString(this.adapter.chatId), null, null, true, 2);
        } else if (type.intValue() == 1) {
            // Type 1 sends the first entry's user id with the flag false, so the list must not be
            // empty.
            fragment.chatHandler.sendMessage(fragment.getContext(), Long.toString(this.adapter.chatId), null, ((UserWorld) this.messages.get(0)).getUserId(), false, 2);
        }

    }
}
