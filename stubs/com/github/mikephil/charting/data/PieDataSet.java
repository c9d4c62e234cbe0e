// Stand-in for MPAndroidChart's PieDataSet (MPAndroidChart is not served): the slices of a pie
// and how they are drawn. Sizes given in dp are kept in pixels, as the library does.
package com.github.mikephil.charting.data;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift;
    private int valueLineColor = 0xff000000;
    private int valueTextColor = 0xff000000;
    private float valueTextSize;
    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    private static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of the slice at the index; the colours repeat when there are fewer. */
    public int getColor(int index) {
        // With no colours, slices are black; the library's data sets start with one default
        // colour.
        return colors.isEmpty() ? 0xff000000 : colors.get(index % colors.size());
    }

    public void setSliceSpace(float spaceDp) {
        // Not clamped here; the library limits the space to 0 to 20 dp before converting it.
        this.sliceSpace = dpToPx(spaceDp);
    }

    public void setSelectionShift(float shiftDp) {
        this.selectionShift = dpToPx(shiftDp);
    }

    public void setValueLineColor(int color) {
        this.valueLineColor = color;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTextSize(float sizeDp) {
        this.valueTextSize = dpToPx(sizeDp);
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
