/*
 * Shows the banner's divider and, when the adapter's start index exceeds the holder's measured
 * height, sizes it to screen width and the difference. Example: start index 800 and height 500
 * give a 300 px divider.
 */
package app.ui2;

import android.view.View;
import android.widget.RelativeLayout;

import app.smartlist.SmartListAdapter;
import app.ui.ScreenUtils;

public final class RelativeResizeRunnable implements Runnable {
    public final BannerViewHolder host;

    public RelativeResizeRunnable(BannerViewHolder bannerViewHolder) {
        this.host = bannerViewHolder;
    }

    @Override
    public final void run() {
        BannerViewHolder bannerViewHolder = this.host;
        int measuredHeight = bannerViewHolder.itemView.getMeasuredHeight();
        bannerViewHolder.divider.setVisibility(View.VISIBLE);
        // Otherwise the divider is shown with its current layout params; before measurement the
        // height reads 0.
        if (((SmartListAdapter) bannerViewHolder.listener).getStartIndex() > measuredHeight) {
            int startIndex = ((SmartListAdapter) bannerViewHolder.listener).getStartIndex() - measuredHeight;
            bannerViewHolder.divider.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(bannerViewHolder.context), startIndex));
        }
    }
}
