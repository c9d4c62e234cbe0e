// Stand-in for MPAndroidChart's Easing (MPAndroidChart is not served): the easing curves of chart
// animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;
}
