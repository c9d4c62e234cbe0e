/*
 * Records where a drawable's images come from: a folder prefix, the Context of the hosting View,
 * and a map of image assets keyed by string. When the callback is not a View, a warning is logged,
 * context stays null, and the given map is replaced by a new empty one.
 */
package app.lottie.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.LottieImageAsset;

public final class ImageAssets {
    public static final Object lock = new Object();
    public final String imageFolder;
    public final Context context;
    public final Map<String, LottieImageAsset> images;

    public ImageAssets(Drawable.Callback callback, String fileName, Map images) {
        // A non-empty name without a trailing slash gets one, so "images" becomes "images/" while
        // "images/" stays unchanged. Null or empty names are kept as they are.
        if (!TextUtils.isEmpty(fileName) && fileName.charAt(fileName.length() - 1) != '/')
            this.imageFolder = fileName.concat("/");
        else
            this.imageFolder = fileName;

        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap();
            this.context = null;
        } else {
            this.context = ((View) callback).getContext();
            this.images = images;
        }
    }

}
