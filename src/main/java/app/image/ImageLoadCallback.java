/*
 * Three callbacks an image loader reports to; none has a default, so implementers supply all
 * three.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * Follows one image load: started, the bitmap once it is ready, stopped.
 */
public interface ImageLoadCallback {
    void onStart();

    void onBitmapReady(Bitmap bitmap);

    void onStop();
}
