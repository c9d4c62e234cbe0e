/*
 * Decodes an ImageSource into a ResourceContainer that holds either an animated gif or a bitmap.
 * load borrows a scratch byte buffer from the shared pool, hands it to decodeResource and returns
 * it to the pool afterwards. For a source with a stream, decodeResource reads the image type from
 * the stream header and rewinds. A GIF type goes to the gif decoder first. Any other type, or a
 * gif decode that yields nothing, goes to the bitmap decoder on the same rewound stream. A source
 * without a stream goes straight to the bitmap decoder.
 */
package image.resource;

import android.graphics.Bitmap;

import app.cache.ByteArrayPool;
import app.cache.engine.RecyclableResource;
import app.transform.DataLoader;

import bitmap.ImageTypeParser;
import bitmap.MarkableInputStream;
import bitmap.PooledBitmapResource;

import gif.GifImage;

import java.io.IOException;
import java.io.InputStream;

import pool.BitmapCache;

import source.ImageSource;

public final class ImageDecoder implements DataLoader<ImageSource, ResourceContainer> {
    /**
     * Built lazily by getId from both decoder ids, then reused.
     */
    public String cachedId;
    public final DataLoader<ImageSource, Bitmap> bitmapDecoder;
    public final DataLoader<InputStream, GifImage> gifDecoder;
    /**
     * Single-frame gifs hand their first frame to this pool through PooledBitmapResource.
     */
    public final BitmapCache bitmapPool;

    static {
        new GifDecoderKey();
        new BitmapDecoderKey();
    }

    public static final class GifDecoderKey {
    }

    public static final class BitmapDecoderKey {
    }

    @Override
    public final RecyclableResource load(int width, int height, Object source) throws IOException {
        ImageSource data = (ImageSource) source;
        ByteArrayPool pool = ByteArrayPool.INSTANCE;
        byte[] tempBytes = pool.acquire();
        ResourceContainer container;
        try {
            container = this.decodeResource(data, width, height, tempBytes);
        } finally {
            // Runs in finally, so the buffer goes back to the pool even when decoding throws.
            // decodeResource has finished using it by this point.
            pool.release(tempBytes);
        }

        RecyclableResource resource;
        // A null container means neither decoder produced a result, and load then returns null
        // instead of wrapping it.
        if (container != null) {
            resource = new ContainerResource(container);
        } else {
            resource = null;
        }

        return resource;
    }

    public final ResourceContainer decodeResource(ImageSource data, int width, int height, byte[] tempBytes) throws IOException {
        ResourceContainer container = null;
        InputStream is = data.stream;
        ResourceContainer result;
        if (is != null) {
            // The scratch buffer backs the markable stream so that the header bytes read by the
            // type parser can be replayed.
            MarkableInputStream pushbackStream = new MarkableInputStream(is, tempBytes);
            // Allows up to 2048 bytes to be read before reset. The type parser must stay within
            // that limit for the reset below to work.
            pushbackStream.mark(2048);
            ImageTypeParser imageHeaderParser = new ImageTypeParser(pushbackStream);
            ImageTypeParser.ImageType imageType = imageHeaderParser.getType();
            // Rewinds so that whichever decoder runs next sees the stream from its first byte,
            // header included.
            pushbackStream.reset();

            RecyclableResource gifResource;
            ResourceContainer gifResultContainer;
            if (imageType == ImageTypeParser.ImageType.GIF) {
                gifResource = gifDecoder.load(width, height, pushbackStream);
                ResourceContainer gifContainer;
                if (gifResource != null) {
                    GifImage gifImage = (GifImage) gifResource.get();
                    // a single-frame gif is kept as a plain bitmap
                    if (gifImage.decoder.header.frameCount <= 1) {
                        // A frameCount of 0 also lands here. The container then holds only a
                        // bitmap resource built from the first frame.
                        gifContainer = new ResourceContainer(new PooledBitmapResource(gifImage.state.firstFrame, bitmapPool), null);
                    } else {
                        // Two or more frames keep the gif resource itself.
                        gifContainer = new ResourceContainer(null, gifResource);
                    }
                } else {
                    gifContainer = null;
                }

                gifResultContainer = gifContainer;
            } else {
                gifResultContainer = null;
            }

            RecyclableResource bitmapResource;

            if (gifResultContainer != null) {
                result = gifResultContainer;
                return result;
            }

            // Reached for non-GIF types and for GIFs the gif decoder returned null for. The
            // original source's descriptor is carried over together with the rewound stream.
            bitmapResource = bitmapDecoder.load(width, height, new ImageSource(pushbackStream, data.descriptor));
            if (bitmapResource != null) {
                container = new ResourceContainer(bitmapResource, null);
            }

            return container;

        }
        else {
            // With no stream, the source is passed through unchanged and no type check or rewind
            // happens.
            RecyclableResource bitmapResource = bitmapDecoder.load(width, height, data);
            if (bitmapResource != null) {
                result = new ResourceContainer(bitmapResource, null);
                return result;
            }

            return container;
        }
    }

    @Override
    public final String getId() {
        // Computed once, as the gif decoder's id followed by the bitmap decoder's id, so changing
        // either decoder changes this id.
        if (this.cachedId == null) {
            this.cachedId = this.gifDecoder.getId() + this.bitmapDecoder.getId();
        }

        return this.cachedId;
    }

    public ImageDecoder(DataLoader<ImageSource, Bitmap> bitmapDecoder, DataLoader<InputStream, GifImage> gifDecoder, BitmapCache bitmapPool) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
    }
}
