/*
 * Vertical implementation of Orientation that mirrors the horizontal one on top and bottom. Item
 * bounds span the full width, children are laid out and shifted along y, and the left and right
 * sides come from the layout manager's padding.
 */
package app.carousel2;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class VerticalHelper extends Orientation {

    public final CarouselLayoutManager layoutManager;

    @Override
    public final void adjustOverlap(RectF mask, RectF firstMaskRect, RectF secondMaskRect) {
        if (firstMaskRect.top < secondMaskRect.top && firstMaskRect.bottom > secondMaskRect.top) {
            float delta = secondMaskRect.top - firstMaskRect.top;
            mask.top = mask.top + delta;
            firstMaskRect.top = firstMaskRect.top + delta;
        }
        if (firstMaskRect.bottom > secondMaskRect.bottom && firstMaskRect.top < secondMaskRect.bottom) {
            float delta = firstMaskRect.bottom - secondMaskRect.bottom;
            mask.bottom = Math.max(mask.bottom - delta, mask.top);
            firstMaskRect.bottom = Math.max(firstMaskRect.bottom - delta, firstMaskRect.top);
        }
    }

    @Override
    public final float getItemMargin(RecyclerView.LayoutParams layoutParams) {
        return (float) (layoutParams.topMargin + layoutParams.bottomMargin);
    }

    @Override
    public final RectF createBounds(float height, float width, float verticalInset, float horizontalInset) {
        // horizontalInset is ignored here, so only the top and bottom are inset.
        return new RectF(0.0f, verticalInset, width, height - verticalInset);
    }

    @Override
    public final void layoutChild(View child, int startOffset, int endOffset) {
        // Left is getStartPadding() and right is getEndPadding(), while top and bottom take the
        // given offsets.
        CarouselLayoutManager carouselLayoutManager = layoutManager;
        int startPadding = getStartPadding();
        int endPadding = getEndPadding();
        carouselLayoutManager.getClass();
        RecyclerView.LayoutManager.X(child, startPadding, startOffset, endPadding, endOffset);
    }

    @Override
    public final void adjustAnchorOffset(RectF rawItemBounds, RectF anchorMask, RectF anchorRawBounds) {
        if (anchorMask.bottom <= anchorRawBounds.top) {
            rawItemBounds.bottom = ((float) Math.floor(rawItemBounds.bottom)) - 1.0f;
            rawItemBounds.top = Math.min(rawItemBounds.top, rawItemBounds.bottom);
        }
        if (anchorMask.top >= anchorRawBounds.bottom) {
            rawItemBounds.top = ((float) Math.ceil(rawItemBounds.top)) + 1.0f;
            rawItemBounds.bottom = Math.max(rawItemBounds.top, rawItemBounds.bottom);
        }
    }

    @Override
    public final void offsetChild(float itemCenter, float offset, Rect mask, View child) {
        // Shifts the child so its center lands on offset, truncated to whole pixels. For example,
        // 200 - (10 + 150) moves it down 40.
        child.offsetTopAndBottom((int) (offset - (((float) mask.top) + itemCenter)));
    }

    @Override
    public final int getStartBound() {
        // The start and end bounds are the same value here, and both offsets are 0.
        return layoutManager.G;
    }

    @Override
    public final int getEndBound() {
        return layoutManager.G;
    }

    @Override
    public final int getStartPadding() {
        return layoutManager.getPaddingLeft();
    }

    @Override
    public final int getEndPadding() {
        return layoutManager.F - layoutManager.getPaddingRight();
    }

    @Override
    public final int getStartOffset() {
        return 0;
    }

    @Override
    public final int getEndOffset() {
        return 0;
    }

    public VerticalHelper(CarouselLayoutManager carouselLayoutManager) {
        super(1);
        layoutManager = carouselLayoutManager;
    }
}
