/*
 * Handles java.net.URL models by giving BaseUrlLoader the MediaUrl-to-InputStream loader taken
 * from the MultiLoaderFactory. The Factory builds a new loader on each call and has nothing to
 * release.
 */
package app.media.loader;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import app.media.model.BaseUrlLoader;
import app.media.model.MediaLoader;
import app.media.model.MediaLoaderFactory;
import app.media.model.MediaUrl;
import app.media.model.MultiLoaderFactory;

public final class UrlLoader extends BaseUrlLoader<InputStream> {
    public UrlLoader(MediaLoader<MediaUrl, InputStream> stringUrlLoader) {
        super(stringUrlLoader);
    }

    public static final class Factory implements MediaLoaderFactory<URL, InputStream> {

        @Override
        public MediaLoader<URL, InputStream> build(Context context, MultiLoaderFactory factories) {
            return new UrlLoader(factories.buildLoader(MediaUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
