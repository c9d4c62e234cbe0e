/*
 * Handles clicks on a course card: the holder and an action code are fixed when the listener is
 * built, and each click reads the card's current course code and context from that holder. Action
 * 0 and action 1 each send one click event through DensityUtils, while every other value logs a
 * click, plays haptic feedback on the like icon and refreshes that icon.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.keys.DensityUtils;

public class ActionClickListener implements View.OnClickListener {
    public final CourseCardViewHolder holder;
    public final int action;

    public ActionClickListener(CourseCardViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The action value is compared by number only, so any code other than 0 or 1, negative
        // ones included, falls through to the like branch.
        switch (action) {
            case 0 :
                CourseCardViewHolder courseCardViewHolder = holder;
                String url = courseCardViewHolder.course.getCode();
                Context context = courseCardViewHolder.context;
                DensityUtils.sendClickIndex(0, context, url);
                break;
            case 1 :
                courseCardViewHolder = holder;
                url = courseCardViewHolder.course.getCode();
                DensityUtils.sendClickClose(courseCardViewHolder.context, url);
                break;
            default:
                courseCardViewHolder = holder;
                url = courseCardViewHolder.course.getCode();
                context = courseCardViewHolder.context;
                DensityUtils.sendClickIndex(5, context, url);
                courseCardViewHolder.likeIcon.performHapticFeedback(16, 2);
                // The icon is redrawn from the item's current liked state; this listener does not
                // change that state itself.
                courseCardViewHolder.updateLikeIcon(courseCardViewHolder.item);
                // The Lottie view is shown and played only when the item is liked, so a click on
                // an unliked item redraws the icon without any animation.
                if (courseCardViewHolder.item.isLiked()) {
                    LottieAnimationView lottieAnimationView = courseCardViewHolder.lottieView;
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.playAnimation();
                }
                break;
        }
    }
}
