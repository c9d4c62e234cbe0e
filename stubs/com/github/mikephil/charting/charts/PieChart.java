// Stand-in for MPAndroidChart's PieChart (MPAndroidChart is not served; a chart renderer gets a
// plain stand-in): draws the slices of its data set as a ring around a hole, growing in with
// animateY.
package com.github.mikephil.charting.charts;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private PieData data;
    /** The hole's radius in percent of the pie's radius. */
    private float holeRadius = 50f;
    private float phaseY = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The description is kept but never drawn; the library draws its text in a corner of the
     * chart.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Grows the slices from nothing to their size over the duration. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(durationMillis);
        animator.start();
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn; the library shows a no-data message instead.
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = 0f;
        for (PieEntry entry : dataSet.getEntries()) {
            total += entry.getValue();
        }
        if (total <= 0f) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        paint.setStyle(Paint.Style.FILL);
        float start = 270f;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            float sweep = 360f * dataSet.getEntries().get(i).getValue() / total * phaseY;
            paint.setColor(dataSet.getColor(i));
            // Slices are drawn without the data set's slice space, values or labels, all of which
            // the library draws.
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
        // The hole shows the view's background through the ring.
        paint.setColor(0xffffffff);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), size / 2f * holeRadius / 100f, paint);
    }
}
