/*
 * Static helpers that read the current pixel width and height from the context's display metrics,
 * and the device maker and model from Build.
 */
package app.ui;

import android.content.Context;
import android.os.Build;

/**
 * Screen size in pixels and the device name sent to the web service.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceInfo(Context context) {
        // The context argument is not used.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
