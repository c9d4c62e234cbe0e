/*
 * Restyles the chat send button after each edit of the message field. Non-blank text gives it a
 * stroked background in the chat colour and tints its icon with the colour passed in. Blank text
 * tints the icon black and removes the background. Only afterTextChanged does work; the other two
 * callbacks are empty.
 */
package app.chat.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenmeren.wikiquiz.chat.ChatActivity;

import app.ui.DrawableFactory;

/**
 * Updates the send button while the chat message is typed.
 */
public final class ChatInputWatcher implements TextWatcher {

    public final ChatActivity activity;
    public final int color;

    public ChatInputWatcher(ChatActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ChatActivity ctx = activity;

        // Reads messageInput rather than s and trims it, so text of only spaces counts as empty.
        if (ctx.messageInput.getText().toString().trim().length() > 0) {
            // A chatColor of 0 means no chat colour is set, and the user's settings colour is used
            // instead.
            ctx.sendButton.setBackground(
                    DrawableFactory.createStrokedSelector(
                            ctx.chatColor == 0
                                    ? ctx.userSettings.getColorInt()
                                    : ctx.chatColor,
                            0,
                            300
                    )
            );

            ctx.sendButton.setColorFilter(
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            );

        } else {
            ctx.sendButton.setColorFilter(
                    new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            );

            ctx.sendButton.setBackground(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
