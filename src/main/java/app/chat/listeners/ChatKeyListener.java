/*
 * Runs the chat search when Enter is pressed in the search field. It marks the fragment as
 * searching, hides the keyboard, then searches with the field's text.
 */
package app.chat.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import keyboard.KeyboardUtils;

/**
 * Listener for the Enter key in the chat search field.
 */
public final class ChatKeyListener implements View.OnKeyListener {

    public final ChatFragment fragment;

    public ChatKeyListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        ChatFragment f = fragment;

        // Only the key-down is handled and consumed, so one Enter press searches once and the
        // key-up returns false.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            f.isSearching = true;
            if (f.getActivity() != null) {
                KeyboardUtils.hideKeyboard(f.getActivity(), f.searchInput);
            }

            f.search(f.searchInput.getText().toString());
            return true;
        }

        return false;
    }

}
