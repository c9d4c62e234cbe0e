/*
 * Swaps the like button and the heart animation around an animation. The button is hidden when the
 * animation starts; at the end the button comes back and the heart animation view is hidden. A
 * cancelled animator also reaches onAnimationEnd, so cancelling restores the button too.
 */
package app.documents;

import android.animation.Animator;
import android.view.View;

public final class ToggleViewAnimatorListener implements Animator.AnimatorListener {
    public final DocumentActionBar fragment;

    public ToggleViewAnimatorListener(DocumentActionBar fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        DocumentActionBar fragment = this.fragment;
        fragment.likeButton.setVisibility(View.VISIBLE);
        fragment.heartAnimation.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.fragment.likeButton.setVisibility(View.GONE);
    }
}
