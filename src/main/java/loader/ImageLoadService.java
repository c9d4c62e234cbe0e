/*
 * Wraps the library's ImageLoader in a lazily created singleton and adds load, which turns the
 * library's four loading events into the app's BitmapCallback calls. getInstance builds the one
 * instance on first use. load passes no view, so the bitmap only reaches the callback.
 */
package loader;

import android.graphics.Bitmap;
import android.view.View;

import app.quiz2.BitmapCallback;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's one image loader: Universal Image Loader's, configured once by the Application.
 */
public class ImageLoadService extends ImageLoader {
    /**
     * volatile lets a thread that skips the lock see a fully built instance.
     */
    private static volatile ImageLoadService instance;

    /**
     * Protected so other code goes through getInstance.
     */
    protected ImageLoadService() {
    }

    public static ImageLoadService getInstance() {
        // Checked again inside the lock so two threads racing past the first check still create
        // only one instance.
        if (instance == null) {
            synchronized (ImageLoadService.class) {
                if (instance == null) {
                    instance = new ImageLoadService();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the image at url into a bitmap and reports the steps to the callback: onPrepare when
     * the load starts, then onSuccess with the bitmap or onError, and onCleanup if the load is
     * cancelled.
     */
    public void load(String url, final BitmapCallback callback) {
        loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                callback.onPrepare();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onError();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onSuccess(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                callback.onCleanup();
            }
        });
    }
}
