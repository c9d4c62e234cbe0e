/*
 * Swaps the activity's like icon and like animation views around an animation run: the icon is
 * hidden while the animation runs.
 */
package app.pathdetail.handlers;

import android.animation.Animator;
import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class PathContentAnimatorListener implements Animator.AnimatorListener
{

    private final PathDetailActivity activity;

    public PathContentAnimatorListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        this.activity.likeIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Android's Animator calls onAnimationEnd after onAnimationCancel, so a cancelled run also
        // shows the icon again and hides the animation view.
        this.activity.likeIcon.setVisibility(View.VISIBLE);
        this.activity.likeAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

}
