/*
 * Runs after the banner row is measured. It shows the divider and, when the adapter's start index
 * is larger than the row's measured height, stretches the divider at full screen width to fill the
 * gap.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import app.smartlist.SmartListAdapter;
import app.ui.ScreenUtils;

public final class ScrollerHeightRunnable implements Runnable {

    public final BannerHolder holder;


    public ScrollerHeightRunnable(BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        var scrollHeight = holder.itemView.getMeasuredHeight();
        holder.divider.setVisibility(View.VISIBLE);
        // holder.listener must be a SmartListAdapter, or the cast throws. Example: start index 800
        // and measured height 500 give a divider 300 tall.
        if (((SmartListAdapter) holder.listener).getStartIndex() > scrollHeight) {
            int height = ((SmartListAdapter) holder.listener).getStartIndex() - scrollHeight;
            int width = ScreenUtils.getScreenWidth(holder.context);
            var params = new LinearLayout.LayoutParams(width, height);
            holder.divider.setLayoutParams(params);
        }
    }
}
