/*
 * Draws a diamond whose corners touch the middle of each side of the view, filled first and then
 * outlined. Until a setter changes them, the fill is transparent and the outline is gray and 2 dp
 * wide.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A diamond (rhombus) marking a step of a course, with its own fill and outline colours.
 */
public class RomboView extends View {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RomboView(Context context) {
        this(context, null);
    }

    public RomboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        strokePaint.setColor(Color.GRAY);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corners are inset by half the stroke so the outline, which is centred on the path,
        // stays inside the view. A 100 by 60 view at density 2 has stroke 4, inset 2 and corners
        // (50,2), (98,30), (50,58) and (2,30).
        float inset = strokePaint.getStrokeWidth() / 2;
        float w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(w / 2, inset);
        path.lineTo(w - inset, h / 2);
        path.lineTo(w / 2, h - inset);
        path.lineTo(inset, h / 2);
        path.close();
        // The fill is drawn first so the outline stays visible on top of it.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }
}
