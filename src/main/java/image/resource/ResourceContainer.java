/*
 * Holds a decoded result as exactly one of a bitmap resource or a gif resource. The constructor
 * throws IllegalArgumentException when both are set or both are null, so readers can rely on one
 * field being null and the other not.
 */
package image.resource;

import android.graphics.Bitmap;

import app.cache.engine.RecyclableResource;

import gif.GifImage;

public final class ResourceContainer {
    public final RecyclableResource<Bitmap> bitmapResource;
    public final RecyclableResource<GifImage> gifResource;

    public ResourceContainer(RecyclableResource<Bitmap> bitmapResource, RecyclableResource<GifImage> gifResource) {
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;

        if (this.bitmapResource != null && this.gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        } else if (this.bitmapResource == null && this.gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
    }
}
