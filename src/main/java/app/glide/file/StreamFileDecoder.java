/*
 * Turns a File into a resource by opening a FileInputStream on it and passing that stream, with
 * the requested width and height, to the wrapped stream loader. The stream is closed in every case
 * once the inner loader returns or throws, so the inner loader must finish reading during its own
 * load call.
 */
package app.glide.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.cache.engine.RecyclableResource;

import app.transform.DataLoader;

public final class StreamFileDecoder<T> implements DataLoader<File, T> {
    // Loads the holder class; the instance itself is unused.
    static {
        new EmptyHolder();
    }

    public final DataLoader<InputStream, T> streamDecoder;

    @Override
    public final RecyclableResource load(int width, int height, Object source)
            throws IOException {
        File file = (File)source;
        FileInputStream fileInputStream = null;

        RecyclableResource result;
        try {
            fileInputStream = new FileInputStream(file);
            RecyclableResource decoded = this.streamDecoder.load(width, height, (InputStream)fileInputStream);
            result = decoded;
        } finally {
            // The stream is null only when the FileInputStream constructor failed, for example on
            // a missing file, and that exception then propagates as is. Errors from close are
            // swallowed, so they never replace the decoded result or an exception from the
            // decoder.
            if (fileInputStream != null) {
                try {
                    ((InputStream)fileInputStream).close();
                } catch (IOException ignored) {
                }
            }

        }

        return result;
    }

    @Override
    public final String getId() {
        return "";
    }

    public StreamFileDecoder(DataLoader<InputStream, T> streamDecoder) {
        super();
        this.streamDecoder = streamDecoder;
    }

    public static final class EmptyHolder {
    }
}
