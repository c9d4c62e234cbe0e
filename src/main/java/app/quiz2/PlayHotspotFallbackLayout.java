/*
 * Fits the hotspot container, getPercentRelativeLayout, to the bitmap's aspect ratio inside
 * getImageView14, then centers it. It stores the new layout params in layouts[0] and applies them.
 */
package app.quiz2;

import android.graphics.Bitmap;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.parfois.linky.R;

public final class PlayHotspotFallbackLayout
implements Runnable {
    public final HotspotHolder holder;
    public final Bitmap bitmap;
    public final PercentRelativeLayout.LayoutParams[] layouts;

    public PlayHotspotFallbackLayout(HotspotHolder hotspotHolder, Bitmap bitmap, PercentRelativeLayout.LayoutParams[] layouts) {
        this.holder = hotspotHolder;
        this.bitmap = bitmap;
        this.layouts = layouts;
    }

    @Override
    public final void run() {
        float ratio = (float) this.bitmap.getWidth() / this.bitmap.getHeight();
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        // When the width is at least the height, the container fills the parent's width, gets
        // height = view width / ratio, and aligns its left and right edges to the image.
        if (width >= height) {
            int scaledHeight = (int)(this.holder.presenter.screen.getImageView14().getWidth() / ratio);
            this.layouts[0] = new PercentRelativeLayout.LayoutParams(-1, scaledHeight);
            this.layouts[0].addRule(5, R.id.img_play_hotspot);
            this.layouts[0].addRule(7, R.id.img_play_hotspot);
        } else {
            // A 300x600 bitmap has ratio 0.5, so in a view 800 px tall the container gets 400 px
            // of width, fills the parent's height, and aligns its top and bottom to the image.
            int scaledWidth = (int)(this.holder.presenter.screen.getImageView14().getHeight() * ratio);
            this.layouts[0] = new PercentRelativeLayout.LayoutParams(scaledWidth, -1);
            this.layouts[0].addRule(6, R.id.img_play_hotspot);
            this.layouts[0].addRule(8, R.id.img_play_hotspot);
        }
        // Rule 13 centers the container in its parent; requestLayout then makes the new params
        // take effect.
        this.layouts[0].addRule(13);
        this.holder.presenter.screen.getPercentRelativeLayout().setLayoutParams(this.layouts[0]);
        this.holder.presenter.screen.getPercentRelativeLayout().requestLayout();
    }
}
