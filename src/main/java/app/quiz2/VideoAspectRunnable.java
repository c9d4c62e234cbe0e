/*
 * Sizes percentRelativeLayout2 to the bitmap's shape. Its width is the bitmap's aspect ratio times
 * the current height of imageView42, its height matches the parent, and the box is centered.
 */
package app.quiz2;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

/**
 * Runnable que ajusta el ancho del contenedor a partir de la altura de la imagen,
 * manteniendo la proporción del bitmap.
 */
public final class VideoAspectRunnable implements Runnable {
    public final HotspotHolder imageTarget;
    public final Bitmap bitmap;
    public final PercentRelativeLayout.LayoutParams[] layoutParams;

    public VideoAspectRunnable(HotspotHolder imageTarget, Bitmap bitmap, PercentRelativeLayout.LayoutParams[] layoutParams) {
        this.imageTarget = imageTarget;
        this.bitmap = bitmap;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        // For example, a 1280x720 bitmap and an image height of 540 give a width of 960. Before
        // imageView42 is laid out its height is 0, which gives a width of 0.
        float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        int scaledWidth = (int) (aspectRatio * (float) imageTarget.presenter.screen.getImageView42().getHeight());
        PercentRelativeLayout.LayoutParams params = new PercentRelativeLayout.LayoutParams(scaledWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        // The new params are stored in the shared one-element array, so the caller can read them
        // after this runs.
        layoutParams[0] = params;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageTarget.presenter.screen.getPercentRelativeLayout2().setLayoutParams(layoutParams[0]);
        imageTarget.presenter.screen.getPercentRelativeLayout2().requestLayout();
        imageTarget.presenter.screen.getPercentRelativeLayout2().setLayoutParams(layoutParams[0]);
        imageTarget.presenter.screen.getPercentRelativeLayout2().requestLayout();
    }
}
