/*
 * Handles a retry choice for a chat row: it gives haptic feedback, schedules a task on the host
 * fragment's content view, then asks the chat handler to send for this room's id.
 */
package app.chat;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.model.ChatRoom;

public final class ChatRetryClickListener implements DialogInterface.OnClickListener {

    public final ChatListAdapter adapter;
    public final ChatListAdapter.ChatViewHolder holder;
    public final ChatRoom chat;

    public ChatRetryClickListener(ChatListAdapter chatListAdapter, ChatListAdapter.ChatViewHolder chatViewHolder, ChatRoom chatRoom) {
        this.adapter = chatListAdapter;
        this.holder = chatViewHolder;
        this.chat = chatRoom;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.holder.itemView.performHapticFeedback(16, 2);
        Long localId = this.chat.getRoomId();
        int type = this.chat.getType();
        // Unboxing means a null write_enabled value throws here.
        boolean isWriteEnabled = (Boolean) this.chat.values.get(this.chat.schema.write_enabled);
        ChatFragment chatHost = (ChatFragment) this.adapter.host;
        chatHost.contentView.post(new androidx.activity.e(5, chatHost));
        // The task is already posted, so a type 3 room without write access still gets it but
        // sends nothing.
        if (type == 3 && !isWriteEnabled) {
            return;
        }

        chatHost.chatHandler.sendMessage(chatHost.getContext(), Long.toString(this.adapter.chatId), localId, null, false, 2);

    }
}
