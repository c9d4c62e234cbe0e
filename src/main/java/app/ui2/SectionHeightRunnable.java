/*
 * Runs after a section header is measured. It shows the header's divider and, when the adapter's
 * start index exceeds the header's measured height, sets the divider to that difference at full
 * screen width.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.smartlist.SmartListAdapter;
import app.ui.ScreenUtils;

public final class SectionHeightRunnable implements Runnable {
    public final SectionHeaderHolder holder;
    public final Context context;
    public SectionHeightRunnable(SectionHeaderHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }
    @Override
    public final void run() {
        // Must run after measuring; before that the height reads 0 and the divider would take the
        // whole start index.
        int decoratorConstraint = holder.itemView.getMeasuredHeight();
        holder.dividerView.setVisibility(View.VISIBLE);
        // The callback must be a SmartListAdapter. Example: start index 600 and height 150 give a
        // divider 450 tall; an index of 150 or less leaves the divider's size unchanged.
        if(((SmartListAdapter) holder.callback).getStartIndex() > decoratorConstraint) {
            int height = ((SmartListAdapter) holder.callback).getStartIndex() - decoratorConstraint;
            int width = ScreenUtils.getScreenWidth(context);
            var params = new LinearLayout.LayoutParams(width, height);
            holder.dividerView.setLayoutParams(params);
        }
    }
}
