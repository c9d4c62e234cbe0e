/*
 * Touch listener that never consumes events: returning false lets the view handle every touch
 * itself.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return false;
    }
}
