/*
 * Returns false for every touch, so the view still handles each event normally.
 */
package app.api.parsers;

import android.view.MotionEvent;
import android.view.View;

public final class IgnoreTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
