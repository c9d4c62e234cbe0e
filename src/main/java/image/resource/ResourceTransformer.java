/*
 * Applies a size transformation to a ResourceContainer. It uses the bitmap transformation for
 * bitmap containers and, for gif containers, a gif transformation built from that same bitmap
 * transformation and a bitmap pool. A new ContainerResource is returned only when the inner
 * transformation hands back a resource not equal to its input. Otherwise the input resource is
 * returned unchanged.
 */
package image.resource;

import android.graphics.Bitmap;

import app.cache.engine.RecyclableResource;
import app.transform.Transformation;

import gif.GifImage;
import gif.GifImageTransformation;

import pool.BitmapCache;

public final class ResourceTransformer implements Transformation<ResourceContainer> {
    public final Transformation<Bitmap> bitmapTransformation;
    public final Transformation<GifImage> gifTransformation;

    @Override
    public final RecyclableResource<ResourceContainer> transform(RecyclableResource<ResourceContainer> resource, int outWidth, int outHeight){

        RecyclableResource<Bitmap> bitmap = resource.get().bitmapResource;
        RecyclableResource<GifImage> gif = resource.get().gifResource;

        // The bitmap path returns in both of its branches, so a bitmap container never reaches the
        // gif branch.
        if (bitmap != null && bitmapTransformation != null) {
            RecyclableResource<Bitmap> transformedBitmap = bitmapTransformation.transform(bitmap, outWidth, outHeight);
            if (!bitmap.equals(transformedBitmap)) {
                // gifResource is null here because a container holds only one resource, so the new
                // container again holds just the transformed bitmap.
                ResourceContainer container = new ResourceContainer(transformedBitmap, resource.get().gifResource);
                return new ContainerResource(container);
            }
            return resource;
        }

        if (gif != null && gifTransformation != null) {
            RecyclableResource<GifImage> transform = gifTransformation.transform(gif, outWidth, outHeight);
            ResourceContainer container ;

            // Equality with the input decides whether anything changed. An equal result keeps the
            // original wrapper.
            if (!gif.equals(transform)) {
                container = new ResourceContainer(resource.get().bitmapResource, transform);
                resource = new ContainerResource(container);
            }

        }

        return resource;
    }

    @Override
    public final String getId() {
        // The id comes from the bitmap transformation alone.
        return bitmapTransformation.getId();
    }

    public ResourceTransformer(Transformation bitmapTransformation, BitmapCache bitmapPool) {
        // The gif transformation is built from the same bitmap transformation and pool that are
        // passed in here.
        GifImageTransformation gifImageTransformation = new GifImageTransformation(bitmapTransformation, bitmapPool);
        this.bitmapTransformation = (Transformation<Bitmap>) bitmapTransformation;
        this.gifTransformation = gifImageTransformation;
    }
}
