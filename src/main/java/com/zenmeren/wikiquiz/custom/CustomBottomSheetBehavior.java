/*
 * Exposes material's BottomSheetBehavior through plain fields and a simpler abstract callback.
 * Both constructors register one internal listener that copies each new state into state, lays a
 * settled sheet out again and forwards the event to callback. setHideable and setSkipCollapsed
 * record their value before passing it on, and setState reapplies both before each move. The touch
 * and nested-scroll hooks refuse user drags when the flags say so.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behaviour whose state, callback and flags are plain fields, as the sheets set and
 * read them. The sheet itself is material's BottomSheetBehavior: hideable and skipCollapsed are
 * handed to it, draggable and scrollable gate the user's drags, and state follows every change.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** One of the STATE_ constants: the last state the sheet reported or was set to. */
    public int state = STATE_COLLAPSED;
    /**
     * Optional: when it is null, changes are only recorded in state. Assigning it replaces the
     * previous listener instead of adding another.
     */
    public BottomSheetCallback callback;
    /** False: the user can't drag the sheet; setState still moves it. */
    public boolean draggable = true;
    /** False: nested scrolling content doesn't move the sheet. */
    public boolean scrollable = true;
    /**
     * These hold the values last given to the setters. A direct write to either field takes effect
     * at the next setState.
     */
    public boolean hideable;
    public boolean skipCollapsed;

    public CustomBottomSheetBehavior() {
        super();
        listen();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        listen();
    }

    /**
     * Finds the behaviour through a CoordinatorLayout child's layout params. It throws
     * IllegalArgumentException if the view has no CoordinatorLayout params or carries another
     * behaviour. The final cast is unchecked for V.
     */
    public static <V extends View> CustomBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CustomBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CustomBottomSheetBehavior");
        }
        return (CustomBottomSheetBehavior<V>) behavior;
    }

    private void listen() {
        addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                state = newState;
                // Settled, the sheet is laid out again: one whose content came or went while it
                // moved (the rooms that ShowChatRunnable adds after expanding the share sheet)
                // stands where its state puts it, not where its old height did.
                if (newState != STATE_DRAGGING && newState != STATE_SETTLING) {
                    bottomSheet.requestLayout();
                }
                if (callback != null) {
                    callback.onStateChanged(newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (callback != null) {
                    callback.onSlide(slideOffset);
                }
            }
        });
    }

    @Override
    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        super.setHideable(hideable);
    }

    @Override
    public void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
        super.setSkipCollapsed(skipCollapsed);
    }

    @Override
    public void setState(int newState) {
        // Reapplying the fields first means a direct write counts. For example, setting hideable
        // to true and then calling setState(STATE_HIDDEN) works without calling setHideable.
        super.setHideable(hideable);
        super.setSkipCollapsed(skipCollapsed);
        super.setState(newState);
        // state takes what getState reports after the call, not newState itself.
        state = getState();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // A false flag returns before the super runs, so the sheet neither intercepts nor follows
        // a touch.
        return draggable && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return draggable && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Nested scrolling moves the sheet only when both flags are true.
        return draggable && scrollable && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    /** Told of every state change and of the slide offset while the sheet moves. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(int newState);

        public abstract void onSlide(float slideOffset);
    }
}
