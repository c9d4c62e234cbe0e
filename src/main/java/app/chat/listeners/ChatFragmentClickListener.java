/*
 * Routes clicks on the chat list screen to its ChatFragment. Kind 0 runs a search with the typed
 * query. Any other kind opens the assistance conversation: it launches a new ChatActivity when no
 * assistance thread is known yet, and otherwise opens the existing room by its chat id. The
 * fragment's fields are read at click time, so data loaded after construction is what gets used.
 */
package app.chat.listeners;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.parfois.linky.R;

import app.model.ChatThread;

import keyboard.KeyboardUtils;

/**
 * Consolidated click listeners for Chat UI components.
 */
public final class ChatFragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final ChatFragment fragment;

    public ChatFragmentClickListener(ChatFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChatFragment f = this.fragment;
        switch (this.kind) {
            case 0:
                // The searching flag is set before search runs, so search already sees the
                // fragment in its searching state.
                f.isSearching = true;
                if (f.getActivity() != null) {
                    KeyboardUtils.hideKeyboard(f.getActivity(), f.searchInput);
                }

                f.search(f.searchInput.getText().toString());
                break;
            default:
                ChatThread thread = f.assistanceThread;
                if (thread == null) {
                    // assistanceThread stays null until a rooms result fills it, so the new chat
                    // gets the current room list.
                    Intent intent = new Intent(f.getContext(), ChatActivity.class);
                    intent.putExtra("IS_RECEIVING_ASSISTANCE", true);

                    intent.putParcelableArrayListExtra("ROOM_LIST", f.rooms);
                    intent.putExtra("CHAT_COLOR", R.color.colorChatSupportBorder);
                    intent.putExtra("TYPE", 4);

                    // getContext returns null once the fragment is detached; the intent is then
                    // dropped without starting anything.
                    if (f.getContext() != null) {
                        f.getContext().startActivity(intent);
                    }

                } else {
                    f.openRoom(thread.getChatId());
                } break;
        }
    }

}
