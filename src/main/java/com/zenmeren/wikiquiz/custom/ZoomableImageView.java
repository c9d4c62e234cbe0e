/*
 * Pinch zoom keeps the user's zoom and pan in a matrix of its own. While zoomed, apply() shows the
 * image through a fit-center base matrix followed by that zoom. At 1x, or when a new bitmap is
 * set, it falls back to plain FIT_CENTER.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can zoom with two fingers (1x to 4x, around the fingers) and move with one
 * while zoomed; a new image starts unzoomed.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped so scale * factor stays in [1, MAX_SCALE]: at scale 3 a factor of 2
                // becomes 4/3, giving 4; at scale 1.2 a factor of 0.5 becomes 1/1.2, giving 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        reset();
        super.setImageBitmap(bm);
    }

    private void reset() {
        scale = 1f;
        zoom.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void apply() {
        // The margin absorbs float drift, so a pinch back to about 1x snaps to the fitted image
        // and drops any pan.
        if (scale <= 1.001f) {
            reset();
            return;
        }
        setScaleType(ScaleType.MATRIX);
        // MATRIX mode ignores FIT_CENTER, so the base recreates the centered fit; without it the
        // zoom would act on the image at its raw intrinsic size.
        Matrix base = new Matrix();
        if (getDrawable() != null) {
            base.setRectToRect(new android.graphics.RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        base.postConcat(zoom);
        setImageMatrix(base);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // When one of two fingers lifts, panning restarts from the finger that stays instead of
        // jumping from a stale position; this event still counts both pointers, so the one-finger
        // branch below skips it.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        }
        if (event.getPointerCount() == 1 && scale > 1f) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                apply();
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        // Clicks still reach the listeners; the gesture stays with this view.
        super.onTouchEvent(event);
        return true;
    }
}
