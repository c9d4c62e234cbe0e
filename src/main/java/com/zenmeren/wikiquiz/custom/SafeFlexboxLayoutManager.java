/*
 * Changes flexbox's layout manager in two ways. A layout pass that throws
 * IndexOutOfBoundsException is logged and dropped, and layout params from another manager are
 * converted, keeping their margins when they have any.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * A flexbox layout manager that survives the list changing under a pending layout: the
 * inconsistency RecyclerView reports as IndexOutOfBoundsException is dropped, and the next
 * layout pass draws the list again. Rows that another layout manager laid out (the search's tags
 * switch between this and a linear one) get flexbox parameters, which it reads each row's as.
 */
public class SafeFlexboxLayoutManager extends FlexboxLayoutManager {

    public SafeFlexboxLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The failed pass leaves the rows as they were, and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Margin params keep their margins, and any other params go through the plain constructor.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }
}
