/*
 * Horizontal implementation of Orientation. It maps the carousel's start and end onto left and
 * right, builds item bounds that span the full height, and lays out and shifts children along x.
 * Its bounds and offsets are read from the CarouselLayoutManager it wraps.
 */
package app.carousel2;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalHelper extends Orientation {
    public final CarouselLayoutManager layoutManager;

    @Override
    public final void adjustOverlap(RectF mask, RectF firstMaskRect, RectF secondMaskRect) {
        if (firstMaskRect.left < secondMaskRect.left && firstMaskRect.right > secondMaskRect.left) {
            float delta = secondMaskRect.left - firstMaskRect.left;
            mask.left = mask.left + delta;
            firstMaskRect.left = firstMaskRect.left + delta;
        }
        if (firstMaskRect.right > secondMaskRect.right && firstMaskRect.left < secondMaskRect.right) {
            float delta = firstMaskRect.right - secondMaskRect.right;
            mask.right = Math.max(mask.right - delta, mask.left);
            firstMaskRect.right = Math.max(firstMaskRect.right - delta, firstMaskRect.left);
        }
    }

    @Override
    public final float getItemMargin(RecyclerView.LayoutParams layoutParams) {
        return (float) (layoutParams.rightMargin + layoutParams.leftMargin);
    }

    @Override
    public final RectF createBounds(float height, float width, float verticalInset, float horizontalInset) {
        return new RectF(horizontalInset, 0.0f, width - horizontalInset, height);
    }

    @Override
    public final void layoutChild(View child, int startOffset, int endOffset) {
        CarouselLayoutManager carouselLayoutManager = layoutManager;
        int top = getEndOffset();
        int bottom = getEndBound();
        carouselLayoutManager.getClass();
        RecyclerView.LayoutManager.X(child, startOffset, top, endOffset, bottom);
    }

    @Override
    public final void adjustAnchorOffset(RectF rawItemBounds, RectF anchorMask, RectF anchorRawBounds) {
        if (anchorMask.right <= anchorRawBounds.left) {
            rawItemBounds.right = ((float) Math.floor(rawItemBounds.right)) - 1.0f;
            rawItemBounds.left = Math.min(rawItemBounds.left, rawItemBounds.right);
        }
        if (anchorMask.left >= anchorRawBounds.right) {
            rawItemBounds.left = ((float) Math.ceil(rawItemBounds.left)) + 1.0f;
            rawItemBounds.right = Math.max(rawItemBounds.left, rawItemBounds.right);
        }
    }

    @Override
    public final void offsetChild(float itemCenter, float offset, Rect mask, View child) {
        // Moves the child so its center lands on offset. With offset 200, mask.left 10 and
        // itemCenter 150, the child shifts 40 pixels right.
        child.offsetLeftAndRight((int) (offset - (((float) mask.left) + itemCenter)));
    }

    @Override
    public final int getStartBound() {
        CarouselLayoutManager carouselLayoutManager = layoutManager;
        // getStartBound and getStartOffset both choose between 0 and layoutManager.F by g1(), in
        // opposite order.
        return carouselLayoutManager.g1() ? 0 : carouselLayoutManager.F;
    }

    @Override
    public final int getEndBound() {
        return layoutManager.G - layoutManager.getPaddingBottom();
    }

    @Override
    public final int getStartPadding() {
        return 0;
    }

    @Override
    public final int getEndPadding() {
        return layoutManager.F;
    }

    @Override
    public final int getStartOffset() {
        CarouselLayoutManager carouselLayoutManager = layoutManager;
        return carouselLayoutManager.g1() ? carouselLayoutManager.F : 0;
    }

    @Override
    public final int getEndOffset() {
        return layoutManager.getPaddingTop();
    }

    public HorizontalHelper(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        layoutManager = carouselLayoutManager;
    }
}
