/*
 * Deduplicates MediaUrl models before building a UrlFetcher. Each URL is looked up in a
 * LoaderCache keyed by the URL with zero width and height, and an equal URL seen earlier is
 * replaced by the cached instance. The Factory owns one cache and passes it to every loader it
 * builds, so all of them share the same entries.
 */
package app.media.loader;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayDeque;

import app.cache.LruCache;
import app.media.fetch.MediaFetcher;
import app.media.fetch.UrlFetcher;
import app.media.model.LoaderCache;
import app.media.model.MediaLoader;
import app.media.model.MediaLoaderFactory;
import app.media.model.MediaUrl;
import app.media.model.MultiLoaderFactory;

public final class CachingUrlLoader implements MediaLoader {
    public final LoaderCache<MediaUrl, MediaUrl> cache;

    public CachingUrlLoader(LoaderCache<MediaUrl, MediaUrl> cache) {
        this.cache = cache;
    }

    @Override
    public MediaFetcher getFetcher(int width, int height, Object o) {
        MediaUrl url = (MediaUrl) o;
        // With no cache, the URL passes to the fetcher unchanged.
        if (cache != null) {
            // Lookup keys come from a shared pool and go back to it after use
            ArrayDeque pool = LoaderCache.Key.pool;
            LoaderCache.Key lookupKey = (LoaderCache.Key) pool.poll();
            if (lookupKey == null) {
                lookupKey = new LoaderCache.Key<>();
            }
            lookupKey.model = url;
            // Width and height are fixed at zero, so one URL maps to one entry whatever size is
            // requested.
            lookupKey.height = 0;
            lookupKey.width = 0;
            LruCache lruCache = cache.lruCache;
            Object found = lruCache.map.get(lookupKey);
            // The lookup key goes back to the pool right after the read, because only a stored
            // entry needs to keep its key.
            pool.offer(lookupKey);
            MediaUrl cached = (MediaUrl) found;
            if (cached == null) {
                // This key becomes the stored entry's key, so it is not offered back to the pool;
                // it may be the lookup key that was returned just above.
                LoaderCache.Key key = (LoaderCache.Key) pool.poll();
                if (key == null) {
                    key = new LoaderCache.Key<>();
                }
                key.model = url;
                key.height = 0;
                key.width = 0;
                lruCache.put(key, url);
            } else {
                // Reusing the cached instance makes equal URLs share one MediaUrl object.
                url = cached;
            }
        }
        return new UrlFetcher(url);
    }

    public static final class Factory implements MediaLoaderFactory<MediaUrl, InputStream> {
        public final LoaderCache<MediaUrl, MediaUrl> cache = new LoaderCache<>();

        @Override
        public MediaLoader<MediaUrl, InputStream> build(Context context, MultiLoaderFactory multiFactory) {
            return new CachingUrlLoader(cache);
        }

        @Override
        public void teardown() {

        }
    }
}
