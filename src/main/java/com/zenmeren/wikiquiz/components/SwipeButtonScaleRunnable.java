/*
 * Shrinks the swipe button's back explosion icon from scale 3.0 to 2.1 on both axes at once and
 * then sets it GONE. These are the same steps SwipeButtonUploadCompleteRunnable posts after its
 * 500 ms delay.
 */
package com.zenmeren.wikiquiz.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class SwipeButtonScaleRunnable implements Runnable {

    public final SwipeButton swipeButton;

    public final ObjectAnimator backScaleYAnimator;

    public final ObjectAnimator backScaleXAnimator;

    public SwipeButtonScaleRunnable(SwipeButton swipeButton, ObjectAnimator backScaleYAnimator, ObjectAnimator backScaleXAnimator) {
        this.swipeButton = swipeButton;
        this.backScaleYAnimator = backScaleYAnimator;
        this.backScaleXAnimator = backScaleXAnimator;
    }

    @Override
    public final void run() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.swipeButton.explosionIconBack, "scaleY", new float[]{3.0f, 2.1f});
        this.backScaleYAnimator.setDuration(400);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.swipeButton.explosionIconBack, "scaleX", new float[]{3.0f, 2.1f});
        this.backScaleXAnimator.setDuration(400);
        scaleYAnimator.addListener(new ScaleEndListener());
        // X and Y play together in one set, so the icon keeps its proportions while it shrinks.
        set.playTogether(new Animator[]{scaleXAnimator, scaleYAnimator});
        set.start();
        // start() returns at once, so the icon is made GONE as soon as the set is launched.
        this.swipeButton.explosionIconBack.setVisibility(View.GONE);
    }
}
