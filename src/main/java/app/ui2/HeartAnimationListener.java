/*
 * Swaps the static like icon with the heart animation: the icon is hidden while the animation
 * plays, then restored when it ends, with the animation view hidden again. Cancel and repeat do
 * nothing.
 */
package app.ui2;

import android.animation.Animator;
import android.view.View;

public class HeartAnimationListener implements Animator.AnimatorListener {
    public final DocumentViewHolder3 holder;

    public HeartAnimationListener(DocumentViewHolder3 holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // An animation that is cancelled still reaches `onAnimationEnd`, so the icon is restored
        // in that case too.
        DocumentViewHolder3 holder = this.holder;
        holder.likeImage.setVisibility(View.VISIBLE);
        holder.heartAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        holder.likeImage.setVisibility(View.GONE);
    }
}
