package app.chat.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;

/**
 * Consolidated Layout change listeners.
 */
public final class ChatLayoutListener implements View.OnLayoutChangeListener {

    /**
     * Kind 0 expects a ChatActivity target; other kinds do nothing.
     */
    public final int kind;
    public final Object target;

    public ChatLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                ((ChatActivity) target).scrollToBottom();
                break;
            default:
                // The other kind was material's carousel relayout (CarouselLayoutListener), which
                // the build leaves out with the rest of app/carousel2.
                break;
        }
    }

}
