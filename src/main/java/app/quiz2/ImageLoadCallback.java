/*
 * Puts a loaded bitmap into a given ImageView, scaled by center-crop or fit-center as chosen at
 * construction. The prepare, error and cleanup events do nothing.
 */
package app.quiz2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.quiz2.BitmapCallback;

public final class ImageLoadCallback
implements BitmapCallback {
    public final ImageView imageView;
    public final boolean centerCrop;

    public ImageLoadCallback(ImageView view, boolean centerCrop) {
        this.imageView = view;
        this.centerCrop = centerCrop;
    }

    @Override
    public final void onSuccess(Bitmap image) {
        // A null bitmap leaves the view untouched.
        if (image == null) return;
        // Adjusting view bounds lets the view's size follow the bitmap's aspect ratio.
        this.imageView.setAdjustViewBounds(true);
        this.imageView.setScaleType(this.centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        this.imageView.setImageBitmap(image);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onCleanup() {
    }
}
