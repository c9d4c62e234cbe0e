/*
 * Ends a swipe on a RecyclerView row when the finger lifts. It replays the draw call captured at
 * construction through drawRestored, so the row is redrawn restored. It then detaches itself,
 * turns child clicks back on, and calls one fragment action chosen by where the finger lifted.
 * Afterwards it resets the state it shares with the SwipeCallback: the touch flag, the swipe state
 * and the current holder.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeEndListener implements View.OnTouchListener {
    public final SwipeCallback callback;

    public final Canvas canvas;

    public final RecyclerView recyclerView;

    public final RecyclerView.ViewHolder viewHolder;

    public final float dx;

    public final int state;

    public final boolean active;

    /**
     * Keeps the exact arguments of the draw that began the swipe so that release can repeat them
     * unchanged.
     */
    public SwipeEndListener(SwipeCallback swipeActionCallback, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, int state, boolean active) {
        this.callback = swipeActionCallback;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dx = dx;
        this.state = state;
        this.active = active;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP, and every other event passes through because the
        // method returns false.
        if (motionEvent.getAction() == 1) {
            this.callback.drawRestored(this.canvas, this.recyclerView, this.viewHolder, this.dx, this.state, this.active);
            // A replacement listener that always returns false stops this instance from handling
            // later touches on the list.
            this.recyclerView.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            SwipeActionCallback.setChildrenClickable(this.recyclerView, true);
            this.callback.isTouchActive = false;
            if (this.callback.fragment != null) {
                // In swipe state 3 the rects are tested in this order and the first one containing
                // the lift point wins, so an overlapping later rect is never reached. State 2
                // tests only swipeRect, and a null rect is skipped.
                if (this.callback.swipeState == 3 && this.callback.favouriteRect != null && this.callback.favouriteRect.contains(motionEvent.getX(), motionEvent.getY())) {
                    this.callback.fragment.A(this.viewHolder.getAdapterPosition());
                } else if (this.callback.swipeState == 3 && this.callback.commentRect != null && this.callback.commentRect.contains(motionEvent.getX(), motionEvent.getY())) {
                    this.callback.fragment.g(this.viewHolder.getAdapterPosition());
                } else if (this.callback.swipeState == 3 && this.callback.downloadRect != null && this.callback.downloadRect.contains(motionEvent.getX(), motionEvent.getY())) {
                    this.callback.fragment.B(this.viewHolder.getAdapterPosition());
                } else if (this.callback.swipeState == 3 && this.callback.shareRect != null && this.callback.shareRect.contains(motionEvent.getX(), motionEvent.getY())) {
                    this.callback.fragment.y(this.viewHolder.getAdapterPosition());
                } else if (this.callback.swipeState == 3 && this.callback.chatRect != null && this.callback.chatRect.contains(motionEvent.getX(), motionEvent.getY())) {
                    this.callback.fragment.h(this.viewHolder.getAdapterPosition());
                } else if (this.callback.swipeState == 3 && this.callback.rateRect != null && this.callback.rateRect.contains(motionEvent.getX(), motionEvent.getY())) {
                    this.callback.fragment.i(this.viewHolder.getAdapterPosition());
                } else if (this.callback.swipeState == 2 && this.callback.swipeRect != null && this.callback.swipeRect.contains(motionEvent.getX(), motionEvent.getY())) {
                    this.callback.fragment.m(this.viewHolder.getAdapterPosition());
                }
            }
            // This reset runs even when no fragment is attached, so the callback does not keep the
            // released row or its swipe state.
            this.callback.swipeState = 1;
            this.callback.currentViewHolder = null;
        }
        return false;
    }
}
