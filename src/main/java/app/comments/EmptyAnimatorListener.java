/*
 * Animator listener whose end callback only calls the adapter's default, so it reacts to nothing.
 */
package app.comments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EmptyAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
