/*
 * Listener for the heart animation: start hides likeButton, end shows it again and removes
 * heartAnimation from the layout, and cancel and repeat change nothing.
 */
package app.documents;

import android.animation.Animator;
import android.view.View;

/**
 * The heart animation of the action bar's like button: the button hides while it plays and comes
 * back when it ends.
 */
public final class HeartAnimationListener implements Animator.AnimatorListener {
    public final DocumentActionBar bar;

    public HeartAnimationListener(DocumentActionBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // INVISIBLE rather than GONE keeps the button's space, so the bar does not reflow while
        // the heart plays.
        bar.likeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.likeButton.setVisibility(View.VISIBLE);
        bar.heartAnimation.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
