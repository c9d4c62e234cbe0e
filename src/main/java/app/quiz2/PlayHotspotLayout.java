/*
 * Resizes the hotspot container, getPercentRelativeLayout, so that it has the bitmap's aspect
 * ratio within getImageView14. It centers the container and records the params in layouts[0] for
 * whoever passed the array.
 */
package app.quiz2;

import android.graphics.Bitmap;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.parfois.linky.R;

public final class PlayHotspotLayout
implements Runnable {
    public final HotspotHolder holder;
    public final Bitmap bitmap;
    public final PercentRelativeLayout.LayoutParams[] layouts;

    public PlayHotspotLayout(HotspotHolder hotspotHolder, Bitmap bitmap, PercentRelativeLayout.LayoutParams[] layouts) {
        this.holder = hotspotHolder;
        this.bitmap = bitmap;
        this.layouts = layouts;
    }

    @Override
    public final void run() {
        float ratio = (float) this.bitmap.getWidth() / this.bitmap.getHeight();
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        // For a wide or square image the width matches the parent and the height is scaled down
        // from the view's width. For example, a 1000x500 bitmap in a 720 px wide view yields a 360
        // px tall container, edges aligned left and right.
        if (width >= height) {
            int scaledHeight = (int)(this.holder.presenter.screen.getImageView14().getWidth() / ratio);
            this.layouts[0] = new PercentRelativeLayout.LayoutParams(-1, scaledHeight);
            this.layouts[0].addRule(5, R.id.img_play_hotspot);
            this.layouts[0].addRule(7, R.id.img_play_hotspot);
        } else {
            // For a tall image the height matches the parent, and the width is the view's height
            // times the ratio, edges aligned top and bottom.
            int scaledWidth = (int)(this.holder.presenter.screen.getImageView14().getHeight() * ratio);
            this.layouts[0] = new PercentRelativeLayout.LayoutParams(scaledWidth, -1);
            this.layouts[0].addRule(6, R.id.img_play_hotspot);
            this.layouts[0].addRule(8, R.id.img_play_hotspot);
        }
        // Centering applies to both branches, and requestLayout re-runs layout with the new
        // params.
        this.layouts[0].addRule(13);
        this.holder.presenter.screen.getPercentRelativeLayout().setLayoutParams(this.layouts[0]);
        this.holder.presenter.screen.getPercentRelativeLayout().requestLayout();
    }
}
