/*
 * End listener that SwipeButtonScaleRunnable puts on its shrink animation; it only runs the
 * adapter's empty default.
 */
package com.zenmeren.wikiquiz.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScaleEndListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
