package com.zenmeren.wikiquiz.utils.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages cannot be changed by swiping; paging has to happen in code.
 */
public class MenuViewPager extends ViewPager {

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false means this pager never intercepts touches, so children always receive them
     * and a horizontal drag never starts a page swipe on its own.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Touches that reach the pager itself are ignored, so no drag can change the page.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
