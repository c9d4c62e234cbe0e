/*
 * Item touch listener that never intercepts: returning false leaves every touch to the
 * RecyclerView's children, and the other two callbacks do nothing.
 */
package com.zenmeren.wikiquiz.play;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class TouchIgnoreListener implements RecyclerView.OnItemTouchListener {

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
