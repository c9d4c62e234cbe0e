/*
 * Loads InputStreams for Uri models: the base class receives the loader for MediaUrl models, and
 * this subclass only supplies the fetchers for asset paths and for other local URIs. The Factory
 * builds a new loader on each call from whatever the shared MultiLoaderFactory returns for the
 * MediaUrl-to-InputStream pair.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import app.media.fetch.AssetFetcher;
import app.media.fetch.LocalUriFetcher;
import app.media.fetch.MediaFetcher;
import app.media.model.BaseUriLoader;
import app.media.model.MediaLoader;
import app.media.model.MediaLoaderFactory;
import app.media.model.MediaUrl;
import app.media.model.MultiLoaderFactory;

public final class AssetUriLoader extends BaseUriLoader<InputStream> {
    public AssetUriLoader(Context context, MediaLoader<MediaUrl, InputStream> UrlLoader) {
        super(context, UrlLoader);
    }

    @Override
    public MediaFetcher<InputStream> getAssetFetcher(Context context, String path) {
        // The fetcher receives only the application's AssetManager, not the caller's context, so
        // it keeps no reference to that context.
        return new AssetFetcher(context.getApplicationContext().getAssets(), path);
    }

    @Override
    public MediaFetcher<InputStream> getLocalFetcher(Context context, Uri uri) {
        return new LocalUriFetcher(context, uri);
    }

    public static final class Factory implements MediaLoaderFactory<Uri, InputStream> {

        @Override
        public MediaLoader<Uri, InputStream> build(Context context, MultiLoaderFactory multiFactory) {
            return new AssetUriLoader(context, multiFactory.buildLoader(MediaUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
