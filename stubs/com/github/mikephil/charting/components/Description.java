// Stand-in for MPAndroidChart's Description (MPAndroidChart is not served): the text drawn in a
// corner of the chart.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }
}
