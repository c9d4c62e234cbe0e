/*
 * Registry that groups four collaborators for File resources read from InputStream sources: a
 * Logger2 as source encoder, the shared default resource encoder, a stream decoder that always
 * fails, and a FileLoaderFactory as file loader. Each getter returns the same instance on every
 * call. The decoder is static, so all registries share it.
 */
package app.glide.file;

import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.cache.engine.RecyclableResource;

import app.transform.DataLoader;
import app.transform.Encoder;
import app.transform.ResourceEncoder;

import encoders.ResourceEncoders;

import provider.ModelRegistry;

public final class StreamFileRegistry implements ModelRegistry<InputStream, File> {
    public final Logger2 encoder = new Logger2();
    public static final DefaultStreamDecoder streamDecoder = new DefaultStreamDecoder();
    public final FileLoaderFactory fileLoaderFactory = new FileLoaderFactory();

    @Override
    public final Encoder<InputStream> getSourceEncoder() {
        return this.encoder;
    }

    @Override
    public final ResourceEncoder<File> getResourceEncoder() {
        ResourceEncoder defaultEncoder = ResourceEncoders.DEFAULT;
        return defaultEncoder;
    }

    @Override
    public final DataLoader<InputStream, File> getSourceDecoder() {
        return streamDecoder;
    }

    @Override
    public final DataLoader<File, File> getFileLoader() {
        return this.fileLoaderFactory;
    }

    public static final class DefaultStreamDecoder implements DataLoader<InputStream, File> {
        @Override
        public final RecyclableResource load(int width, int height, Object source) throws IOException {
            InputStream model = (InputStream)source;
            // An Error is thrown rather than an IOException, so callers that catch only
            // IOException do not handle it. A source that is not an InputStream is rejected
            // earlier, by the cast above.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }

        @Override
        public final String getId() {
            return "";
        }
    }
}
