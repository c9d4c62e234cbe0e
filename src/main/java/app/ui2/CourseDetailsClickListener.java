/*
 * Click handler that forwards a course card's context and course code to DensityUtils. It chooses
 * the call by an action code fixed at construction.
 */
package app.ui2;

import android.view.View;

import app.keys.DensityUtils;

/**
 * Opens the course link with a mode chosen by the action code: 0 maps to mode 1, 1 to mode 0,
 * anything else opens without a mode.
 */
public final class CourseDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final CourseCardViewHolder holder;

    public CourseDetailsClickListener(CourseCardViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // The holder's course is read at click time, so a holder that was rebound sends
                // its current course's code.
                DensityUtils.sendClickIndex(1, this.holder.context, this.holder.course.getCode());
                return;
            case 1:
                DensityUtils.sendClickIndex(0, this.holder.context, this.holder.course.getCode());
                return;
            default:
                // Any code other than 0 and 1, negatives included, lands here.
                DensityUtils.sendClickClose(this.holder.context, this.holder.course.getCode());
        }
    }
}
