package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that also marks a goal: a thin line at goal / max of the width.
 */
public class CustomProgressBar extends ProgressBar {

    private final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The default of -1 means no marker until setGoal is called.
     */
    private int goal = -1;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        goalPaint.setColor(Color.BLACK);
        goalPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** The value to mark; a negative goal marks nothing. */
    public void setGoal(int goal) {
        this.goal = goal;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (goal >= 0 && getMax() > 0) {
            // A goal above max is drawn at max. With width 500, 10 px padding on each side, max
            // 100 and goal 40, x = 10 + 480 * 0.4 = 202.
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * Math.min(goal, getMax()) / (float) getMax();
            canvas.drawLine(x, 0, x, getHeight(), goalPaint);
        }
    }
}
