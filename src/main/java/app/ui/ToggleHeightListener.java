/*
 * Drives a view's height from an int ValueAnimator that ViewAnimations.slideHeight sets up,
 * keeping the view visible while it runs. On the frame where the height equals targetHeight, it
 * either keeps the view and hides hideView, or hides the animated view itself. slideHeight has
 * already shown hideView in the second case, so one of the two stays shown.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ToggleHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final View animatedView;
    public final View hideView;
    public final int targetHeight;
    public final boolean visibleOnEnd;

    public ToggleHeightListener(View animatedView, int targetHeight, boolean visibleOnEnd, View hideView) {
        this.animatedView = animatedView;
        this.targetHeight = targetHeight;
        this.visibleOnEnd = visibleOnEnd;
        this.hideView = hideView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int n = ((Integer) animation.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.animatedView.getLayoutParams();
        layoutParams.height = n;
        this.animatedView.setLayoutParams(layoutParams);
        this.animatedView.setVisibility(View.VISIBLE);
        // The end is detected by exact equality; a cancelled animation never reaches it and leaves
        // the view visible at an intermediate height.
        if (n == this.targetHeight) {
            if (this.visibleOnEnd) {
                this.animatedView.setVisibility(View.VISIBLE);
                // Only this branch touches hideView; when visibleOnEnd is false, hideView keeps
                // whatever visibility slideHeight gave it.
                this.hideView.setVisibility(View.GONE);
            } else {
                this.animatedView.setVisibility(View.GONE);
            }
        }
    }
}
