/*
 * Sizes the hotspot detail container to the bitmap's aspect ratio inside the detail image view,
 * getImageView42. It then centers the container and applies the layout to
 * getPercentRelativeLayout2 when that view exists. The new params are written into layouts[0], so
 * the caller holding the array can read them afterwards.
 */
package app.quiz2;

import android.graphics.Bitmap;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.parfois.linky.R;

public final class PlayDetailHotspotLayout
implements Runnable {
    public final HotspotHolder holder;
    public final Bitmap bitmap;
    public final PercentRelativeLayout.LayoutParams[] layouts;

    public PlayDetailHotspotLayout(HotspotHolder hotspotHolder, Bitmap bitmap, PercentRelativeLayout.LayoutParams[] layouts) {
        this.holder = hotspotHolder;
        this.bitmap = bitmap;
        this.layouts = layouts;
    }

    @Override
    public final void run() {
        float ratio = (float) this.bitmap.getWidth() / this.bitmap.getHeight();
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        // For a landscape or square bitmap the container matches the parent's width, and its
        // height is the image view's width divided by the ratio. For example, a 400x200 bitmap in
        // a 600 px wide view gives 600 / 2.0 = 300 px. Rules 5 and 7 align its left and right
        // edges to the image.
        if (width >= height) {
            int scaledHeight = (int)(this.holder.presenter.screen.getImageView42().getWidth() / ratio);
            this.layouts[0] = new PercentRelativeLayout.LayoutParams(-1, scaledHeight);
            this.layouts[0].addRule(5, R.id.img_play_hotspot_detail);
            this.layouts[0].addRule(7, R.id.img_play_hotspot_detail);
        } else {
            // For a portrait bitmap the container matches the parent's height, and its width is
            // the view height times the ratio. Rules 6 and 8 align its top and bottom to the
            // image.
            int scaledWidth = (int)(this.holder.presenter.screen.getImageView42().getHeight() * ratio);
            this.layouts[0] = new PercentRelativeLayout.LayoutParams(scaledWidth, -1);
            this.layouts[0].addRule(6, R.id.img_play_hotspot_detail);
            this.layouts[0].addRule(8, R.id.img_play_hotspot_detail);
        }
        // Rule 13 centers the container in its parent for both orientations.
        this.layouts[0].addRule(13);
        if (this.holder.presenter.screen.getPercentRelativeLayout2() != null) {
            this.holder.presenter.screen.getPercentRelativeLayout2().setLayoutParams(this.layouts[0]);
            this.holder.presenter.screen.getPercentRelativeLayout2().requestLayout();
        }
    }
}
