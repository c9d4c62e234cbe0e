/*
 * Wraps a bitmap resource's bitmap in a GlideBitmapDrawable built with these resources. The
 * drawable is returned inside a resource that also carries the bitmap pool.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.bitmap.GlideBitmapDrawable;
import app.bitmap.GlideBitmapDrawableResource;

import app.cache.engine.RecyclableResource;

import app.pool.BitmapPool;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s
 * into {@link GlideBitmapDrawable}.
 */
public final class GlideBitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, GlideBitmapDrawable> {
    public final Resources resources;
    public final BitmapPool bitmapPool;

    public GlideBitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public RecyclableResource<GlideBitmapDrawable> transcode(RecyclableResource<Bitmap> toTranscode) {
        Bitmap bitmap = toTranscode.get();
        // The state holds the bitmap itself, and a new drawable and resource are created on every
        // call.
        GlideBitmapDrawable.BitmapState bitmapState = new GlideBitmapDrawable.BitmapState(bitmap);
        return new GlideBitmapDrawableResource(new GlideBitmapDrawable(resources, bitmapState), bitmapPool);
    }

    @Override
    public String getId() {
        // Constant id, the same for every instance regardless of resources or pool.
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
