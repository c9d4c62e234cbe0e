/*
 * Each time scrolling comes to rest, reports the first completely visible item to a StateListener,
 * only for the three adapter types checked below.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseImageAdapter;
import app.api.parsers.TimeSlotAdapter;
import app.help.HelpAdapter;
import app.ui.StateListener;

public class ImageGalleryRecyclerView extends RecyclerView {

    public StateListener callback;

    public ImageGalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollStateChanged(int state) {

        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE){

            if ((getAdapter() instanceof BaseImageAdapter) || (getAdapter() instanceof HelpAdapter) || (getAdapter() instanceof TimeSlotAdapter))
            {
                // The layout manager must be a LinearLayoutManager. When no item is fully visible
                // no view is found and -1 is sent; either way the same value fills both arguments.
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

                View v = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                int position = v == null ? -1 : layoutManager.getPosition(v);

                // The listener is optional; without one the check has no effect.
                if (callback != null) {
                    callback.onSizeChanged(position, position);
                }
            }
        }
    }

    @Override
    public final void onScrolled(int dx, int state) {
    }

    public void setCallback(StateListener callback) {
        this.callback = callback;
    }
}
