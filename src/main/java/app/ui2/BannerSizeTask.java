/*
 * Once the row has been measured, shows a divider that fills the gap between the row's height and
 * the adapter's start index.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.smartlist.SmartListAdapter;
import app.ui.ScreenUtils;

public final class BannerSizeTask implements Runnable {
    public final ImageBannerHolder holder;
    public final Context context;

    public BannerSizeTask(ImageBannerHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void run() {
        ImageBannerHolder holder = this.holder;
        int height = holder.itemView.getMeasuredHeight();

        // The listener must be a SmartListAdapter, or this cast throws.
        int startIndex = ((SmartListAdapter)holder.listener).getStartIndex();

        if (startIndex > height) {
            // Example: a start index of 500 and a measured height of 320 give a divider 180 tall
            // and as wide as the screen. When the start index is not larger than the height, the
            // divider is left unchanged.
            int margin = ((SmartListAdapter)holder.listener).getStartIndex() - height;
            holder.divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(this.context), margin));
            holder.divider.setVisibility(View.VISIBLE);
        }
    }
}
