/*
 * Handles Integer resource-id models by giving BaseResourceLoader the context and the
 * Uri-to-InputStream loader taken from the MultiLoaderFactory. No fetch logic lives here, and the
 * Factory builds a fresh loader on each call and releases nothing.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import app.media.model.BaseResourceLoader;
import app.media.model.MediaLoader;
import app.media.model.MediaLoaderFactory;
import app.media.model.MultiLoaderFactory;

public final class ResourceIdLoader extends BaseResourceLoader<InputStream> {

    public ResourceIdLoader(Context context, MediaLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    public static final class Factory implements MediaLoaderFactory<Integer, InputStream> {

        @Override
        public MediaLoader<Integer, InputStream> build(Context context, MultiLoaderFactory multiFactory) {
            return new ResourceIdLoader(context, multiFactory.buildLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
