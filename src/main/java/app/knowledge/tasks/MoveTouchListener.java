package app.knowledge.tasks;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {
    // Consumes move events (ACTION_MOVE) so the view does not scroll
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 2 is MotionEvent.ACTION_MOVE. Returning true consumes drags, while taps and other
        // actions pass through.
        return event.getAction() == 2;
    }
}
