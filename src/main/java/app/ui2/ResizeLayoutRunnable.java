/*
 * Shows the gallery's divider and, when the adapter's start index exceeds the holder's measured
 * height, sizes it to screen width and the difference. Example: start index 900, height 600 give a
 * 300 px divider.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import app.smartlist.SmartListAdapter;
import app.ui.ScreenUtils;

public final class ResizeLayoutRunnable implements Runnable {
    public final GalleryViewHolder host;

    public ResizeLayoutRunnable(GalleryViewHolder galleryViewHolder) {
        this.host = galleryViewHolder;
    }

    @Override
    public final void run() {
        GalleryViewHolder galleryViewHolder = this.host;
        int measuredHeight = galleryViewHolder.itemView.getMeasuredHeight();
        galleryViewHolder.divider.setVisibility(View.VISIBLE);
        if (((SmartListAdapter) galleryViewHolder.listener).getStartIndex() > measuredHeight) {
            int startIndex = ((SmartListAdapter) galleryViewHolder.listener).getStartIndex() - measuredHeight;
            // LinearLayout params are used here, unlike the banner version, which sets
            // RelativeLayout params.
            galleryViewHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(galleryViewHolder.context), startIndex));
        }
    }
}
