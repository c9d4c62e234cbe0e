package app.chat.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.google.android.material.carousel.CarouselLayoutManager;

import app.async2.MessageTask;

/**
 * Consolidated Layout change listeners.
 */
public final class ChatLayoutListener implements View.OnLayoutChangeListener {

    /**
     * Kind 0 expects a ChatActivity target; any other value expects a CarouselLayoutManager, cast
     * on every layout change.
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
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                // Only real bound changes post work, so a relayout with identical bounds does not
                // queue another task and cannot loop on its own layout pass.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // Posted rather than run inline so it executes after the current layout pass
                    // ends.
                    v.post(new MessageTask(16, carouselLayoutManager));
                }
                break;
        }
    }

}
