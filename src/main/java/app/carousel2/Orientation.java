/*
 * Abstract axis strategy for the carousel. Each subclass maps start and end operations onto one
 * axis of a layout manager, and the int passed to the constructor records which axis that is.
 */
package app.carousel2;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Orientation {

    public abstract void adjustAnchorOffset(RectF itemBounds, RectF itemAnchorMaskRect, RectF itemRawRect);

    /**
     * Implementations clip the second rect to the third rect's span along their axis and shift the
     * first rect by the same amounts.
     */
    public abstract void adjustOverlap(RectF firstItem, RectF secondItem, RectF lastTouchedItem);

    public abstract RectF createBounds(float height, float width, float verticalInset, float horizontalInset);

    public abstract int getEndBound();

    public abstract int getEndOffset();

    public abstract int getEndPadding();

    public abstract float getItemMargin(RecyclerView.LayoutParams layoutParams);

    public abstract int getStartBound();

    public abstract int getStartOffset();

    public abstract int getStartPadding();

    public abstract void layoutChild(View child, int startOffset, int endOffset);

    public abstract void offsetChild(float itemCenter, float offset, Rect itemMaskRect, View child);

    // 0 for the horizontal helper, 1 for the vertical one
    public final int orientation;

    public Orientation(int orientation) {
        this.orientation = orientation;
    }
}
