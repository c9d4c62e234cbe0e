/*
 * Draws a fixed-size horizontal bar: a light track, a darker fill proportional to a 0–100 progress
 * value, and a percentage label to its right. The constructor sets up the paints and the dp-based
 * bar size. onSizeChanged places the track vertically within the height it is given. onMeasure
 * reports room for the bar plus the widest label, and onDraw repaints the fill and label from
 * progress whenever setProgress invalidates.
 */
package com.zenmeren.wikiquiz.ds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.g0_2;

import com.parfois.linky.R;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;


public class GradientProgressBarDS
extends View {
    public Paint progressPaint;
    public Paint trackPaint;
    public TextPaint labelPaint;
    public RectF progressRect;
    public RectF trackRect;
    public float cornerRadius;
    /**
     * Bar size in pixels, 76dp by 8dp, fixed at construction; neither layout nor drawing stretches
     * it to the view's width.
     */
    public int barWidth;
    public int barHeight;
    /**
     * Label text size in pixels, used only as a lower bound on the measured height.
     */
    public int textHeight;
    /**
     * Percentage in the range 0–100, kept there by setProgress.
     */
    public float progress = 0.0f;

    public GradientProgressBarDS(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressPaint = new Paint();
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setColor(ContextCompat.getColor(context, R.color.feedback_success_regular));
        this.trackPaint = new Paint();
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setColor(ContextCompat.getColor(context, R.color.feedback_success_extra_light));
        this.labelPaint = new TextPaint();
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextAlign(Paint.Align.LEFT);
        // Attributes are read by position in appcompat's R.styleable.TextAppearance. Index 0 gives the
        // text size and index 10 the font family, so reordering that array breaks both reads.
        TypedArray labelStyle = context.obtainStyledAttributes(R.style.TextAppearance_App_Button2, androidx.appcompat.R.styleable.TextAppearance);
        this.labelPaint.setColor(ContextCompat.getColor(context, R.color.feedback_success_regular));
        // Falls back to 12dp when the style gives no text size.
        this.labelPaint.setTextSize(labelStyle.getDimension(0, (float)this.dpToPx(12)));
        this.labelPaint.setLetterSpacing(0.03f);
        // -1 marks a style without a font family, in which case the default typeface is kept.
        int familyResId = labelStyle.getResourceId(10, -1);
        if (familyResId != -1) {
            this.labelPaint.setTypeface(ResourcesCompat.getFont(context, familyResId));
            if (Build.VERSION.SDK_INT >= 28) {
                g0_2.f(this.labelPaint);
            }
        }
        // Recycled only after both reads, since a recycled TypedArray must not be read again.
        labelStyle.recycle();
        this.progressRect = new RectF();
        this.trackRect = new RectF();
        this.barWidth = this.dpToPx(76);
        this.barHeight = this.dpToPx(8);
        this.textHeight = (int)this.labelPaint.getTextSize();
    }

    public final int dpToPx(int dp) {
        // Unit 1 is dip, and the cast truncates: 76dp at density 2.625 is 199.5, which becomes
        // 199px.
        return (int)TypedValue.applyDimension(1, (float)dp, this.getResources().getDisplayMetrics());
    }

    public void setProgress(float progress) {
        // Clamps to 0–100, so 130 becomes 100 and -5 becomes 0; a NaN input passes through both
        // calls unchanged.
        this.progress = Math.min(Math.max(progress, 0.0f), 100.0f);
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is painted first so the fill overlays it; trackRect stays empty until
        // onSizeChanged has run.
        canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.trackPaint);
        // This is the bar's top edge, computed as in onSizeChanged so that the fill lines up with
        // the track.
        float centerY = ((float)this.getHeight() - (float)this.barHeight) / 2.0f;
        // For example, progress 50 with a 200px barWidth gives a fill 100px wide, starting at the
        // left edge.
        float progressWidth = this.progress / 100.0f * (float)this.barWidth;
        this.progressRect.set(0.0f, centerY, progressWidth, centerY + (float)this.barHeight);
        canvas.drawRoundRect(this.progressRect, this.cornerRadius, this.cornerRadius, this.progressPaint);
        // Rounds to a whole number using the default locale, so 42.6 gives 43%.
        String text = String.format("%.0f%%", Float.valueOf(this.progress));
        // Same 8dp gap that onMeasure reserves between the bar and the label.
        float textX = (float)this.barWidth + (float)this.dpToPx(8);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the font's height is centred on the view's middle.
        float textY = (float)this.getHeight() / 2.0f - (this.labelPaint.ascent() + this.labelPaint.descent()) / 2.0f;
        canvas.drawText(text, textX, textY, this.labelPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is budgeted for 100%, the longest label the clamped range produces.
        int textWidth = (int)this.labelPaint.measureText("100%");
        int totalWidth = this.barWidth + this.dpToPx(8) + textWidth;
        int totalHeight = Math.max(this.textHeight, this.barHeight);
        // The incoming measure specs are not consulted, so the parent gets exactly this size. For
        // example, a 152px bar plus a 16px gap plus 60px of text gives 228px wide.
        this.setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the bar height makes both ends of the track and the fill fully round.
        this.cornerRadius = (float)this.barHeight / 2.0f;
        float y = ((float)h - (float)this.barHeight) / 2.0f;
        this.trackRect.set(0.0f, y, this.barWidth, y + (float)this.barHeight);
    }
}
