/*
 * Animation listener for the menu activity. When the animation starts, it swaps the toggle icon to
 * the x drawable and makes the menu panel visible. When it ends, it makes the overlay INVISIBLE,
 * which keeps the overlay's layout space. Repeats do nothing.
 */
package app.challenges;

import android.view.View;
import android.view.animation.Animation;

import com.zenmeren.wikiquiz.menu.MenuNewActivity;
import com.parfois.linky.R;

import androidx.core.content.ContextCompat;

public final class MenuAnimationListener implements Animation.AnimationListener {

    public final MenuNewActivity activity;

    public MenuAnimationListener(MenuNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.toggleIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tabler_icon_x));
        activity.menuPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.overlay.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
