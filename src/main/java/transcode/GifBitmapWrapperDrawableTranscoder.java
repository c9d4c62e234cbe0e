/*
 * Turns a decoded gif-or-bitmap wrapper into one drawable resource. Still images are delegated to
 * the bitmap drawable transcoder, and gif content passes through without conversion. The generic
 * casts only change compile-time types; erasure means no runtime check happens, so the result's
 * real element type depends on the branch taken.
 */
package transcode;

import android.graphics.Bitmap;

import app.bitmap.GlideBitmapDrawable;

import app.cache.engine.RecyclableResource;

import app.drawable.AnimatableDrawable;
import app.drawable.GifDrawable;

import app.gifbitmap.GifBitmapWrapper;

/**
 * A ResourceTranscoder that transcodes a {@link GifBitmapWrapper} through its bitmap resource when it has one
 * and returns its gif resource otherwise.
 */
public final class GifBitmapWrapperDrawableTranscoder implements ResourceTranscoder<GifBitmapWrapper, AnimatableDrawable> {
    /**
     * Converts the wrapper's bitmap resource into a drawable resource when one is present.
     */
    public final ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapDrawableResourceTranscoder;

    /**
     * Requires the concrete bitmap drawable transcoder but stores it under the interface type.
     */
    public GifBitmapWrapperDrawableTranscoder(GlideBitmapDrawableTranscoder bitmapDrawableResourceTranscoder) {
        this.bitmapDrawableResourceTranscoder =  bitmapDrawableResourceTranscoder;
    }

    @Override
    public RecyclableResource<AnimatableDrawable> transcode(RecyclableResource<GifBitmapWrapper> toTranscode) {
        GifBitmapWrapper gifBitmap = toTranscode.get();
        RecyclableResource<Bitmap> bitmapResource = gifBitmap.bitmapResource;

        final RecyclableResource<? extends Object> result;
        // A present bitmap resource wins over any gif resource the wrapper also holds.
        if (bitmapResource != null) {
            @SuppressWarnings("unchecked")
            final RecyclableResource<GlideBitmapDrawable> bitmapDrawableResource = (RecyclableResource<GlideBitmapDrawable>) bitmapDrawableResourceTranscoder.transcode(bitmapResource);
            result = bitmapDrawableResource;
        } else {
            @SuppressWarnings({"unchecked", "rawtypes"})
            final RecyclableResource<GifDrawable> gifDrawableResource = (RecyclableResource<GifDrawable>) (RecyclableResource) gifBitmap.gifResource;
            result = gifDrawableResource;
        }

        @SuppressWarnings("unchecked")
        final RecyclableResource<AnimatableDrawable> res = (RecyclableResource<AnimatableDrawable>) result;
        return res;
    }

    @Override
    public String getId() {
        // Fixed identifier naming this transcoder, independent of the wrapped bitmap transcoder's
        // id.
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
