package com.zenmeren.wikiquiz.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.parfois.linky.R;

/**
 * Slides the menu panel in from the right and hides the loading view once the slide finishes.
 */
public final class StartEnterAnimationRunnable implements Runnable {
    public final MenuNewActivity activity;

    public StartEnterAnimationRunnable(MenuNewActivity menuNewActivity) {
        this.activity = menuNewActivity;
    }

    @Override
    public final void run() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.new_enter_from_right);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public final void onAnimationEnd(Animation animation) {
                // The loading view stops taking space only after the animation
                // ends.
                StartEnterAnimationRunnable.this.activity.loadingView.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                // The panel is made visible at the start so the slide-in can
                // be seen, and the chevron is switched to point left.
                StartEnterAnimationRunnable.this.activity.menuPanel.setVisibility(View.VISIBLE);
                StartEnterAnimationRunnable.this.activity.chevronView.setImageDrawable(ContextCompat.getDrawable(StartEnterAnimationRunnable.this.activity, R.drawable.tabler_icon_chevron_left));
            }
        });
        this.activity.menuPanel.startAnimation(loadAnimation);
    }
}
