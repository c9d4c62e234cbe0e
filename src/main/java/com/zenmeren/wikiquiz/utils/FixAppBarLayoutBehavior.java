package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import h2.h0_2;
import h2.r0_2;
import h2.r_2;

import java.util.WeakHashMap;

/**
 * App bar behaviour that stops type-1 nested scrolls once the bar cannot move any further.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void o(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // The parent handles the scroll first so the offset read afterwards already reflects it.
        super.o(coordinatorLayout, child, target, dx, dy, consumed, type);
        fixNestedScroll(dy, child, target, type);
    }

    @Override
    public final void p(AppBarLayout child, View target, int dyUnconsumed, int type) {
        // Only called with unconsumed distance; the parent method is not called here.
        fixNestedScroll(dyUnconsumed, child, target, type);
    }

    // Stops the target's nested scroll of type 1 once the app bar is fully expanded or collapsed
    public final void fixNestedScroll(int dy, AppBarLayout abl, View target, int type) {

        if (type == 1) {
            final int currentOverScroll = x();
            // Offset 0 is fully expanded and minus the total scroll range is fully collapsed;
            // scrolling further that way is stopped.
            if ((dy < 0 && currentOverScroll == 0) ||
                    (dy > 0 && currentOverScroll == -abl.getTotalScrollRange())) {
                WeakHashMap<View, r0_2> viewMap = h0_2.a;
                if (target instanceof r_2) {
                    ((r_2) target).a(1);
                }
            }
        }
    }

}
