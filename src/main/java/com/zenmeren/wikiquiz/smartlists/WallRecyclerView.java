/*
 * Turns scroll events into position reports for a smart list adapter through the ActionCallback.
 * While the user drags, notifyCenteredItem reports the item crossing the line one fifth down the
 * view. When scrolling goes idle, onScrollStateChanged calls onScrolled(0, 0). In snap mode that
 * call reports currentPosition once; otherwise it repeats the one-fifth check.
 */
package com.zenmeren.wikiquiz.smartlists;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;

public class WallRecyclerView extends RecyclerView {

    public boolean snapEnabled;
    public Float firstChildY;
    public int currentPosition;
    /**
     * Receives every position report and is called without a null check, so it must be set before
     * a smart list adapter scrolls.
     */
    public ActionCallback callback;
    public int lastScrollState;
    public int lastSnap;

    public WallRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts children whose visibility is VISIBLE; INVISIBLE and GONE children are skipped.
     */
    private int getNumberVisibleViews(){
        int visCount = 0;
        for (int i = 0; i < this.getChildCount(); ++i){
            if (this.getChildAt(i).getVisibility() == View.VISIBLE){
                ++visCount;
            }
        }
        return visCount;
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX, velocityY);
    }

    @Override
    public final void onScrolled(int dx, int dy) {

        // Moving scroll callbacks do nothing here; the body runs only once the list is idle,
        // including the onScrolled(0, 0) call from onScrollStateChanged.
        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE){ //Doing single check when user stops scrolling

            if (getAdapter() instanceof SmartListAdapter) { //For smart lists

                if (snapEnabled){

                    if (firstChildY == null) {
                        firstChildY = getLayoutManager().getChildAt(0).getY();
                    }

                    if (getAdapter() instanceof SmartListAdapter && getScrollState() == RecyclerView.SCROLL_STATE_IDLE){

                        // With 10 items, currentPosition 9 sends (9, 1) and any other position
                        // sends (position, 0). Snap mode is switched off first, so this fires once
                        // until setSnapTime(true) is called again.
                        if (currentPosition == getAdapter().getItemCount() - 1){ //Last item of the list
                            setSnapTime(false);
                            callback.onScrolled(currentPosition, 1);
                        }else {
                            setSnapTime(false);
                            callback.onScrolled(currentPosition, 0);
                        }
                    }
                }else if (getAdapter() instanceof SmartListAdapter) {
                    //If snap is not available check where the user stopped scrolling and notify it
                    notifyCenteredItem();
                }
            }
        }

        if (lastScrollState < 0) {
            if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            }
        }
        lastScrollState = 0;
    }

    @Override
    public final void onScrollStateChanged(int state) {

        // Remembered so onScrolled can compare against it when the list goes idle.
        lastScrollState = state;
        if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){
            notifyCenteredItem();
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            onScrolled(0, 0);
        }
    }

    // Notifies the visible item whose bounds contain the point one fifth down the list
    public final void notifyCenteredItem(){
        int topOffset = (int)(getHeight() / 5.0f);

        if (getAdapter() instanceof SmartListAdapter) {
            for (int i = 0; i < getNumberVisibleViews(); ++i){
                View v = getChildAt(i);
                Rect hitRect = new Rect();

                v.getHitRect(hitRect);

                // Child i maps to adapter position i plus the first visible position. After the
                // loop, currentPosition therefore holds the last child checked, which the idle
                // snap branch reads.
                currentPosition = i + ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();

                // For a list 1000 pixels tall the test point is (0, 200), matched only by a child
                // whose bounds span x = 0; the position stored by setLastSnap is never reported
                // again.
                if (hitRect.contains(0, topOffset) && (lastSnap != currentPosition)){
                    callback.onScrolled(currentPosition, i);
                }

            }
        }
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setSnapTime(boolean snapTime) {
        this.snapEnabled = snapTime;
    }

    public void setLastSnap(int lastSnap) {
        this.lastSnap = lastSnap;
    }
}
