/*
 * Course card click handler with the same shape as CourseDetailsClickListener, but with only two
 * branches.
 */
package app.ui2;

import android.view.View;

import app.keys.DensityUtils;

/**
 * Course card clicks: action 1 (the index icon) opens the course link at its index (mode 0), any
 * other action (the card itself) opens the course.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final CourseCardViewHolder holder;

    public NavigationClickListener(CourseCardViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Only action 1 takes the index call. Action 0 and every other code fall through to
        // sendClickClose, whereas CourseDetailsClickListener sends mode 1 for action 0.
        switch (this.action) {
            case 1:
                DensityUtils.sendClickIndex(0, this.holder.context, this.holder.course.getCode());
                return;
            default:
                DensityUtils.sendClickClose(this.holder.context, this.holder.course.getCode());
        }
    }
}
