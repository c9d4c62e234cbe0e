/*
 * Sizes the parent's divider after the item is measured. The divider is always made visible, and
 * when the adapter's start index exceeds the item's measured height it gets the full screen width
 * and the difference as its height. For example, a start index of 600 and a height of 200 give a
 * 400-pixel divider. It must run after measurement, because getMeasuredHeight returns 0 before
 * then.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import app.smartlist.SmartListAdapter;
import app.ui.ScreenUtils;

public final class ExpandRunnable implements Runnable {
    public final DecoratedItemHolder parent;

    public ExpandRunnable(DecoratedItemHolder parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {

        int height = this.parent.itemView.getMeasuredHeight();

        parent.divider.setVisibility(View.VISIBLE);

        // The listener must be a SmartListAdapter; when the start index is not larger, the divider
        // keeps its current layout params.
        if (((SmartListAdapter) parent.listener).getStartIndex() > height) {

            int remaining = ((SmartListAdapter) parent.listener).getStartIndex() - height ;
            parent.divider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(parent.context), remaining));

        }

    }
}
