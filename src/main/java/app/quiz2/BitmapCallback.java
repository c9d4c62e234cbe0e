/*
 * Declares four callbacks with no default bodies, so every implementer must supply all of them;
 * HotspotHolder forwards each to a method of its own.
 */
package app.quiz2;

import android.graphics.Bitmap;

/**
 * Receives the steps of one bitmap load from the image loader: onPrepare before it starts,
 * then onSuccess with the bitmap or onError, and onCleanup when the request is cleared.
 */
public interface BitmapCallback {
    void onPrepare();

    void onSuccess(Bitmap bitmap);

    void onError();

    void onCleanup();
}
