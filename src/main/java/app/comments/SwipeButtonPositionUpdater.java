/*
 * Moves a SwipeButton's knob to the animated value of each frame. The value is read from the
 * stored animator rather than the parameter and cast to float, so that animator must produce float
 * values.
 */
package app.comments;

import android.animation.ValueAnimator;

import com.zenmeren.wikiquiz.components.SwipeButton;

public final class SwipeButtonPositionUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SwipeButton button;
    public final ValueAnimator animator;


    public SwipeButtonPositionUpdater(SwipeButton button, ValueAnimator animation) {
        this.button = button;
        this.animator = animation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float position = (float) this.animator.getAnimatedValue();
        button.slideKnob.setX(position);
    }
}
