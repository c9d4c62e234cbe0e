/*
 * Extends the app bar's nested-scroll handling. After the normal pre-scroll and scroll steps, a
 * nested scroll of type 1 is stopped on its target once the app bar has reached its end in the
 * direction of travel.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;



public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Runs after super, so the offset checked already includes the app bar's share of this
        // scroll.
        fixNestedScroll(dy, child, target, type);
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Only called with unconsumed distance; the parent handles it first.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        fixNestedScroll(dyUnconsumed, child, target, type);
    }

    // Stops the target's nested scroll of type 1 once the app bar is fully expanded or collapsed
    public final void fixNestedScroll(int dy, AppBarLayout abl, View target, int type) {

        if (type == 1) {
            // Offset 0 means fully expanded and -getTotalScrollRange() fully collapsed. With a
            // range of 300, dy = 15 at offset -300 stops the scroll, and so does dy = -15 at
            // offset 0.
            final int currentOverScroll = getTopAndBottomOffset();
            if ((dy < 0 && currentOverScroll == 0) ||
                    (dy > 0 && currentOverScroll == -abl.getTotalScrollRange())) {
                if (target instanceof androidx.core.view.NestedScrollingChild2) {
                    ((androidx.core.view.NestedScrollingChild2) target).stopNestedScroll(1);
                }
            }
        }
    }

}
