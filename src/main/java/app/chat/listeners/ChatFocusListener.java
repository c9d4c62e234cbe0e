package app.chat.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;

import keyboard.KeyboardUtils;


/**
 * Consolidated Focus change listeners.
 */
public final class ChatFocusListener implements View.OnFocusChangeListener {

    /**
     * Selects the behaviour: 0 treats target as a ChatActivity; no other kind is used. A
     * mismatched target fails with ClassCastException on the first focus change.
     */
    public final int kind;
    public final Object target;

    public ChatFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                if (!hasFocus) {
                    ChatActivity ctx = (ChatActivity) target;
                    KeyboardUtils.hideKeyboard(ctx, ctx.messageInput);
                }
                break;
        }
    }

}
