/*
 * Lets a raw InputStream be decoded by ImageDecoder. It wraps the stream in an ImageSource with a
 * null descriptor, so a non-null stream always takes the decoder's type-checking stream path. It
 * reports the wrapped decoder's id as its own.
 */
package image.resource;

import app.cache.engine.RecyclableResource;
import app.transform.DataLoader;

import java.io.IOException;
import java.io.InputStream;

import source.ImageSource;

public final class StreamImageDecoder implements DataLoader<InputStream, ResourceContainer> {
    @Override
    public final RecyclableResource load(int width, int height, Object source) throws IOException {
        InputStream data = (InputStream) source;

        return decoder.load(width, height, new ImageSource(data, null));
    }

    @Override
    public final String getId() {
        return decoder.getId();
    }


    public final DataLoader<ImageSource, ResourceContainer> decoder;

    public StreamImageDecoder(ImageDecoder decoder) {
        this.decoder = decoder;
    }
}
