/*
 * Fades the swipe button's upload label in over 500 ms. Over the same 500 ms it shifts the
 * completed label upward by moving padding from its top to its bottom.
 */
package com.zenmeren.wikiquiz.components;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class SwipeButtonFadeInRunnable implements Runnable {

    public final SwipeButton swipeButton;

    public SwipeButtonFadeInRunnable(SwipeButton swipeButton) {
        this.swipeButton = swipeButton;
    }

    @Override
    public final void run() {
        final SwipeButton swipeButton = this.swipeButton;
        swipeButton.uploadLabel.setVisibility(View.VISIBLE);
        Animation left2right = new AlphaAnimation(0.0f, 1.0f);
        left2right.setDuration(500);
        // setFillAfter keeps the label at full opacity after the fade instead of snapping back to
        // its starting alpha.
        left2right.setFillAfter(true);
        swipeButton.uploadLabel.startAnimation(left2right);
        ValueAnimator va = ValueAnimator.ofInt(new int[]{SwipeButton.textPadding, (int) (swipeButton.density * 22.8)});
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Top padding is (int)(density × 29) minus the animated value and bottom padding
                // is the value itself, so their sum stays fixed. At density 2 the end value
                // (int)45.6 = 45 leaves a top of 58 − 45 = 13.
                swipeButton.completedLabel.setPadding(SwipeButton.textPadding, ((int) ((1.0f * swipeButton.density) * 29.0f)) - ((Integer) valueAnimator.getAnimatedValue()).intValue(), SwipeButton.textPadding, ((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        });
        va.setDuration(500);
        va.start();
    }
}
