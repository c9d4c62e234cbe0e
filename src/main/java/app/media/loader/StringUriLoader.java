/*
 * Handles String models by passing the Uri-to-InputStream loader from the MultiLoaderFactory to
 * BaseStringLoader, and adds no fetch logic of its own. The Factory builds a new loader on each
 * call and has nothing to release.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import app.media.model.BaseStringLoader;
import app.media.model.MediaLoader;
import app.media.model.MediaLoaderFactory;
import app.media.model.MultiLoaderFactory;

public final class StringUriLoader extends BaseStringLoader<InputStream> {
    public StringUriLoader(MediaLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static final class Factory implements MediaLoaderFactory<String, InputStream> {

        @Override
        public MediaLoader<String, InputStream> build(Context context, MultiLoaderFactory multiFactory) {
            return new StringUriLoader(multiFactory.buildLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
