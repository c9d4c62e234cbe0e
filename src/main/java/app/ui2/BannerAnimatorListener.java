/*
 * Hides a card's like icon while an animation runs, then on end shows the icon again and hides the
 * Lottie view.
 */
package app.ui2;

import android.animation.Animator;
import android.view.View;

public final class BannerAnimatorListener implements Animator.AnimatorListener {
    public final CourseCardViewHolder holder;

    public BannerAnimatorListener(CourseCardViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Left empty because Android calls onAnimationEnd after a cancel, and that restores the icon.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.holder.likeIcon.setVisibility(View.VISIBLE);
        this.holder.lottieView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {}

    @Override
    public final void onAnimationStart(Animator animation) {
        this.holder.likeIcon.setVisibility(View.GONE);
    }
}
