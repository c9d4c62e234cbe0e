/*
 * Hides a SwipeButton's swipe hint when the animation it listens to ends, using GONE so that the
 * hint also stops taking up layout space.
 */
package app.comments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenmeren.wikiquiz.components.SwipeButton;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final SwipeButton button;

    public HideOnAnimationEndListener(SwipeButton parent) {
        this.button = parent;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        button.swipeHint.setVisibility(View.GONE);
    }
}
