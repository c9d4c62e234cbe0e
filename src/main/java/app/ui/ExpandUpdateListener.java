/*
 * Drives a view's height from an int ValueAnimator that ViewAnimations.expand builds, writing each
 * animated value into the view's layout params. When the value equals targetHeight, it either
 * hides the view or, if visibleOnEnd, posts an ExpandRedrawAction on the anchor. That action then
 * reads the remaining fields (alpha range, duration, anchor, target) to decide on a follow-up
 * expansion.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View anchor;
    /**
     * Never read in onAnimationUpdate; ExpandRedrawAction uses it as the gate for a follow-up
     * expansion, along with anchor, target, fromAlpha, toAlpha and duration.
     */
    public final boolean animateAlpha;
    public final int duration;
    public final float fromAlpha;
    public final View target;
    public final int targetHeight;
    public final float toAlpha;
    public final View view;
    public final boolean visibleOnEnd;

    public ExpandUpdateListener(View view, int targetHeight, boolean visibleOnEnd, View anchor, boolean animateAlpha, View target, float fromAlpha, float toAlpha, int duration) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.visibleOnEnd = visibleOnEnd;
        this.anchor = anchor;
        this.animateAlpha = animateAlpha;
        this.target = target;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.duration = duration;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int n = ((Integer) animation.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.height = n;
        this.view.setLayoutParams(layoutParams);
        // Forced to VISIBLE on every frame, so a view that started GONE shows while it grows.
        this.view.setVisibility(View.VISIBLE);
        // The end is detected only by exact equality with the final animated value; a cancelled
        // animation never reaches it, so neither branch runs.
        if (n == this.targetHeight) {
            if (this.visibleOnEnd) {
                Runnable redraw = new ExpandRedrawAction(this);
                // Posting defers the follow-up out of this update callback, so
                // ViewAnimations.expand, which cancels the running expandSet, is not called from
                // inside that set's own frame.
                this.anchor.post(redraw);
            } else {
                this.view.setVisibility(View.GONE);
            }
        }
    }
}
