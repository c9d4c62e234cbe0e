// Stand-in for MPAndroidChart's Legend (MPAndroidChart is not served): the key of the chart's
// colours; the stand-in chart draws none, so only its settings are kept.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;
    private float xEntrySpace = 6f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }
}
