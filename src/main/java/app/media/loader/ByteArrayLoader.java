/*
 * Turns a byte array model into a fetcher over those bytes; the factory builds a new loader with
 * no dependencies on every call.
 */
package app.media.loader;

import android.content.Context;

import java.io.InputStream;

import app.media.fetch.ByteArrayFetcher;
import app.media.fetch.MediaFetcher;
import app.media.model.MediaLoader;
import app.media.model.MediaLoaderFactory;
import app.media.model.MultiLoaderFactory;

public final class ByteArrayLoader implements MediaLoader {
    @Override
    public MediaFetcher getFetcher(int width, int height, Object o) {
        // The model must be a byte[], since any other type throws ClassCastException here; the
        // requested width and height are not used.
        byte[] bytes = (byte[]) o;
        return new ByteArrayFetcher(bytes, "");
    }

    public static final class Factory implements MediaLoaderFactory<byte[], InputStream> {

        @Override
        public MediaLoader<byte[], InputStream> build(Context context, MultiLoaderFactory multiFactory) {
            return new ByteArrayLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
