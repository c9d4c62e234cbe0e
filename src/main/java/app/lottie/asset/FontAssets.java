/*
 * Holds font lookup state for a drawable: the ".ttf" extension, two empty hash maps, an l_2 field,
 * and the AssetManager of the View that hosts the drawable. When the callback is not a View, a
 * warning is logged and assets stays null.
 */
package app.lottie.asset;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.l_2;

import logging.Logger;

import java.util.HashMap;

public final class FontAssets {
    public final String fontExtension;
    public final AssetManager assets;
    public final l_2 pool = new l_2(1);
    public final HashMap fontsByFamily = new HashMap();
    public final HashMap fontsByName = new HashMap();

    public FontAssets(Drawable.Callback callback) {
        this.fontExtension = ".ttf";

        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
        } else
            this.assets = ((View) callback).getContext().getAssets();
    }

}
