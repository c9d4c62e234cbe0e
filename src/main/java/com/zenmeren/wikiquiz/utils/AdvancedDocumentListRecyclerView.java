/*
 * Gives the same one-fifth position reports as a smart list view and also drives refresh and
 * loading flags on a StateListener from the direction of the last scroll. onScrolled keeps the
 * latest vertical delta in lastScrollState, and each scroll-state change turns its sign into a
 * signal before resetting it to 0. loadPending records that such a signal was just sent, so the
 * next fling does not raise loading again.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smartlist.SmartListAdapter;
import app.ui.StateListener;

public class AdvancedDocumentListRecyclerView extends RecyclerView {

    public StateListener callback;
    public boolean loadPending;
    public boolean snapEnabled;
    public Float firstChildY;
    public int currentPosition;
    public int lastScrollState;
    public int lastSnap;

    public AdvancedDocumentListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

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

        // A fling with negative velocityY starts loading unless onScrollStateChanged has just raised a load; the
        // flag is consumed either way.
        if (!loadPending){
            if (velocityY < 0){
                callback.onLoadingChanged(true);
            }
        }
        loadPending = false;

        return super.fling(velocityX, velocityY);
    }

    @Override
    public final void onScrollStateChanged(int state) {

        // Getting here means the list has just settled. In snap mode the remembered
        // currentPosition is sent once through onSizeChanged, with 1 for the last item and 0
        // otherwise, and snap mode is turned off. Without snap, the one-fifth check runs instead.
        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE){ //Doing single check when user stops scrolling

            if (getAdapter() instanceof SmartListAdapter) { //For smart lists

                if (snapEnabled){

                    if (firstChildY == null) {
                        firstChildY = getLayoutManager().getChildAt(0).getY();
                    }

                    if (getAdapter() instanceof SmartListAdapter && getScrollState() == RecyclerView.SCROLL_STATE_IDLE){

                        if (currentPosition == getAdapter().getItemCount() - 1){ //Last item of the list
                            setSnapTime(false);
                            callback.onSizeChanged(currentPosition, 1);
                        }else {
                            setSnapTime(false);
                            callback.onSizeChanged(currentPosition, 0);
                        }
                    }
                }else if (getAdapter() instanceof SmartListAdapter) {
                    //If snap is not available check where the user stopped scrolling and notify it
                    notifyCenteredItem();
                }
            }
        }

        // Cleared first so that only a signal sent below leaves it set for the next fling.
        loadPending = false;

        // Suppose the last onScrolled delivered dy = -12: refresh and loading are raised only if
        // the new state is idle. With dy = 8, loading is cleared whatever the new state. Either
        // branch sets loadPending, and a zero delta sends nothing.
        if (lastScrollState < 0) {
            if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                callback.onRefreshChanged(true);
                callback.onLoadingChanged(true);
                loadPending = true;
            }
        }else if (lastScrollState > 0) {
            callback.onLoadingChanged(false);
            loadPending = true;
        }
        lastScrollState = 0;
    }

    @Override
    public final void onScrolled(int dx, int state) {

        // The second argument RecyclerView passes here is the vertical scroll delta; only its sign
        // is read later in onScrollStateChanged.
        lastScrollState = state;
        if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){
            notifyCenteredItem();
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

                // currentPosition ends as the position of the last child checked, which the idle
                // snap branch later reports.
                currentPosition = i + ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();

                if (hitRect.contains(0, topOffset) && (lastSnap != currentPosition)){
                    callback.onSizeChanged(currentPosition, i);
                }
            }
        }
    }

    public void setCallback(StateListener callback) {
        this.callback = callback;
    }

    public void setSnapTime(boolean snapTime) {
        this.snapEnabled = snapTime;
    }

    public void setLastSnap(int lastSnap) {
        this.lastSnap = lastSnap;
    }
}
