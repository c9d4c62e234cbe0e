/*
 * Animation listener that sets the activity's overlayView to GONE once the animation ends, so the
 * view no longer takes layout space. Start and repeat events are ignored.
 */
package app.challenges;

import android.view.View;
import android.view.animation.Animation;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {

    public final MenuActivity activity;

    public HideOnAnimationEndListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
