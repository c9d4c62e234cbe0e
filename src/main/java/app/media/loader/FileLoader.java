/*
 * Handles File models by passing the Uri-to-InputStream loader from the MultiLoaderFactory to
 * BaseFileLoader, and adds no fetch logic of its own. The Factory builds a new loader on each call
 * and has nothing to release.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import app.media.model.BaseFileLoader;
import app.media.model.MediaLoader;
import app.media.model.MediaLoaderFactory;
import app.media.model.MultiLoaderFactory;

public final class FileLoader extends BaseFileLoader<InputStream> {
    public FileLoader(MediaLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static final class Factory implements MediaLoaderFactory<File, InputStream> {

        @Override
        public MediaLoader<File, InputStream> build(Context context, MultiLoaderFactory multiFactory) {
            return new FileLoader(multiFactory.buildLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
