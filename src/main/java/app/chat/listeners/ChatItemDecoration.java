/*
 * Draws the swipe-action overlay under the chat rows: onDraw runs before the items are drawn and
 * hands the canvas to the swipe callback.
 */
package app.chat.listeners;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.ListSwipeActionsCallback;

public final class ChatItemDecoration extends RecyclerView.ItemDecoration {
    public final ListSwipeActionsCallback overlay;

    public ChatItemDecoration(ListSwipeActionsCallback overlay) {
        this.overlay = overlay;
    }

    @Override
	public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        this.overlay.drawCurrentActions(canvas);
    }
}
