/*
 * Runs height animations on views, each paired with alpha (and sometimes scaleY) animators inside
 * an AnimatorSet. Each kind (fade, expand, slide, collapse) keeps its set in a static field and
 * cancels the previous one before starting, so at most one animation of each kind runs at a time.
 * Height steps go through update listeners (ExpandUpdateListener, ToggleHeightListener or an
 * inline one) that write layout params and set the final visibility.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;

public final class ViewAnimations {
    public static AnimatorSet collapseSet;
    public static AnimatorSet expandSet;
    public static AnimatorSet fadeSet;
    public static AnimatorSet heightSet;

    /**
     * Fades from opaque to transparent over 1750 ms. The strong accelerate interpolator puts most
     * of the change near the end. AlphaResetListener is attached to the set.
     */
    public static void fadeOut(final View view) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        if (fadeSet != null) {
            fadeSet.cancel();
        }
        fadeSet = new AnimatorSet();
        alphaAnimator.setInterpolator(new AccelerateInterpolator(6.0f));
        alphaAnimator.setDuration(1750);
        fadeSet.addListener(new AlphaResetListener(view));
        fadeSet.play(alphaAnimator);
        fadeSet.start();
    }

    /**
     * The set's duration applies to every child animator. The height listener also gets the alpha
     * range, duration, anchor and target, so that ExpandRedrawAction can start a follow-up expand
     * with the same settings.
     */
    public static void expand(boolean visibleOnEnd, View view, int fromHeight, int toHeight, float fromAlpha, float toAlpha, int duration, View anchor, View target, boolean animateAlpha) {
        if (expandSet != null) {
            expandSet.cancel();
        }
        expandSet = new AnimatorSet();
        ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{fromHeight, toHeight});
        heightAnimator.addUpdateListener(new ExpandUpdateListener(view, toHeight, visibleOnEnd, anchor, animateAlpha, target, fromAlpha, toAlpha, duration));
        expandSet.setDuration((long) duration);
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(heightAnimator);
        // The alpha animator is added only when animateAlpha is set; otherwise the expansion
        // changes height alone.
        if (animateAlpha) {
            animators.add(ObjectAnimator.ofFloat(view, "alpha", new float[]{fromAlpha, toAlpha}));
        }
        expandSet.playTogether(animators);
        expandSet.start();
    }

    /**
     * Fixed 300 ms duration, with alpha and scaleY animated alongside the height.
     */
    public static void slideHeight(boolean visibleOnEnd, View view, int fromHeight, int toHeight, View hideView, float fromAlpha, float toAlpha) {
        if (heightSet != null) {
            heightSet.cancel();
        }
        heightSet = new AnimatorSet();
        ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{fromHeight, toHeight});
        heightAnimator.addUpdateListener(new ToggleHeightListener(view, toHeight, visibleOnEnd, hideView));
        heightSet.setDuration(300L);
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(heightAnimator);
        Animator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{fromAlpha, toAlpha});
        // Given a single value, ObjectAnimator animates scaleY from the view's current scale to
        // toAlpha; for example, toAlpha 0 shrinks the view vertically to nothing.
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", new float[]{toAlpha}));
        animators.add(alphaAnimator);
        // When the animated view will end hidden, hideView is shown up front so it is visible
        // during the slide.
        if (!visibleOnEnd) {
            hideView.setVisibility(View.VISIBLE);
        }
        heightSet.playTogether(animators);
        heightSet.start();
    }

    /**
     * Same pattern as expand, but with an inline listener: it sets the container's height each
     * frame and, at toHeight, keeps the container or sets it to GONE.
     */
    public static void collapse(final boolean visibleOnEnd, final ViewGroup container, int fromHeight, final int toHeight, float startAlpha, float endAlpha, int duration) {
        if (collapseSet != null) {
            collapseSet.cancel();
        }
        collapseSet = new AnimatorSet();
        ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{fromHeight, toHeight});
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                int height = ((Integer) animation.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = height;
                container.setLayoutParams(layoutParams);
                container.setVisibility(View.VISIBLE);
                if (height == toHeight) {
                    if (visibleOnEnd) {
                        container.setVisibility(View.VISIBLE);
                    } else {
                        container.setVisibility(View.GONE);
                    }
                }
            }
        });
        collapseSet.setDuration((long) duration);
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(heightAnimator);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", new float[]{startAlpha, endAlpha});
        ObjectAnimator.ofFloat(container, "scaleY", new float[]{endAlpha});
        // Only the height and alpha animators go into the set.
        animators.add(alphaAnimator);
        collapseSet.playTogether(animators);
        collapseSet.start();
    }
}
