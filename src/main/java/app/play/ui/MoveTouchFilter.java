/*
 * Consumes only ACTION_MOVE touch events, which blocks drags while letting other actions reach the
 * view.
 */
package app.play.ui;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchFilter implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
