/*
 * Click listener that sends a click index with the holder's course code through DensityUtils, with
 * the index chosen by the action passed in.
 */
package app.ui2;

import android.view.View;

import app.keys.DensityUtils;

public final class ProgressClickListener implements View.OnClickListener {
    public final int action;
    public final CourseCardViewHolder holder;

    public ProgressClickListener(CourseCardViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 sends index 2, and any other action sends index 1.
        switch (this.action) {
            case 0:
                DensityUtils.sendClickIndex(2, this.holder.context, this.holder.course.getCode());
                return;
            default:
                DensityUtils.sendClickIndex(1, this.holder.context, this.holder.course.getCode());
        }
    }
}
