/*
 * Holds the photo, its parent layout, a control view and the editor listener, and places added
 * views over the photo. Each added view gets its own ViewTouchListener that points back at this
 * object. The view is then centred in the parent, recorded in addedViews and reported to the
 * listener with the new count.
 */
package editorsdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;

import java.util.ArrayList;

/**
 * Edits a photo by laying views (text, emoji, stickers) over it in its parent layout.
 */
public final class PhotoEditorSdk {
    public final Context context;
    /** The layout the photo and the added views sit in. */
    public final RelativeLayout parentView;
    /** The photo being edited. */
    public final ImageView imageView;
    /** The control the editor shows over the photo. */
    public final View controlView;
    public final OnPhotoEditorListener listener;
    /** The views added over the photo, in the order they were added. */
    public final ArrayList<View> addedViews = new ArrayList<>();
    /** The text view added last. */
    public View textRootView;

    public PhotoEditorSdk(Context context, RelativeLayout parentView, ImageView imageView, View controlView, OnPhotoEditorListener listener) {
        this.context = context;
        this.parentView = parentView;
        this.imageView = imageView;
        this.controlView = controlView;
        this.listener = listener;
    }

    /**
     * Lays a view (an emoji, a sticker) over the photo, centred and draggable as placed text is,
     * and tells the editor how many views are placed.
     */
    public void addView(View view, int viewType) {
        // Each view needs its own listener, because each listener keeps its own last touch
        // position.
        ViewTouchListener touchListener = new ViewTouchListener(controlView, imageView, listener);
        touchListener.editorSdk = this;
        view.setOnTouchListener(touchListener);
        // -2 is WRAP_CONTENT, so the view keeps its own size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentView.addView(view, layoutParams);
        // The count reported next includes this view, so the first addition reports 1.
        addedViews.add(view);
        // A non-null listener must be a PhotoEditorActivity, or the cast throws
        // ClassCastException.
        if (listener != null) {
            ((PhotoEditorActivity) listener).onViewAdded(viewType, addedViews.size());
        }
    }
}
