/*
 * Stretches a banner row with its divider view so the row plus divider reach the height given by
 * the list adapter's start index.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.smartlist.SmartListAdapter;
import app.ui.ScreenUtils;

public final class ResizeRunnable implements Runnable {
    public final Context context;
    public final BannerViewHolder2 holder;


    public ResizeRunnable(BannerViewHolder2 holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void run() {
        // Uses the measured height, so this must run after the row has been laid out. Example: a
        // start index of 900 and a height of 600 give a full-screen-width divider 300 pixels tall;
        // a start index of 600 or less leaves the divider unchanged.
        final int bannerHeight = holder.itemView.getMeasuredHeight();
        // Fill the remaining height below the item with the divider view
        if (((SmartListAdapter) holder.callback).getStartIndex() > bannerHeight) {
            final int dividerPercentage = ((SmartListAdapter) holder.callback).getStartIndex() - bannerHeight;
            holder.dividerView.setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtils.getScreenWidth(context), dividerPercentage));
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }
}
