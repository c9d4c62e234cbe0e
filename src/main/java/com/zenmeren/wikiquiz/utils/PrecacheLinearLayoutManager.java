/*
 * A horizontal linear layout manager that lays out items beyond the visible edge ahead of time.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PrecacheLinearLayoutManager extends LinearLayoutManager {

    /**
     * Extra layout space in pixels; 0 or below, including the default -1, means 600.
     */
    public int precacheSize = -1;

    public PrecacheLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public final int getExtraLayoutSpace(RecyclerView.State state) {
        return precacheSize > 0 ? precacheSize : 600;
    }
}
