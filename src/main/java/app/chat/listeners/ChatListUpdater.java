/*
 * Rebuilds the chat list: run sorts the fragment's rooms in place, copies them into the adapter
 * and switches between the list and the empty views. The searching flag only chooses which empty
 * message shows.
 */
package app.chat.listeners;

import android.view.View;

import app.ui.Strings;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.parfois.linky.R;

import java.util.Collections;

public final class ChatListUpdater implements Runnable {
    public final	ChatFragment	chat;
    public final	boolean		searching;

    public ChatListUpdater(ChatFragment chat, boolean searching) {
        this.chat		= chat;
        this.searching 	= searching;
    }

    @Override
	public final void run() {
        if (this.chat.rooms.size() != 0) {
            // Sorting is in place, so chat.rooms itself is reordered, not only the adapter copy.
            Collections.sort(this.chat.rooms, new RoomComparator());

            this.chat.chatAdapter.items.clear();
            this.chat.chatAdapter.items.addAll(this.chat.rooms);

            this.chat.emptyView.setVisibility(View.GONE);
            this.chat.emptyText.setVisibility(View.GONE);
            this.chat.recyclerView.setVisibility(View.VISIBLE);
        } else {
            this.chat.chatAdapter.items.clear();
            // Copying an empty rooms list leaves the adapter empty.
            this.chat.chatAdapter.items.addAll(this.chat.rooms);

            this.chat.emptyView.setVisibility(View.VISIBLE);
            this.chat.emptyText.setVisibility(View.VISIBLE);
            this.chat.recyclerView.setVisibility(View.GONE);

            if (this.searching) {
                this.chat.emptyText.setText(Strings.getString(R.string.TR_NO_RESULTS_FOUND));
            } else {
                this.chat.emptyText.setText(Strings.getString(R.string.TR_NO_HAS_CHATEADO_CON_NADIE));
            }
        }

        // Clearing the recycled view pool makes the list build fresh rows instead of reusing
        // cached ones; the full data change is then posted and the list is nudged by one pixel.
        this.chat.recyclerView.getRecycledViewPool().clear();
        this.chat.chatAdapter.notifyDataSetChanged();
        this.chat.recyclerView.scrollBy(0, 1);
    }
}
