/*
 * Moves a view by how far the finger travels. On down it records the raw screen position; on each
 * move it shifts the view's translation by the change since the last event.
 */
package editorsdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user drag a view laid over the photo.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final View controlView;
    public final ImageView imageView;
    public final OnPhotoEditorListener listener;
    public PhotoEditorSdk editorSdk;
    private float lastX;
    private float lastY;

    public ViewTouchListener(View controlView, ImageView imageView, OnPhotoEditorListener listener) {
        this.controlView = controlView;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true for down is what lets this listener receive the move events that
            // follow.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves; for example, a
                // last x of 100 and a current x of 130 add 30 to the translation.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            // Up, cancel and other actions are not consumed.
            default:
                return false;
        }
    }
}
