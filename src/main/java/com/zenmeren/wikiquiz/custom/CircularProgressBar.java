/*
 * Draws a progress ring in the largest square that fits inside the padding, with a stroke a tenth
 * of that square. onDraw paints the optional inner disc, then a full background ring, then the
 * tertiary, secondary and primary arcs. Each arc starts at 12 o'clock and is painted over the ones
 * before it, so the primary wins wherever they overlap. Every setter stores its value and
 * invalidates, so a change appears on the next draw.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.parfois.linky.R;

/**
 * A ring that fills clockwise from the top: a background ring, then the tertiary, secondary and
 * primary progress stacked over it, with an optional text (and suffix) in the middle. A layout
 * may give the primary and secondary colours (progressColor, secondaryProgressColor).
 */
public class CircularProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * Values are scaled against max when drawn. Nothing is clamped when it is stored.
     */
    private int max = 100;
    private int progress;
    private int secondaryProgress;
    private int terciaryProgress;
    private int backgroundProgressColor = Color.LTGRAY;
    private int progressColor = Color.BLUE;
    private int secondaryProgressColor = Color.GREEN;
    private int terciaryProgressColor = Color.RED;
    private String text;
    private String suffixText = "";

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(Color.TRANSPARENT);
        ringPaint.setStrokeCap(Paint.Cap.BUTT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Only the primary and secondary colours can come from XML; every other colour keeps its
        // default until a setter changes it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        progressColor = a.getColor(R.styleable.CircularProgressBar_progressColor, progressColor);
        secondaryProgressColor = a.getColor(R.styleable.CircularProgressBar_secondaryProgressColor, secondaryProgressColor);
        a.recycle();
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    public void setTerciaryProgress(int terciaryProgress) {
        this.terciaryProgress = terciaryProgress;
        invalidate();
    }

    /** Fills the disc inside the ring; transparent (the default) leaves it empty. */
    public void setInnerBackgroundColor(int color) {
        innerPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundProgressColor(int color) {
        this.backgroundProgressColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setSecondaryProgressColor(int color) {
        this.secondaryProgressColor = color;
        invalidate();
    }

    public void setTerciaryProgressColor(int color) {
        this.terciaryProgressColor = color;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        // A null suffix becomes empty, so onDraw's concatenation never appends "null".
        this.suffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 300 by 200 view with 10 px of padding has a 280 by 180 content area, so
        // size is 180 and stroke is 18. A view with no room draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        // In that example left is 10 + 50 + 9 = 69 and top is 10 + 0 + 9 = 19, giving 162 px
        // bounds. The stroke is centred on the bounds, so its outer edge touches the square.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setStrokeWidth(stroke);
        if (innerPaint.getColor() != Color.TRANSPARENT) {
            // The disc's radius stops at the ring's inner edge: 81 - 9 = 72 in the example.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f - stroke / 2f, innerPaint);
        }
        // Drawing with the value max always produces a full circle.
        drawArc(canvas, max, backgroundProgressColor);
        drawArc(canvas, terciaryProgress, terciaryProgressColor);
        drawArc(canvas, secondaryProgress, secondaryProgressColor);
        drawArc(canvas, progress, progressColor);
        if (text != null) {
            textPaint.setTextSize(size / 4f);
            // The text size is a quarter of the square. Shifting by half of descent plus ascent
            // centres the glyphs vertically on the ring.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text + suffixText, bounds.centerX(), y, textPaint);
        }
    }

    private void drawArc(Canvas canvas, int value, int color) {
        // A value of zero or less draws nothing, and so does a max that is not positive, which
        // also avoids dividing by zero.
        if (max <= 0 || value <= 0) {
            return;
        }
        ringPaint.setColor(color);
        // The sweep is clamped at a full turn. With max 100, a value of 25 sweeps 90 degrees and a
        // value of 150 sweeps 360.
        canvas.drawArc(bounds, -90f, 360f * Math.min(value, max) / max, false, ringPaint);
    }
}
