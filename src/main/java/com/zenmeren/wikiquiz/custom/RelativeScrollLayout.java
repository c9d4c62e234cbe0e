/*
 * Watches vertical drags without taking touches from its children. onInterceptTouchEvent only
 * tracks the gesture and always returns false, and onTouchEvent tracks the events that reach the
 * card itself. track adds up raw vertical movement. Once the total passes the system touch slop in
 * the direction that would change the card, it calls the listener once and starts counting from
 * zero again.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The answers card of a question. A vertical drag on it asks the listener to expand the card
 * (drag up while collapsed) or to collapse it (drag down while expanded); the listener moves the
 * card and sets expanded.
 */
public class RelativeScrollLayout extends RelativeLayout {

    /** Told when the user drags the card up (expand) or down (collapse). */
    public interface OnScrollListener {
        void onExpand();

        void onCollapse();
    }

    /**
     * The listener sets this after moving the card, and its value decides which direction track
     * reacts to.
     */
    public boolean expanded;
    /** Vertical distance dragged since the touch began; reset when the card moves. */
    public float offset;
    /**
     * Raw screen y of the previous event. It uses screen coordinates so the sum is not thrown off
     * while the card moves under the finger.
     */
    private float lastY;
    private final int touchSlop;
    private OnScrollListener onScrolled;

    public RelativeScrollLayout(Context context) {
        this(context, null);
    }

    public RelativeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public OnScrollListener getOnScrolled() {
        return onScrolled;
    }

    public void setOnScrolledListener(OnScrollListener listener) {
        this.onScrolled = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // With a listener set, the card claims the touch, so the rest of the gesture keeps
        // arriving here.
        return onScrolled != null || super.onTouchEvent(ev);
    }

    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                offset = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                offset += ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (onScrolled == null) {
                    break;
                }
                // Screen y grows downwards, so dragging up makes offset negative. With a slop of
                // 24, dragging 30 px up while collapsed gives -30, which calls onExpand once.
                // Because offset resets to zero, another 24 px is needed before the listener is
                // called again.
                if (!expanded && offset < -touchSlop) {
                    offset = 0.0f;
                    onScrolled.onExpand();
                } else if (expanded && offset > touchSlop) {
                    offset = 0.0f;
                    onScrolled.onCollapse();
                }
                break;
            default:
                break;
        }
    }
}
